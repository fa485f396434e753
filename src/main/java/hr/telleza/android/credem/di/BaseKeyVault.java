/*
 * Keeps each named entry as two files in a SecureFileStore2, a fixed one and a volatile one. Their
 * names come from deriveKey applied to the entry name plus a suffix. Backup names are derived once
 * more from those file names. contains looks only at the fixed file, and isComplete deletes both
 * files. storePair moves the pair to the backup names, backupPair moves the backups back, and
 * restorePair deletes the backups. Each reports success as a boolean. Every vault gets a
 * DefaultKeyMaterial, which subclasses read through getCipher.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import lombok.SneakyThrows;

public class BaseKeyVault {
    /**
     * Base64 salt for the PBKDF2 step in deriveKey.
     */
    private static final SecureChars keySource = Transform.create().E().ap().s().U().ak().Q().ac().an().N().r().an().k().w().k().I().f().c().v()
            .p().p().m().V().W().W().b();
    private static String fixedSuffix = "_fixed";
    private static String volatileSuffix = "_volatile";
    private static String backupSuffix = "_backup";
    private SecureFileStore2 storage = null;
    private Cipher2 cipher = null;
    protected Context context;

    public BaseKeyVault(SecureFileStore2 paramSecureFileStore2, Context paramContext) throws CryptoException {
        // A null store is rejected with CryptoException(19). The context is not checked.
        if (paramSecureFileStore2 == null) {
            throw new CryptoException(19);
        }
        this.context = paramContext;
        this.storage = paramSecureFileStore2;
        this.cipher = new DefaultKeyMaterial();
    }

    public static String fixedKey(String keyValue) {
        String string = keyValue + fixedSuffix;
        return deriveKey(string);
    }

    public static String volatileKey(String keyValue) {
        String string = keyValue + volatileSuffix;
        return deriveKey(string);
    }

    /**
     * Applied to names that are already derived, e.g. backupKey(fixedKey(x)) hashes the fixed file
     * name followed by "_backup".
     */
    private static String backupKey(String keyValue) {
        String string = keyValue + backupSuffix;
        return deriveKey(string);
    }

    // Derives a file name of up to 8 letters and digits from an HMAC of the key value.
    @SneakyThrows
    private static String deriveKey(String keyValue) {
        SecureChars secureChars = keySource;
        char[] arrayOfChar = secureChars.copyChars();
        String str1 = new String(arrayOfChar);
        byte[] salt = Base64.decode(str1, 0);
        try {
            char[] chars = keyValue.toCharArray();
            // The entry name serves as both the PBKDF2 password and the MAC input, and the salt is
            // fixed, so the same name gives the same file name on every call. The keyLength of
            // PBEKeySpec counts bits, so 16 asks for 2 bytes.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(chars, salt, 1000, 16);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            SecureChars fromStringResult = SecureChars.fromString(keyValue);
            SecretValue defaultByteArray = fromStringResult.getBytes();
            NoOpCipher noOpCipher = NoOpCipher.getInstance();
            byte[] bytes = defaultByteArray.encrypt(noOpCipher, null);
            // HmacSHA256 yields 32 bytes, which are scanned in order.
            byte[] macBytes = mac.doFinal(bytes);
            StringBuffer stringBuffer = new StringBuffer(9);
            int length = macBytes.length;
            for (int i = 0; i < length; i++) {
                char c = (char) macBytes[i];
                // the bounds of each range are exclusive
                if (c > 'a' && c < 'z' || c > 'A' && c < 'Z' || c > '0' && c < '9') {
                    stringBuffer.append(c);
                    // The scan stops at 8 characters. If fewer than 8 of the 32 bytes qualify, the
                    // name is shorter, and it is empty if none do.
                    if (stringBuffer.length() >= 8) {
                        break;
                    }
                }
            }
            return stringBuffer.toString();
        } catch (Exception exception) {
            // Any failure is rethrown unchecked as CryptoException(-1) with its cause.
            throw new CryptoException(-1, exception);
        }
    }

    protected final SecureFileStore2 getStorage() {
        return this.storage;
    }

    public final boolean contains(String keyValue) {
        String str = fixedKey(keyValue);
        Context localContext = this.context;
        return this.storage.fileExists(str, localContext);
    }

    protected final Cipher2 getCipher() {
        return this.cipher;
    }

    /**
     * Deletes the fixed file first. The volatile file is tried only if that delete reports
     * success. It returns true only when both deletes succeed, so a deleted fixed file beside a
     * remaining volatile one gives false.
     */
    public final boolean isComplete(String keyValue) throws CryptoException {
        String str1 = fixedKey(keyValue);
        Context localContext1 = this.context;
        boolean bool1 = this.storage.deleteFile(str1, localContext1);
        if (bool1) {
            String str2 = volatileKey(keyValue);
            Context localContext2 = this.context;
            boolean bool2 = this.storage.deleteFile(str2, localContext2);
            if (bool2)
                return true;
        }
        return false;
    }

    public final boolean storePair(String keyValue) {
        String str = fixedKey(keyValue);
        boolean bool1 = false;
        try {
            String str1 = backupKey(str);
            Context context1 = this.context;
            // Moves the fixed file to its backup name. An exception here counts as a failed
            // rename.
            bool1 = this.storage.renameFile(str, str1, context1);
        } catch (Exception localException1) {
            // a failed rename is handled below
        }
        if (!bool1) {
            String str2 = backupKey(str);
            Context localContext1 = this.context;
            // Undo attempt that moves the backup name back onto the fixed name. Its result is not
            // checked, and it is not inside a try.
            this.storage.renameFile(str2, str, localContext1);
            return false;
        }
        String str3 = volatileKey(keyValue);
        boolean bool2 = false;
        try {
            String str4 = backupKey(str3);
            Context context2 = this.context;
            bool2 = this.storage.renameFile(str3, str4, context2);
        } catch (Exception localException2) {
            // a failed rename is handled below
        }
        if (!bool2) {
            // The fixed rename already succeeded, so it is moved back, and the volatile file is
            // moved back as well in case it was partly renamed.
            this.storage.renameFile(backupKey(str), str, this.context);
            this.storage.renameFile(backupKey(str3), str3, this.context);
            return false;
        }
        return true;
    }

    public final boolean backupPair(String keyValue) {
        try {
            String str1 = fixedKey(keyValue);
            String str2 = volatileKey(keyValue);
            String str3 = backupKey(str1);
            Context context1 = this.context;
            // Moves the fixed backup back to its current name, then the volatile backup. A failure
            // at the second step returns false without undoing the first rename.
            boolean bool1 = this.storage.renameFile(str3, str1, context1);
            if (!bool1) {
                return false;
            }
            String str4 = backupKey(str2);
            Context localContext2 = this.context;
            boolean bool2 = this.storage.renameFile(str4, str2, localContext2);
            if (!bool2) {
                return false;
            }
            return true;
        } catch (Exception localException) {
        }
        return false;
    }

    public final boolean restorePair(String keyValue) {
        try {
            String str1 = fixedKey(keyValue);
            String str2 = volatileKey(keyValue);
            String str3 = backupKey(str1);
            Context context1 = this.context;
            // Deletes both backups, fixed first. The volatile backup is tried only if the fixed
            // delete succeeds, and any exception gives false.
            boolean bool1 = this.storage.deleteFile(str3, context1);
            if (bool1) {
                String str4 = backupKey(str2);
                Context localContext2 = this.context;
                boolean bool2 = this.storage.deleteFile(str4, localContext2);
                if (bool2)
                    return true;
            }
        } catch (Exception localException) {
        }
        return false;
    }
}
