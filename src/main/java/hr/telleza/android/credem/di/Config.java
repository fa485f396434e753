/*
 * Holds constants that are each built once, at class initialization, as a SecureChars:
 * CharChain.transform() starts it, a fixed sequence of chain calls follows, and transformDefault()
 * finishes it. Nested holder classes group further constants, and each holder initializes the
 * first time one of its fields is read. The alias fields near the end give second names to objects
 * already built here, so both names refer to the same SecureChars. KeyKinds wraps small int codes
 * as SecretValue.
 */
package hr.telleza.android.credem.di;

public final class Config {

    /**
     * A constant's content depends only on the order and kind of its chain calls. Adding, dropping
     * or swapping a single call yields a different value, and that changes what every reader of
     * the constant receives.
     */
    public static final SecureChars PRIMARY_KEY = CharChain.transform()
            .chainS2()
            .chainAc()
            .chainS()
            .chainAg()
            .chainG()
            .chainV2()
            .chainAg()
            .chainK2()
            .chainAl()
            .chainM2()
            .chainF()
            .chainX2()
            .chainK()
            .chainAi()
            .chainAo()
            .chainAg()
            .chainK2()
            .transformDefault();

    /**
     * SIGNING_KEY's last four calls (chainAc, chainS, chainAg, chainG) are the same as the second
     * through fifth calls of PRIMARY_KEY.
     */
    public static final SecureChars SIGNING_KEY = CharChain.transform()
            .chainM2()
            .chainP2()
            .chainP2()
            .chainAg()
            .chainL2()
            .chainL2()
            .chainW2()
            .chainAc()
            .chainS()
            .chainAg()
            .chainG()
            .transformDefault();

    public static final SecureChars TRANSPORT_KEY = CharChain.transform()
            .chainL2()
            .chainL()
            .chainL2()
            .chainE2()
            .chainAc()
            .chainAo()
            .chainAl()
            .chainF()
            .chainAg()
            .chainAp()
            .chainF2()
            .chainF2()
            .chainO()
            .chainAh()
            .transformDefault();

    /**
     * STORAGE_KEY opens with the same four calls that make up the whole of
     * LookupKeys.LOOKUP_KEY_05.
     */
    public static final SecureChars STORAGE_KEY = CharChain.transform()
            .chainS2()
            .chainAl()
            .chainAi()
            .chainAg()
            .chainD2()
            .chainAc()
            .chainK2()
            .chainK2()
            .chainAg()
            .chainP2()
            .chainS2()
            .chainAl()
            .chainAc()
            .chainG()
            .chainO()
            .chainG()
            .chainV2()
            .chainAg()
            .chainP2()
            .transformDefault();

    static {
        // built but never stored
        CharChain.transform()
                .chainP2()
                .chainI()
                .chainM2()
                .chainF()
                .chainF()
                .chainAg()
                .chainG()
                .chainV()
                .chainAg()
                .chainX2()
                .chainK()
                .chainAi()
                .chainAo()
                .chainAg()
                .chainK2()
                .transformDefault();
    }

    public static final SecureChars SERVICE_KEY = CharChain.transform()
            .chainAt()
            .chainAl()
            .chainG()
            .chainV()
            .chainAg()
            .chainK2()
            .chainF2()
            .chainK2()
            .chainAl()
            .chainG()
            .chainS2()
            .chainAq()
            .chainAg()
            .chainAe()
            .transformDefault();

    public static final SecureChars CHANNEL_KEY = CharChain.transform()
            .chainAp()
            .chainG()
            .chainAh()
            .chainK2()
            .chainAc()
            .chainAl()
            .chainAh()
            .chainAq()
            .chainAg()
            .chainAe()
            .chainV2()
            .chainS2()
            .chainAc()
            .chainK2()
            .chainAg()
            .transformDefault();

    /**
     * BACKUP_KEY, REFRESH_KEY and ROTATION_KEY share their first ten chain calls and differ only
     * after them. A change to that shared opening must be made in all three to keep them related.
     */
    public static final SecureChars BACKUP_KEY = CharChain.transform()
            .chainY()
            .chainAl()
            .chainAc()
            .chainAi()
            .chainAg()
            .chainS2()
            .chainK2()
            .chainAl()
            .chainP2()
            .chainL2()
            .chainB()
            .chainV2()
            .chainAp()
            .chainAq()
            .chainAg()
            .chainAe()
            .chainV2()
            .chainK()
            .chainJ2()
            .chainAl()
            .chainL()
            .transformDefault();

