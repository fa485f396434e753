package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Container for a sensitive value. The value is kept encrypted in memory with a
 * process-wide random key that is generated once.
 */
public final class SecretValue {

    private static Cipher2 cipher;
    private static byte[] key;
    private byte[] encrypted;

    private static SecureRandom random;
    private boolean recycled =  false;

    /**
     * Initialize an empty value
     */
    public SecretValue() {
        this(new byte[0]);
    }

    /**
     * Initialize the SecretValue with a value, to be encrypted on creation
     *
     * @param value The value to be encrypted
     */
    public SecretValue(byte[] value) {
        if (random == null) {
            try {
                random = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException e) {
                throw new CryptoException(-1);
            }
        }

        if (cipher == null) {
            cipher = new RandomKeyCipher();
        }

        if (key == null) {
            key = new byte[32];
            random.nextBytes(key);
        }

        encrypted = cipher.encrypt(value, key);
        recycled = false;
    }

    /**
     * A simple constructor convert an Integer value to a SecretValue
     *
     * @param value the Integer value to be secured via encryption
     * @return SecretValue, or null if it could not be created
     */
    public static SecretValue fromInt(int value) {
        try {
            byte[] bb = new byte[4];
            for(int i = bb.length - 1; i >= 0; --i) {
                bb[i] =(byte)(value & 0xFF);
                value >>= 8;
            }
            return new SecretValue(bb);
        } catch (CryptoException e) {
        }
        return null;
    }

    /**
     * A simple constructor convert an Long value to a SecretValue
     *
     * @param value the Long value to be secured via encryption
     * @return SecretValue
     */
    public static SecretValue fromLong(long value) {
        byte[] bb = new byte[8];
        for(int i = bb.length - 1; i >= 0; --i) {
            bb[i] =(byte)(value & 0xFF);
            value >>= 8;
        }
        return new SecretValue(bb);
    }

    /**
     * A simple constructor convert an Boolean value to a SecretValue
     *
     * @param value the Boolean value to be secured via encryption
     * @return SecretValue
     */
    public static SecretValue fromBoolean(boolean value) {
        byte[] bval = {(byte) (value ? 1 : 0)};
        return new SecretValue(bval);
    }

    /**
     * Manually clear the byte array in a common way for all classes facilitating SecureValue
     *
     * @param b the array to zero out, may be null
     */
    public static void clearBytes(byte[] b) {
        if (b == null) {
            return;
        }
        for (int i = 0; i < b.length; i++) {
            b[i] = 0;
        }
    }

    /**
     * Decrypt the encrypted byte array into a char array and then to a string
     * @return the decrypted string value, or an empty string if decryption fails
     */
    private String decryptToString() {
        String decryptedString = "";
        try {
            byte[] decrypted = cipher.decrypt(encrypted, key);
            char[] cc = FingerprintHelper.toChars(decrypted);
            decryptedString = new String(cc);
        } catch (Exception e) {
            decryptedString = "";
        }
        return decryptedString;
    }

    /**
     * Set a new value to the SecretValue instance
     *
     * @param newValue the new value, encrypted with the given cipher
     * @param oldCipherUsed the cipher the new value is encrypted with
     */
    public final void setValue(byte[] newValue, Cipher2 oldCipherUsed) {
        setValueWithIv(newValue,oldCipherUsed, null);
    }

    public final void setValueWithIv(byte[] newValue, Cipher2 oldCipherUsed, byte[] iv) {
        if (iv == null) {
            iv = new byte[]{0};
        }
        clearBytes(encrypted);
        byte[] decrypted = oldCipherUsed.decrypt(newValue,iv);
        try {
            encrypted = cipher.encrypt(decrypted, key);
            recycled = false;
        } finally {
            clearBytes(decrypted);
        }
    }

    /**
     * Indicates whether the current SecretValue has been recycled
     *
     * @return true if the internals of the object have been recycled, meaning that no
     * value is stored any more
     */
    public final boolean isRecycled() {
        return recycled;
    }

    /**
     * Check if a particular SecretValue contains other SecretValues in its internal logic
     *
     * @param contained SecretValue to be checked for containment
     * @return true if 'contained' is contained in the super dataset of 'this', false if not
     */
    public final boolean containsValue(SecretValue contained) {

        byte[] cSuper = null, cContained = null;
        try {
            if (recycled || contained != null && contained.recycled) {
                throw new CryptoException(11);
            }

            if (encrypted == null) {
                return false;
            } else if (contained == null || contained.encrypted == null) {
                return true;
            } else if(encrypted.length < contained.encrypted.length) {
                return false;
            }

            cSuper = cipher.decrypt(encrypted, key);
            cContained = cipher.decrypt(contained.encrypted, key);

            for(int i = 0; i<= cSuper.length - cContained.length; i++) {
                boolean matches = true;
                for(int j = 0; j < cContained.length; j++) {
                    if(cSuper[i+j] != cContained[j]) {
                        matches = false;
                    }
                }
                if(matches) {
                    return true;
                }
            }
        } finally {
            clearBytes(cSuper);
            clearBytes(cContained);
        }

        return false;
    }

    /**
     * Decrypt the currently stored value and then encrypt it with the given cipher
     *
     * @param newCipher New cipher to re-encrypt with
     * @param iv the IV for the new cipher; a single zero byte if null
     * @return the value encrypted with the given cipher
     * @throws CryptoException if this SecretValue has been recycled
     */

