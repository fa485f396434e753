/*
 * Produces codes from key slots held in a Token2 store. wrap looks up a KIND_1 slot and computes a
 * time- or counter-based code through OtpGenerator. combine and combineAll join challenge strings
 * and pass them to OcraAlgorithm for a KIND_3 slot. On the counter-based paths, the advanced
 * counter is written back into the slot after the code is made. reset overwrites the key bytes of
 * slots of the four listed kinds with random data.
 */
package hr.telleza.android.credem.di;

import java.security.SecureRandom;

public final class OcraGenerator implements KeyOperations {
    private Token2 tokenStore;

    public OcraGenerator(Token2 tokenStore) {
        this.tokenStore = tokenStore;
    }

    /**
     * Throws NullPointerException for a missing slot, a null or empty data array, a null item, or
     * an item longer than the suite's question length. Throws RuntimeException when the suite has
     * no q field.
     */
    private SecureChars generateOcraValue(SecureChars[] macData, SecureChars applicationId) {
        SecretValue applicationKind = Config.KeyKinds.KIND_3;
        Template template;
        if ((template = this.tokenStore.findSlot(applicationKind, applicationId)) == null) {
            throw new NullPointerException("No such application (TAC)");
        } else if (macData != null && macData.length != 0) {
            SecureChars suite = new SecureChars(template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_11));
            suite = suite.toLowerCase();
            SecureChars dataInput = suite.substring(suite.lastIndexOfIgnoreCase(':') + 1, suite.length());
            int questionIndex;
            if ((questionIndex = dataInput.indexOfIgnoreCase('q', 0)) != -1) {
                // The maximum is the two digits after the question format letter, for example 08
                // in qn08. It limits each item on its own, not the joined string.
                int maxLength = (new SecureDigits(dataInput.substring(questionIndex + 2, questionIndex + 4))).toInt();
                SecureChars joinedData = new SecureChars();

                for(int i = 0; i < macData.length; ++i) {
                    if (macData[i] == null) {
                        throw new NullPointerException("MAC data is null");
                    }

                    if (macData[i].length() > maxLength) {
                        throw new NullPointerException("Invalid MAC data length");
                    }

                    joinedData = joinedData.concat(macData[i], true);
                }

                boolean hasCounter = OcraUtils.hasCounter(template);
                boolean hasTimestamp = OcraUtils.hasTimestamp(template);
                long now = System.currentTimeMillis();

                long timeSteps;
                if (hasTimestamp) {
                    timeSteps = OcraUtils.timeStepSeconds(template);
                    // The step count is whole seconds divided by the step. For example, 90,000 ms
                    // with a 30 s step gives 90 / 30 = 3. Without a timestamp field it stays 0.
                    timeSteps = now / 1000L / timeSteps;
                } else {
                    timeSteps = 0L;
                }

                // computeOcra validates the joined challenge, so a rejected challenge throws
                // before the counter below is touched.
                SecureChars result = OcraAlgorithm.computeOcra(new SecureChars(template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_11)), template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_04).decryptWith(NoOpCipher.getInstance(), null), template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_07), joinedData, null, null, timeSteps, false);
                // The counter advances only after a code was produced. It is written back so the
                // next call signs with the new value.
                if (hasCounter) {
                    SecretValue counter = template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_07);
                    counter.increment();
                    template.setValue(Config.LookupKeys.LOOKUP_KEY_07.getBytes(), counter);
                }

                return result;
            } else {
                throw new RuntimeException("Mandatory Q missing in OCRA suite");
            }
        } else {
            throw new NullPointerException("Invalid number of MAC data");
        }
    }

    @Override
    public final SecureChars wrap(SecureChars applicationId) {
        Template template = this.tokenStore.findSlot(Config.KeyKinds.KIND_1, applicationId);
        long now = System.currentTimeMillis();
        SecretValue counter;
        // The slot type is compared as bytes with the TOTP label. TOTP derives the counter from
        // time: 125,000 ms with no stored period gives 125 / 60 = 2. Any other type uses the
        // stored counter.
        if (template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_03).equals(SecureChars.fromString(PskcKeyType.TOTP.getLabel()).getBytes())) {
            counter = SecretValue.fromLong(now / 1000L / (template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_06) != null ? template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_06).toLong() : 60L));
        } else {
            counter = template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_07);
        }

        SecureChars result = OtpGenerator.generate(template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_04).decryptWith(NoOpCipher.getInstance(), null), counter, template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_08), template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_09), template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_10));
        // Only HOTP slots advance and store their counter after generating. TOTP and any other
        // type leave the slot unchanged.
        if (template.findValueByKey(Config.LookupKeys.LOOKUP_KEY_03).equals(SecureChars.fromString(PskcKeyType.HOTP.getLabel()).getBytes())) {
            counter.increment();
            template.setValue(Config.LookupKeys.LOOKUP_KEY_07.getBytes(), counter);
        }

        return result;
    }

    @Override
    public final SecureChars combine(SecureChars data, SecureChars applicationId) {
        // A single item is wrapped in a one-element array, so it goes through the same null and
        // length checks as combineAll.
        return this.generateOcraValue(new SecureChars[]{data}, applicationId);
    }

    @Override
    public final SecureChars combineAll(SecureChars[] data, SecureChars applicationId) {
        return this.generateOcraValue(data, applicationId);
    }

    @Override
    public final String getName() {
        return this.tokenStore.getLabel();
    }

    @Override
    public final void reset() {
        SecureRandom random = new SecureRandom();

        // Only slots whose kind matches one of the four kinds are touched. Each key is replaced by
        // random bytes of its decrypted length and the temporary array is then cleared. A
        // CryptoException on one slot is swallowed, so the remaining slots are still processed.
        for (Template slot : this.tokenStore.getSlots()) {
            SecretValue kind = slot.findValueByKey(Config.LookupKeys.LOOKUP_KEY_02);
            if (kind.equals(Config.KeyKinds.KIND_1) || kind.equals(Config.KeyKinds.KIND_2)
                    || kind.equals(Config.KeyKinds.KIND_3) || kind.equals(Config.KeyKinds.KIND_4)) {
                SecretValue key = slot.findValueByKey(Config.LookupKeys.LOOKUP_KEY_04);
                if (key != null) {
                    // overwrite the stored key with random bytes
                    try {
                        byte[] randomBytes = new byte[key.decryptedLength()];
                        random.nextBytes(randomBytes);
                        key.setValue(randomBytes, NoOpCipher.getInstance());
                        FingerprintHelper.clearArray(randomBytes);
                    } catch (CryptoException e) {
                    }
                }
            }
        }
    }
}
