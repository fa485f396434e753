/*
 * Turns a secret and a moving counter into a decimal one-time code in the HOTP style. The 8-byte
 * big-endian counter is MACed with HMAC-SHA1, four bytes picked from the digest are reduced modulo
 * a power of ten, and an optional Luhn check digit is appended before zero-padding. Two overloads
 * do the same arithmetic; the second takes its inputs as SecretValue objects and returns a
 * SecureChars buffer.
 */
package hr.telleza.android.credem.di;

/**
 * Generator OTP lozinki: HMAC-SHA1 s dinamičkim skraćivanjem i opcionalnom Luhn kontrolnom znamenkom.
 */
public final class OtpGenerator {
	private static final int[] ODD_POSITION_DIGITS = { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 };
	private static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

	/**
	 * digits must be 0 to 8, because it indexes POWERS_OF_TEN. A fixed offset is honoured only in
	 * 0 to 15; anything else selects dynamic truncation.
	 */
	public static KeyMaterial generate(byte[] keyBytes, long counter, int digits, boolean checksum, int offset) {
		int appliedDigits = digits;
		// From here on, digits is the output length including the check digit, while appliedDigits
		// stays the number of code digits.
		digits += (checksum ? 1 : 0);

		// Reserve computation result array
		byte[] digest = new byte[8];

		// Convert counter to big endian format
		for(int i = digest.length-1; i>=0; i--) {
			// Example: counter 1 becomes the bytes 00 00 00 00 00 00 00 01.
			digest[i] = (byte) (counter & 0xFF);
			counter >>= 8;
		}

		digest = Hmac.hmac("HmacSHA1", keyBytes, digest);

		// Dynamic truncation of HS
		if(offset<0 || offset>=(digest.length-4)) {
			// The low nibble of the last digest byte gives 0 to 15, so offset+3 stays inside the
			// 20-byte SHA-1 digest.
			offset = digest[digest.length-1] & 0x0F;
		}

		// Masking the top byte with 0x7F keeps the 31-bit value non-negative before the modulo.
		int key = (digest[offset] & 0x7F) << 24 | (digest[offset+1] & 0xFF) << 16 | (digest[offset+2] & 0xFF) << 8 | (digest[offset+3] & 0xFF);

		key %= POWERS_OF_TEN[appliedDigits];

		if(checksum) {
			int tmp100000000 = key*10;
			long tmp = key;
			int luhn = 0;
			// doubling starts at the rightmost digit and alternates
			boolean doubled = true;
			int remaining = appliedDigits;

			while(remaining>0) {
				int partial = (int) (tmp%10);
				tmp /= 10;
				// ODD_POSITION_DIGITS[d] is the digit sum of 2*d; for example, 7 maps to 5 because
				// 14 gives 1+4.
				luhn += doubled?ODD_POSITION_DIGITS[partial]:partial;
				doubled = !doubled;
				remaining--;
			}

			luhn = luhn%10;
			// Worked example: key 1234 with four digits sums 4→8, 3, 2→4, 1, giving 16. Then
			// 16%10=6, so the check digit is 4 and the result is 12344.
			key = tmp100000000+(luhn>0?10-luhn:luhn);
		}

		KeyMaterial result = KeyMaterial.of(key);

		// Restores leading zeros lost in the integer; for example, 42 with six digits needs four
		// '0' characters.
		if(result.length()<digits) {
			result.padLeft('0', digits-result.length());
		}

		return result;
	}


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

    private static final int[] luhnDouble = {0,2,4,6,8,1,3,5,7,9};

    /**
     * Same arithmetic as the first overload. Here the offset from offsetValue is used only when it
     * lies in 0 to mac.length-5; otherwise the digest's low nibble stays in force.
     */
    public static SecureChars generate(final byte[] key, final SecretValue data, final SecretValue digitsValue, final SecretValue luhnCheckFlag, final SecretValue offsetValue) {

        luhnCheckFlag.toBoolean();
        digitsValue.toInt();

        final var keepDigits = luhnCheckFlag.toBoolean();
        final var digits = digitsValue.toInt();

        final var maxDigits = keepDigits ? digits + 1 : digits;

        final var valueBytes = data.decryptWith(NoOpCipher.getInstance(), null);

        final var mac = OcraAlgorithm.hmac("HmacSHA1", key, valueBytes);

        var offset = mac[mac.length - 1] & 0x0f;

        final var o = offsetValue.toInt();
        if(o >= 0 && o < mac.length - 4) {
           offset = o;
        }

        final var p = ((mac[offset] & 0b1111111) << 24 | (mac[offset + 1] & 0b11111111) << 16  | (mac[offset + 2] & 0b11111111) << 8 | (mac[offset + 3] & 0b11111111)) % powersOfTen[digitsValue.toInt()];

        var result = p;

        if(luhnCheckFlag.toBoolean()) {
            result *= 10;

            var n = p;
            var odd = true;
            var sum = 0;

            // Runs digits times, doubling from the rightmost digit as the first overload does.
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
            if(sum > 0) {
                sum = 10 - sum;
            }

            result += sum;
        }

        var password = SecureDigits.fromInt(result);
        if(password.getLength() < maxDigits) {
            password = password.padLeft('0', maxDigits - password.getLength());
        }

        return password.getBuffer();
    }
}
