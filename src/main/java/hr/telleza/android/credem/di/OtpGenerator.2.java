package hr.telleza.android.credem.di;

/**
 * Generator OTP lozinki: HMAC-SHA1 s dinamičkim skraćivanjem i opcionalnom Luhn kontrolnom znamenkom.
 */
public final class OtpGenerator {

    /**
     * Index d gives 10^d. The modulus below indexes this table by the digit count, so only 0 to 8
     * digits are accepted.
     */
    private static final int[] powersOfTen = {
        1,
        10,
        100,
        1_000,
        10_000,
        100_000,
        1_000_000,
        10_000_000,
        100_000_000,
    };

    /**
     * Luhn doubling with the tens digit summed in, by input digit: 7 becomes 14, then 1 + 4 = 5.
     */
    private static final int[] luhnDouble = {0,2,4,6,8,1,3,5,7,9};

    public static SecureChars generate(final byte[] key, final SecretValue data, final SecretValue digitsValue, final SecretValue luhnCheckFlag, final SecretValue offsetValue) {

        luhnCheckFlag.toBoolean();
        digitsValue.toInt();

        final var keepDigits = luhnCheckFlag.toBoolean();
        final var digits = digitsValue.toInt();

        // With a check digit the output is one character longer than the requested digit count.
        // Zero padding below uses this length.
        final var maxDigits = keepDigits ? digits + 1 : digits;

        final var valueBytes = data.decryptWith(NoOpCipher.getInstance(), null);

        final var mac = OcraAlgorithm.hmac("HmacSHA1", key, valueBytes);

        // The default offset is the low four bits of the last MAC byte, so it ranges from 0 to 15.
        var offset = mac[mac.length - 1] & 0x0f;

        final var o = offsetValue.toInt();
        // An explicit offset is used only if four bytes starting there fit inside the MAC.
        // Otherwise the offset taken from the MAC stays.
        if(o >= 0 && o < mac.length - 4) {
           offset = o;
        }

        // The top bit of the first byte is cleared so the 31-bit value is never negative. The
        // value is then reduced to the requested number of digits.
        final var p = ((mac[offset] & 0b1111111) << 24 | (mac[offset + 1] & 0b11111111) << 16  | (mac[offset + 2] & 0b11111111) << 8 | (mac[offset + 3] & 0b11111111)) % powersOfTen[digitsValue.toInt()];

        var result = p;

        if(luhnCheckFlag.toBoolean()) {
            result *= 10;

            var n = p;
            var odd = true;
            var sum = 0;

            // Digits are read from least significant up, and the first one read is doubled, since
            // the check digit is appended to its right. Example: p=12 with 2 digits gives 2→4 plus
            // 1, sum 5, check 5, result 125.
            for(var i = digitsValue.toInt(); i-- > 0;) {
                var d = (int) (n % 10);
                n /= 10;
                if(odd) {
                    d = luhnDouble[d];
                }
                sum += d;
                odd = !odd;
            }

            sum %= 10;
            // A sum that is already a multiple of ten gives check digit 0.
            if(sum > 0) {
                sum = 10 - sum;
            }

            result += sum;
        }

        var password = SecureDigits.fromInt(result);
        // Converting to int drops leading zeros. With 6 digits, 42 is padded back to "000042".
        if(password.getLength() < maxDigits) {
            password = password.padLeft('0', maxDigits - password.getLength());
        }

        return password.getBuffer();
    }

}
