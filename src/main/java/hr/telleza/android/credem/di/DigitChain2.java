/*
 * Appends the digit '2' to the stored source transform's default output and returns the result as
 * a new SecureChars.
 */
package hr.telleza.android.credem.di;

final class DigitChain2 extends Transform {
    private Transform source;

	DigitChain2(Transform first, Transform second) {
		super((byte) 0);
		this.source = second;
	}

	@Override
	public final SecureChars transform(char input) {
		SecureChars buffer = SecureChars.fromChars(new char[]{'2',});
		SecureChars pipeline = this.source.transformDefault();
		// Passing true recycles the pipeline's bytes after merging; a source of "40" yields "402".
		SecureChars merged = pipeline.concat(buffer, true);
		buffer.clear();

		return merged;
	}
}
