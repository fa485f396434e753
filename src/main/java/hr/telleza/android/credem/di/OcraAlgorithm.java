/*
 * Computes challenge-response codes. computeOcra splits a colon-separated suite into algorithm,
 * HMAC function and data-input parts. It then builds a message from the suite bytes, a zero
 * separator and fixed-width counter, question and timestamp fields, signs it with HMAC under the
 * seed, and truncates the MAC to a zero-padded decimal string. validateChallenge checks the
 * challenge against the question format named in the suite. The parsed suite parts are compared
 * with the constants built in the static block.
 */
package hr.telleza.android.credem.di;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OcraAlgorithm {

    /**
     * Indexed by digit count to give the modulus for truncation, so a digit count above 8 falls
     * outside the table.
     */
    private static final int[] powersOfTen;
    private static final SecureChars OCRA_ALGORITHM;
    private static final SecureChars SUITE_SHA1;
    private static final SecureChars SUITE_SHA256;
    private static final SecureChars SUITE_SHA512;

    /**
     * Throws RuntimeException when the suite names an unknown algorithm or HMAC function, or when
     * its question rules reject the challenge.
     */
    public static SecureChars computeOcra(SecureChars suite, byte[] seed, SecretValue counter, SecureChars challenge, byte[] passwordHash, String pin, Long timestamp, boolean hasTimestamp) {
        SecureChars lowerSuite = suite.toLowerCase();
        int suiteLength = suite.length();
        // The algorithm runs up to the first colon, the function runs to the next colon, and the
        // data input follows the last colon. For example, x:f-6:qn08 gives x, f-6 and qn08.
        SecureChars algorithm = lowerSuite.substring(0, lowerSuite.indexOfIgnoreCase(':', 0));
        SecureChars cryptoFunction = lowerSuite.substring(algorithm.length() + 1, lowerSuite.indexOfIgnoreCase(':', algorithm.length() + 1));
        SecureChars dataInput = lowerSuite.substring(lowerSuite.lastIndexOfIgnoreCase(':') + 1, lowerSuite.length());
        if (!algorithm.contentEquals(OCRA_ALGORITHM)) {
            throw new RuntimeException("OCRA algorithm not supported");
        } else {
            String macAlgorithm;
            if (cryptoFunction.contentEquals(SUITE_SHA1)) {
                macAlgorithm = "HmacSHA1";
            } else if (cryptoFunction.contentEquals(SUITE_SHA256)) {
                macAlgorithm = "HmacSHA256";
            } else if (cryptoFunction.contentEquals(SUITE_SHA512)) {
                macAlgorithm = "HmacSHA512";
            } else {
                throw new RuntimeException("HMAC function in OCRA suite not supported");
            }

            int digits;
            // The digit count is the text after the last hyphen of the function part, for example
            // 6 for f-6.
            digits = (new SecureDigits(cryptoFunction.substring(cryptoFunction.lastIndexOfIgnoreCase('-') + 1, cryptoFunction.length()))).toInt();
            int counterLength = 0;
            // Each field is switched on when its letter appears anywhere in the data input. Its
            // byte width is fixed, whatever length digits the suite carries.
            if (dataInput.indexOfIgnoreCase('c', 0) != -1) {
                counterLength = 8;
            }

            int questionLength = 0;
            if (dataInput.indexOfIgnoreCase('q', 0) != -1) {
                // Challenge validation runs only when a question field is present, and it runs
                // before any bytes are assembled.
                validateChallenge(dataInput, challenge);
                questionLength = 128;
            }

            int passwordLength = 0;
            if (dataInput.indexOfIgnoreCase('p', 0) != -1) {
                passwordLength = 20;
            }

            int sessionLength = 0;
            if (dataInput.indexOfIgnoreCase('s', 0) != -1) {
                sessionLength = 64;
            }

            int timestampLength = 0;
            if (dataInput.indexOfIgnoreCase('t', 0) != -1) {
                timestampLength = 8;
            }

            // suite, separator byte, then the data input fields
            byte[] message = new byte[suiteLength + counterLength + questionLength + passwordLength + sessionLength + timestampLength + 1];
            byte[] suiteBytes = suite.getBytes().decryptWith(NoOpCipher.getInstance(), null);
            // Suite bytes fill the start. The byte at index suiteLength stays zero as the
            // separator, and every later field starts at suiteLength + 1.
            System.arraycopy(suiteBytes, 0, message, 0, suiteBytes.length);
            // A null or empty counter leaves its 8 bytes zero even when the suite asks for a
            // counter.
            if (counterLength > 0 && counter != null && counter.decryptedLength() > 0) {
                byte[] counterBytes = encodeBigEndianBytes(counter);
                // Values from encodeBigEndianBytes are always 8 bytes long, so the 9-byte branch
                // never runs. The counter fills the 8 bytes right after the separator.
                if (counterBytes.length == 9) {
                    for(int i = 0; i < 8 && i < counterBytes.length; ++i) {
                        message[i + 8 - counterBytes.length + suiteLength + 1] = counterBytes[i + 1];
                    }
                } else {
                    for(int i = 0; i < 8 && i < counterBytes.length; ++i) {
                        message[i + 8 - counterBytes.length + suiteLength + 1] = counterBytes[i];
                    }
                }
            }

            if (questionLength > 0) {
                byte[] questionBytes = challenge.getBytes().decryptWith(NoOpCipher.getInstance(), null);
                // The challenge is copied left-aligned into the 128-byte field. Anything past 128
                // bytes is cut off, and a shorter challenge leaves trailing zeros.
                for(int i = 0; i < 128 && i < questionBytes.length; ++i) {
                    message[i + suiteLength + 1 + counterLength] = questionBytes[i];
                }
            }

            // The timestamp is written big-endian at suiteLength + 1 plus the counter, question,
            // password and session widths. A null timestamp leaves the field zero.
            if (timestampLength > 0 && timestamp != null) {
                long time = timestamp;
                byte[] timeBytes = new byte[8];

                for(int i = 7; i >= 0; --i) {
                    timeBytes[i] = (byte)((int)time);
                    time >>>= 8;
                }

                for(int i = 0; i < 8 && i < timeBytes.length; ++i) {
                    message[i + 8 - timeBytes.length + suiteLength + 1 + counterLength + questionLength + passwordLength + sessionLength] = timeBytes[i];
                }
            }
            byte [] hash = OcraAlgorithm.hmac(macAlgorithm, seed, message);
            // dynamic truncation
            int offset = hash[hash.length - 1] & 15;
            // The offset is 0 to 15, taken from the low nibble of the last MAC byte, so offset + 3
            // is at most 18 and fits every listed MAC size. The four bytes form a big-endian int
            // with the top bit cleared, so it is never negative. Example: with 6 digits,
            // 1234567890 % 1000000 = 567890.
            int binary = (hash[offset] & 127) << 24 | (hash[offset + 1] & 255) << 16 | (hash[offset + 2] & 255) << 8 | hash[offset + 3] & 255;
            SecureDigits result = SecureDigits.fromInt(binary % powersOfTen[digits]);
            // Restores leading zeros lost by the int conversion. For example, 42 with 6 digits
            // becomes 000042.
            if (result.getLength() < digits) {
                result = result.padLeft('0', digits - result.getLength());
            }
            return result.getBuffer();
        }
    }

    /**
     * After q comes a format letter and then a two-digit length, for example qn08, meaning numeric
     * with length 8. The length must be between 4 and 64. A null or empty challenge always throws.
     * Format a allows 0-9 and a-z in either case, h allows hex digits in either case, and n allows
     * 0-9 only.
     */
    private static void validateChallenge(SecureChars suite, SecureChars challenge) {
        if (challenge != null && challenge.length() != 0) {
            SecureChars lowerSuite = suite.toLowerCase();
            int questionIndex;
            if ((questionIndex = lowerSuite.indexOfIgnoreCase('q', 0)) != -1) {
                int questionLength = (new SecureDigits(lowerSuite.substring(questionIndex + 2, questionIndex + 4))).toInt();
                if (questionLength >= 4 && questionLength <= 64) {
                    switch(lowerSuite.charAt(questionIndex + 1)) {
                        case 'a':
                            for(int i = 0; i < challenge.length(); ++i) {
                                char ch = Character.toLowerCase(challenge.charAt(i));
                                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'z')) {
                                    throw new RuntimeException("Invalid challenge format (alphanumeric expected)");
                                }
                            }
                            break;
                        case 'h':
                            for(int i = 0; i < challenge.length(); ++i) {
                                char ch = Character.toLowerCase(challenge.charAt(i));
                                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f')) {
                                    throw new RuntimeException("Invalid challenge format (hexadecimal expected)");
                                }
                            }
                            break;
                        case 'n':
                            for(int i = 0; i < challenge.length(); ++i) {
                                char ch = challenge.charAt(i);
                                if (ch < '0' || ch > '9') {
                                    throw new RuntimeException("Invalid challenge format (numeric expected)");
                                }
                            }
                            break;
                        default:
                            throw new RuntimeException("Invalid question format in OCRA suite");
                    }

                } else {
                    throw new RuntimeException("Invalid question length in OCRA suite");
                }
            }
        } else {
            throw new RuntimeException("Invalid challenge");
        }
    }

    // writes the value into 8 bytes, big-endian
    private static byte[] encodeBigEndianBytes(SecretValue value) {

        // Only the 64 bits of the long are encoded, most significant byte first. For example, 1
        // becomes seven zero bytes followed by 0x01.
        long remaining = value.toLong();
        byte[] result = new byte[8];

        for(int i = result.length - 1; i >= 0; --i) {
            result[i] = (byte)((int)remaining);
            remaining >>>= 8;
        }

        return result;
    }

    /**
     * The seed bytes are used directly as the HMAC key. Any provider or key failure is rethrown as
     * an unchecked RuntimeException.
     */
    public static byte[] hmac(String algo, byte[] seed, byte[] data){
        Mac mac = null;
        try {
            mac = Mac.getInstance( algo);
            mac.init(new SecretKeySpec(seed, "RAW"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static {
        powersOfTen = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
        // These values are compared by content with parts cut from the lower-cased suite, so only
        // lower-case text can match them.
        OCRA_ALGORITHM = Transform.create().chainAc().chainP2().chainK2().chainM2().chainAs().chainH2().transformDefault();
        SUITE_SHA1 = Transform.create().chainL2().chainI().chainM2().chainH2().transformDefault();
        SUITE_SHA256 = Transform.create().chainL2().chainI().chainM2().chainAn().chainR2().chainZ().transformDefault();
        SUITE_SHA512 = Transform.create().chainL2().chainI().chainM2().chainR2().chainH2().chainAn().transformDefault();
    }
}