    public final byte[] decryptWith(Cipher2 newCipher, byte[] iv) {

        if (recycled) {
            throw new CryptoException(11);
        }
        if (iv == null) {
            iv = new byte[]{0};
        }

        byte[] temp = cipher.decrypt(encrypted, key);
        try {
            return newCipher.encrypt(temp, iv);
        } finally {
            clearBytes(temp);
        }
    }

    /**
     * The name IdentifierHasher, Pbkdf2Mac and BaseKeyVault use for {@link #decryptWith}.
     */
    public final byte[] encrypt(Cipher2 newCipher, byte[] iv) {
        return decryptWith(newCipher, iv);
    }

    /**
     * Get the length of the contained value in this object
     *
     * @return the length of the decrypted value
     */
    public final int decryptedLength() {
        if (encrypted == null) {
            return 0;
        }

        byte[] plain = cipher.decrypt(encrypted, key);
        try {
            return plain == null ? 0 : plain.length;
        } finally {
            clearBytes(plain);
        }
    }

    /**
     * Clear the value and mark it as recycled. Most later operations on it throw.
     */
    public final void recycle() {
        if (encrypted != null) {
            clearBytes(encrypted);
            encrypted = null;
        }
        recycled = true;
    }

    /**
     * Increment a value stored in the secured container
     */
    public final void increment() {
        if (recycled) {
            throw new CryptoException(11);
        }
        if (encrypted == null) {
            return;
        }
        byte[] temp = cipher.decrypt(encrypted, key);
        try {
            for(int i = temp.length - 1; i >= 0; i--) {
                if(temp[i] != -1) {
                    temp[i]++;
                    break;
                } else {
                    temp[i] = 0;
                }
            }
            clearBytes(encrypted);
            encrypted = cipher.encrypt(temp, key);
        } finally {
            clearBytes(temp);
        }
    }

    /**
     * Extract the Integer that is stored in the given SecretValue. So the assumption
     * is that SecretValue is provided using one of the static helper {@code fromInt} and
     * the only difference is the unwrapping of wrapped data
     *
     * @return the Integer that has been wrapped in the SecretValue
     */
    public final int toInt() {
        if (recycled || encrypted == null) {
            throw new CryptoException(11);
        }
        byte[] bb = cipher.decrypt(encrypted, key);
        try {
            if (bb == null || bb.length != 4) {
                throw new CryptoException(10);
            }
            int value = 0;
            for (int i = 0; i < bb.length; i++) {
                value = value << 8 | (int)(bb[i] & 0xFF);
            }
            return value;
        } finally {
            clearBytes(bb);
        }
    }

    /**
     * Check if two SecretValues are equal using deep checking, starting with packet length
     * if available, and finally checking the values if both are real
     *
     * @param compare the SecureValue to be compared to
     * @return true if they are equal, false if not
     */
    @Override
    public final boolean equals(Object compare) {
        if (compare == null) {
            return false;
        }
        if (!(compare instanceof SecretValue)) {
            return false;
        }
        SecretValue c = (SecretValue)compare;

        if (recycled || c.recycled) {
            return false;
        }
        if (encrypted == null && c.encrypted == null) {
            return true;
        }
        if (encrypted == null || c.encrypted == null) {
            return false;
        }
        if (encrypted.length != c.encrypted.length) {
            return false;
        }

        byte[] myDec = null, cDec = null;
        try {
            myDec = cipher.decrypt(encrypted, key);
            cDec = cipher.decrypt(c.encrypted, key);
            if (myDec.length != cDec.length) {
                return false;
            }
            for (int i = 0; i < myDec.length; i++) {
                if (myDec[i] != cDec[i]) {
                    return false;
                }
            }
        } catch (CryptoException e) {
            return false;
        } finally {
            clearBytes(myDec);
            clearBytes(cDec);
        }

        return true;
    }

    /**
     * Parse a long from the secured source
     *
     * @return extracting the Long from the wrapper
     */
    public final long toLong() {
        if (recycled || encrypted == null) {
            throw new CryptoException(11);
        }
        byte[] bb = cipher.decrypt(encrypted, key);
        try {
            if (bb == null) {
                throw new CryptoException(10);
            }
            if (bb.length != 8) {
                throw new CryptoException(10, "Size is: " + bb.length / 8);
            }
            long value = 0;
            for (int i = 0; i < bb.length; i++) {
                value = value << 8 | (long)(bb[i] & 0xFF);
            }
            return value;
        } finally {
            clearBytes(bb);
        }
    }

    /**
     * Parse a Boolean from the secured source
     *
     * @return extracting the Boolean from the wrapper
     */
    public final boolean toBoolean() {
        if (recycled || encrypted == null) {
            throw new CryptoException(11);
        }
        byte[] bb = cipher.decrypt(encrypted, key);
        try {
            if (bb == null || bb.length != 1) {
                throw new CryptoException(10);
            }
            if (bb[0] == (byte)0) {
                return false;
            } else {
                return true;
            }
        } finally {
            clearBytes(bb);
        }
    }

    /**
     * In case this is needed for debug, keep it at a minimum
     * @return the debug representation of a SecretValue
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (encrypted == null) {
            sb.append("null; ");
        } else {
            try {
                sb.append("as string: ").append(decryptToString().length()).append(" chars").append("\n");

                sb.append("; decrypted: ");
                cipher.decrypt(encrypted, key);
                sb.append("TODO").append("; \n");
            } catch (Exception e) {
                sb.append("unable to decrypt; ").append("\n");
            }
            sb.append("encrypted: ").append("TODO").append("; \n");
        }
        sb.append("recycled: ").append(recycled).append("; \n");
        return sb.toString() + super.toString();
    }
}