    /**
     * REFRESH_KEY differs from BACKUP_KEY only in its eleventh to thirteenth calls: chainU,
     * chainAl, chainG where BACKUP_KEY has chainB, chainV2, chainAp.
     */
    public static final SecureChars REFRESH_KEY = CharChain.transform()
            .chainY()
            .chainAl()
            .chainAc()
            .chainAi()
            .chainAg()
            .chainS2()
            .chainK2()
            .chainAl()
            .chainP2()
            .chainL2()
            .chainU()
            .chainAl()
            .chainG()
            .chainAq()
            .chainAg()
            .chainAe()
            .chainV2()
            .chainK()
            .chainJ2()
            .chainAl()
            .chainL()
            .transformDefault();

    /**
     * ROTATION_KEY ends with chainK, chainJ2, chainJ2, chainAl, chainL, the same ending as
     * REVOCATION_KEY and one chainJ2 longer than BACKUP_KEY's ending.
     */
    public static final SecureChars ROTATION_KEY = CharChain.transform()
            .chainY()
            .chainAl()
            .chainAc()
            .chainAi()
            .chainAg()
            .chainS2()
            .chainK2()
            .chainAl()
            .chainP2()
            .chainL2()
            .chainV2()
            .chainAg()
            .chainP2()
            .chainK2()
            .chainAg()
            .chainS2()
            .chainAq()
            .chainAg()
            .chainAe()
            .chainV2()
            .chainK()
            .chainJ2()
            .chainJ2()
            .chainAl()
            .chainL()
            .transformDefault();

    /**
     * REVOCATION_KEY, ARCHIVE_KEY and MIGRATION_KEY share their first eighteen calls. After its
     * first eight calls, REVOCATION_KEY follows BACKUP_KEY's whole sequence, with one extra
     * chainJ2 placed before the final chainAl and chainL.
     */
    public static final SecureChars REVOCATION_KEY = CharChain.transform()
            .chainAp()
            .chainAh()
            .chainAj()
            .chainM2()
            .chainG()
            .chainP2()
            .chainAg()
            .chainAh()
            .chainY()
            .chainAl()
            .chainAc()
            .chainAi()
            .chainAg()
            .chainS2()
            .chainK2()
            .chainAl()
            .chainP2()
            .chainL2()
            .chainB()
            .chainV2()
            .chainAp()
            .chainAq()
            .chainAg()
            .chainAe()
            .chainV2()
            .chainK()
            .chainJ2()
            .chainJ2()
            .chainAl()
            .chainL()
            .transformDefault();

    /**
     * After the eighteen shared calls, ARCHIVE_KEY ends with chainU, chainAl and chainG, the same
     * three calls at which REFRESH_KEY departs from BACKUP_KEY.
     */
    public static final SecureChars ARCHIVE_KEY = CharChain.transform()
            .chainAp()
            .chainAh()
            .chainAj()
            .chainM2()
            .chainG()
            .chainP2()
            .chainAg()
            .chainAh()
            .chainY()
            .chainAl()
            .chainAc()
            .chainAi()
            .chainAg()
            .chainS2()
            .chainK2()
            .chainAl()
            .chainP2()
            .chainL2()
            .chainU()
            .chainAl()
            .chainG()
            .transformDefault();

    /**
     * MIGRATION_KEY also starts with the eighteen calls it shares with REVOCATION_KEY and
     * ARCHIVE_KEY, then continues with its own thirteen.
     */
    public static final SecureChars MIGRATION_KEY = CharChain.transform()
            .chainAp()
            .chainAh()
            .chainAj()
            .chainM2()
            .chainG()
            .chainP2()
            .chainAg()
            .chainAh()
            .chainY()
            .chainAl()
            .chainAc()
            .chainAi()
            .chainAg()
            .chainS2()
            .chainK2()
            .chainAl()
            .chainP2()
            .chainL2()
            .chainN()
            .chainG()
            .chainP2()
            .chainK2()
            .chainAe()
            .chainF2()
            .chainS2()
            .chainAl()
            .chainAc()
            .chainG()
            .chainAq()
            .chainAg()
            .chainAe()
            .transformDefault();

    static {
        // built but never stored
        SecureChars.fromString("http://neki server:8888");
    }

