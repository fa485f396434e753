/*
 * Computes a MAC with the named JCA algorithm over the data, keyed with the raw key bytes. Any
 * provider or key failure is rethrown unchecked.
 */
package hr.telleza.android.credem.di;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Hmac {
	private static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

	public static byte[] hmac(String algorithm, byte[] key, byte[] data) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			SecretKeySpec signingKey = new SecretKeySpec(key, "RAW");
			mac.init(signingKey);
			return mac.doFinal(data);
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
