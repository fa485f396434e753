package hr.telleza.android.credem.di;

public final class OtpGenerator {
	private static final int[] ODD_POSITION_DIGITS = { 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 };
	private static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

	/**
	 * HMAC-SHA1 OTP over an 8-byte big-endian counter, with an optional Luhn check digit appended.
	 */
	public static KeyMaterial generate(byte[] keyBytes, long counter, int digits, boolean checksum, int offset) {
		int appliedDigits = digits;
		digits += (checksum ? 1 : 0);

		// Reserve computation result array
		byte[] digest = new byte[8];

		// Convert counter to big endian format
		for(int i = digest.length-1; i>=0; i--) {
			digest[i] = (byte) (counter & 0xFF);
			counter >>= 8;
		}

		digest = Hmac.hmac("HmacSHA1", keyBytes, digest);

		// Dynamic truncation of HS
		if(offset<0 || offset>=(digest.length-4)) {
			offset = digest[digest.length-1] & 0x0F;
		}

		// The top bit is masked so the 31-bit value is never negative.
		int key = (digest[offset] & 0x7F) << 24 | (digest[offset+1] & 0xFF) << 16 | (digest[offset+2] & 0xFF) << 8 | (digest[offset+3] & 0xFF);

		// Digits must be 0..8 to index the table.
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
				luhn += doubled?ODD_POSITION_DIGITS[partial]:partial;
				doubled = !doubled;
				remaining--;
			}

			luhn = luhn%10;
			// With key 1234 the Luhn sum is 2+3+6+1 = 12, giving check digit 8 and 12348.
			key = tmp100000000+(luhn>0?10-luhn:luhn);
		}

		KeyMaterial result = KeyMaterial.of(key);

		// Leading zeros are restored so the code always has the full digit count.
		if(result.length()<digits) {
			result.padLeft('0', digits-result.length());
		}

		return result;
	}
}