    /*
     * The names TokenManager2 uses. KEYSTORE_TYPE has the role of CHANNEL_KEY (the KeyStore type in
     * the keystore ciphers) and SECURE_KEY_ALIAS that of ROTATION_KEY (the alias suffix of
     * KeystoreCipher's AES key). The keystore aliases share BACKUP_KEY's prefix and the storage
     * suffixes REVOCATION_KEY's; which of them is which cannot be read from the code (see README).
     */
    public static final SecureChars KEYSTORE_TYPE = CHANNEL_KEY;
    /**
     * These aliases can refer only to fields declared above them. Static fields initialize in
     * textual order, and Java rejects a simple-name forward reference in a static initializer, so
     * moving an alias above its target fails to compile.
     */
    public static final SecureChars SECURE_KEY_ALIAS = ROTATION_KEY;
    public static final SecureChars BIOMETRIC_PIN_KEY = BACKUP_KEY;
    public static final SecureChars SECURE_PIN_KEY = REFRESH_KEY;
    public static final SecureChars SECURE_VALUE_SUFFIX = REVOCATION_KEY;
    public static final SecureChars BIOMETRIC_PIN_SUFFIX = ARCHIVE_KEY;
    public static final SecureChars SECURE_PIN_SUFFIX = MIGRATION_KEY;
    /**
     * Reading BaseKeys.BASE_KEY here makes BaseKeys initialize during Config's own initialization,
     * so Config.BASE_KEY and BaseKeys.BASE_KEY are one object.
     */
    public static final SecureChars BASE_KEY = BaseKeys.BASE_KEY;

    public static final class BaseKeys {
        public static final SecureChars BASE_KEY = CharChain.transform()
                .chainC2()
                .chainAt()
                .chainN()
                .chainAr()
                .chainE2()
                .chainAp()
                .chainD2()
                .chainX()
                .chainAp()
                .chainU()
                .chainU()
                .transformDefault();
    }

    /**
     * The two service constants share their first seven chain calls (chainV2, chainM, chainV2,
     * chainE2, chainW2, chainE2, chainAr) and diverge from the eighth call on.
     */
    public static final class ServiceKeys {
        public static final SecureChars PRIMARY_SERVICE_KEY = CharChain.transform()
                .chainV2()
                .chainM()
                .chainV2()
                .chainE2()
                .chainW2()
                .chainE2()
                .chainAr()
                .chainB()
                .chainN()
                .chainD2()
                .chainAd()
                .chainAb()
                .chainN()
                .chainB()
                .chainE()
                .transformDefault();

        public static final SecureChars SECONDARY_SERVICE_KEY = CharChain.transform()
                .chainV2()
                .chainM()
                .chainV2()
                .chainE2()
                .chainW2()
                .chainE2()
                .chainAr()
                .chainAp()
                .chainU()
                .chainAd()
                .chainD2()
                .chainAp()
                .chainZ2()
                .chainE()
                .chainU()
                .chainV2()
                .chainN()
                .transformDefault();
    }

    /**
     * Int codes 0 to 4, each wrapped by its own SecretValue.fromInt call.
     */
    public static final class KeyKinds {
        public static final SecretValue KIND_0 = SecretValue.fromInt(0);
        public static final SecretValue KIND_1 = SecretValue.fromInt(1);
        public static final SecretValue KIND_2 = SecretValue.fromInt(2);
        public static final SecretValue KIND_3 = SecretValue.fromInt(3);
        public static final SecretValue KIND_4 = SecretValue.fromInt(4);

        /**
         * Holds the same int as KIND_3 but comes from a separate call. Whether the two are one
         * object, or compare equal, depends on SecretValue.fromInt and SecretValue's equals.
         */
        public static final SecretValue ALIAS_KIND_3 = SecretValue.fromInt(3);
    }

    /**
     * LOGIN_KEY and LOGOUT_KEY differ only in their first call (chainW2 against chainT) and share
     * the last three.
     */
    public static final class SessionKeys {
        public static final SecureChars LOGIN_KEY = CharChain.transform()
                .chainW2()
                .chainAd()
                .chainW2()
                .chainU()
                .transformDefault();

        public static final SecureChars LOGOUT_KEY = CharChain.transform()
                .chainT()
                .chainAd()
                .chainW2()
                .chainU()
                .transformDefault();

        static {
            // built but never stored
            CharChain.transform()
                    .chainAd()
                    .chainD2()
                    .chainB()
                    .chainAp()
                    .transformDefault();
        }
    }

