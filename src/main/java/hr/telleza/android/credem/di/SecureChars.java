package hr.telleza.android.credem.di;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class SecureChars {

	private final NoOpCipher keySource;

	private SecretValue bytes;

	public SecureChars(SecretValue sensitiveBytes) {
		this.keySource = NoOpCipher.getInstance();
		this.bytes = sensitiveBytes;
	}

	public SecureChars() {
		this(new SecretValue());
	}

	private int indexOfFrom(char target, int from) {
		char[] allChars = this.revealChars();

		try {

			if(from > allChars.length)
				throw new CryptoException(14);

			int foundIndex = -1;

			for(int i = from; i < allChars.length; ++i) {
				if(Character.compare(allChars[i], target) == 0) {
					foundIndex = i;
					break;
				}
			}

			return foundIndex;
		} finally {
			fill(allChars, '0');
		}
	}

	private char[] revealChars() {
		byte[] revealedBytes = this.bytes.decryptWith(this.keySource, null);
		char[] fromBytes = FingerprintHelper.toChars(revealedBytes);
		char[] finalResult;

		try {
			finalResult = new char[fromBytes.length];
			System.arraycopy(fromBytes, 0, finalResult, 0, finalResult.length);
		} finally {
			SecretValue.clearBytes(revealedBytes);
			fill(fromBytes, '0');
		}

		return finalResult;
	}

	public static void fill(char[] array, char value) {
		if(array == null)
			return;
		else {
			for(int i = 0; i < array.length; ++i) {
				array[i] = value;
			}
		}
	}

	// ---------------- STATIC METHODS ----------------

	public static void wipe(char[] sensitiveChars) {
		fill(sensitiveChars, '0');
	}

	public static SecureChars fromString(String string) {
		try {
			if(string == null)
				return null;

			return fromChars(string.toCharArray());
		} catch(CryptoException ex) {
			return null;
		}
	}

	public static SecureChars fromChars(char[] sourceChars) {
		byte[] serializedBytes = null;

		try {
			CharBuffer charBuffer = CharBuffer.wrap(sourceChars);
			ByteBuffer rawBytes = Charset.forName("UTF-8").encode(charBuffer);

			serializedBytes = Arrays.copyOfRange(rawBytes.array(), rawBytes.position(), rawBytes.limit());
			// the wrapped buffer shares the caller's array, so this wipes the input too
			Arrays.fill(charBuffer.array(), '\u0000');
			Arrays.fill(rawBytes.array(), (byte) 0);

			SecureChars secureChars = new SecureChars(new SecretValue(serializedBytes));

			return secureChars;

		} finally {
			if(serializedBytes != null)
				Arrays.fill(serializedBytes, (byte) 0);
		}
	}

	// ---------------- NON-STATIC METHODS ----------------

	public final char charAt(int index) {
		char[] allChars = this.revealChars();

		try {
			char resultantChar = allChars[index];
			return resultantChar;
		} finally {
			fill(allChars, '0');
		}
	}

	public final int indexOfIgnoreCase(char target, int from) {
		SecureChars lowerCased = this.toLowerCase();

		try {
			char toLowerCase = Character.toLowerCase(target);
			int index = lowerCased.indexOfFrom(toLowerCase, from);

			return index;
		} finally {
			lowerCased.clear();
		}
	}

	public final SecretValue getBytes() {
		return this.bytes;
	}

	// the names PskcExchange and TokenManager2 use for getBytes()
	public final SecretValue getKey() {
		return getBytes();
	}

	public final SecretValue getKeyName() {
		return getBytes();
	}

	public final SecretValue toSecretValue() {
		return getBytes();
	}

	public final SecretValue getMessage() {
		return getBytes();
	}

	public final SecureChars substring(int from, int to) {
		if(from < 0 || from > to)
			throw new CryptoException(13);

		char[] revealedChars = this.revealChars();

		if(to > revealedChars.length)
			throw new CryptoException(13);

		char[] subchars = null;

		try {
			subchars = Arrays.copyOfRange(revealedChars, from, to);
			SecureChars secureChars = fromChars(subchars);

			return secureChars;
		} finally {
			fill(revealedChars, '0');
			fill(subchars, '0');
		}
	}

	public final SecureChars concat(SecureChars that, boolean clear) {
		char[] thisChars = this.revealChars();
		char[] thatChars = that.revealChars();

		char[] mergedChars = new char[thisChars.length + thatChars.length];

		try {
			System.arraycopy(thisChars, 0, mergedChars, 0, thisChars.length);
			System.arraycopy(thatChars, 0, mergedChars, thisChars.length, thatChars.length);

			return fromChars(mergedChars);

		} finally {
			fill(thisChars, '0');
			fill(thatChars, '0');
			fill(mergedChars, '0');

			if(clear) {
				this.bytes.recycle();
			}
		}
	}

	// the name the char steps (EmptyCharStep*, ZeroDigitStep) use for concat
	public final SecureChars append(SecureChars that, boolean clear) {
		return concat(that, clear);
	}

	public final boolean contentEquals(SecureChars that) {
		return this.bytes.containsValue(that.bytes);
	}

	public final int lastIndexOfIgnoreCase(char target) {
		SecureChars toLowerCase = this.toLowerCase();

		try {
			char toLowerCase1 = Character.toLowerCase(target);
			int lastIndexOf = toLowerCase.lastIndexOf(toLowerCase1);
			return lastIndexOf;
		} finally {
			toLowerCase.bytes.recycle();
		}
	}

	public final int lastIndexOf(char target) {
		char[] allChars = this.revealChars();

		try {
			for(int i = allChars.length - 1; i >= 0; --i) {
				if(Character.compare(allChars[i], target) == 0)
					return i;
			}
		} finally {
			fill(allChars, '0');
		}

		return -1;
	}

	public final char[] copyChars() {
		return this.revealChars();
	}

	public final void clear() {
		this.bytes.recycle();
	}

	public final boolean isEmpty() {
		return this.bytes.isRecycled();
	}

	public final int length() {
		char[] allChars = this.revealChars();

		try {
			return allChars.length;
		} finally {
			fill(allChars, '0');
		}
	}

	@Override
	public final boolean equals(Object another) {
		boolean equals;

		if(another instanceof SecureChars) {
			SecureChars that = (SecureChars)another;
			equals = this.getBytes().equals(that.bytes);
		} else if(another instanceof SecretValue) {
			SecretValue value = (SecretValue)another;
			equals = this.getBytes().equals(value);
		} else
			equals = super.equals(another);

		return equals;
	}

	public final SecureChars toLowerCase() {
		char[] chars = this.revealChars();
		char[] lowerCased = new char[chars.length];

		try {
			for(int i = 0; i < lowerCased.length; ++i) {
				lowerCased[i] = Character.toLowerCase(chars[i]);
			}

			return fromChars(lowerCased);

		} finally {
			fill(chars, '0');
			fill(lowerCased, '0');
		}
	}

	@Override
	public final String toString() {
		try {

			char[] revealedChars = this.revealChars();

			try {
				String fromChars = new String(revealedChars);
				return fromChars;
			} finally {
				wipe(revealedChars);
			}
		} catch(CryptoException ex) {
			return super.toString();
		}
	}

}
