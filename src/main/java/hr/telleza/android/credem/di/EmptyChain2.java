/*
 * Re-encodes the stored source transform's default output into a new SecureChars, appending
 * nothing, so the text stays unchanged.
 */
package hr.telleza.android.credem.di;

final class EmptyChain2 extends Transform {
    private Transform source;

	EmptyChain2(Transform first, Transform second) {
		super((byte) 0);
		this.source = second;
	}

	@Override
	public final SecureChars transform(char input) {
		SecureChars buffer = SecureChars.fromChars(new char[]{});
		SecureChars pipeline = this.source.transformDefault();
		// Passing true recycles the pipeline's bytes, so only the returned copy still holds the
		// text.
		SecureChars merged = pipeline.concat(buffer, true);
		buffer.clear();

		return merged;
	}
}