    /**
     * LOOKUP_KEY_04 and LOOKUP_KEY_12 are built from identical chain sequences, and so are
     * LOOKUP_KEY_07 and LOOKUP_KEY_13, so each pair holds the same content from two separate
     * builds. LOOKUP_KEY_05 and LOOKUP_KEY_06 begin with the same four calls.
     */
    public static final class LookupKeys {
        public static final SecureChars LOOKUP_KEY_01 = CharChain.transform()
                .chainM2()
                .chainF2()
                .chainF2()
                .chainF()
                .chainAl()
                .chainP2()
                .chainM2()
                .chainS2()
                .chainAl()
                .chainAc()
                .chainG()
                .chainU()
                .chainK2()
                .chainAc()
                .chainJ2()
                .chainAl()
                .chainF()
                .chainAg()
                .chainX2()
                .chainM2()
                .chainAi()
                .chainAg()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_02 = CharChain.transform()
                .chainM2()
                .chainK()
                .chainS2()
                .chainI()
                .chainW2()
                .chainAe()
                .chainF2()
                .chainAg()
                .chainO()
                .chainAh()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_03 = CharChain.transform()
                .chainM2()
                .chainF()
                .chainV()
                .chainAc()
                .chainK2()
                .chainAl()
                .chainS2()
                .chainI()
                .chainAi()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_04 = CharChain.transform()
                .chainL2()
                .chainAg()
                .chainP2()
                .chainK2()
                .chainAg()
                .chainS2()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_05 = CharChain.transform()
                .chainS2()
                .chainAl()
                .chainAi()
                .chainAg()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_06 = CharChain.transform()
                .chainS2()
                .chainAl()
                .chainAi()
                .chainAg()
                .chainO()
                .chainG()
                .chainS2()
                .chainAg()
                .chainK2()
                .chainAj()
                .chainM2()
                .chainF()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_07 = CharChain.transform()
                .chainAi()
                .chainAc()
                .chainAj()
                .chainAl()
                .chainG()
                .chainV()
                .chainAt()
                .chainM2()
                .chainP2()
                .chainS2()
                .chainAc()
                .chainK2()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_08 = CharChain.transform()
                .chainP2()
                .chainAc()
                .chainAh()
                .chainAg()
                .chainC2()
                .chainAl()
                .chainV()
                .chainAl()
                .chainS2()
                .chainL2()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_09 = CharChain.transform()
                .chainM2()
                .chainAh()
                .chainAh()
                .chainD2()
                .chainI()
                .chainAg()
                .chainP2()
                .chainS()
                .chainL2()
                .chainK()
                .chainAi()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_10 = CharChain.transform()
                .chainS2()
                .chainK2()
                .chainK()
                .chainG()
                .chainP2()
                .chainM2()
                .chainS2()
                .chainAl()
                .chainAc()
                .chainG()
                .chainAd()
                .chainJ2()
                .chainJ2()
                .chainL2()
                .chainAg()
                .chainS2()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_11 = CharChain.transform()
                .chainAc()
                .chainP2()
                .chainK2()
                .chainM2()
                .chainV2()
                .chainK()
                .chainAl()
                .chainS2()
                .chainAg()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_12 = CharChain.transform()
                .chainL2()
                .chainAg()
                .chainP2()
                .chainK2()
                .chainAg()
                .chainS2()
                .transformDefault();

        public static final SecureChars LOOKUP_KEY_13 = CharChain.transform()
                .chainAi()
                .chainAc()
                .chainAj()
                .chainAl()
                .chainG()
                .chainV()
                .chainAt()
                .chainM2()
                .chainP2()
                .chainS2()
                .chainAc()
                .chainK2()
                .transformDefault();

        static {
            // built but never stored
            CharChain.transform()
                    .chainL2()
                    .chainAg()
                    .chainP2()
                    .chainK2()
                    .chainAg()
                    .chainS2()
                    .chainZ2()
                    .chainAg()
                    .chainG()
                    .chainV()
                    .chainS2()
                    .chainI()
                    .transformDefault();
        }

        /**
         * The names Token2.findSlot uses: a slot's kind is stored under LOOKUP_KEY_02 and its key
         * id under LOOKUP_KEY_01 (PskcExchange).
         */
        public static final SecretValue SERIAL_NUMBER = LOOKUP_KEY_02.getBytes();
        public static final SecureChars LABEL = LOOKUP_KEY_01;
    }
}
