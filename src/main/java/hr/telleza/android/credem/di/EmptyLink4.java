package hr.telleza.android.credem.di;

final class EmptyLink4 extends ObfuscatedCharArray {
    private ObfuscatedCharArray source;

	EmptyLink4(ObfuscatedCharArray first, ObfuscatedCharArray second) {
		super((byte) 0);
		this.source = second;
	}

	@Override
	public final SecureChars transform(char input) {
		SecureChars buffer = SecureChars.fromChars(new char[]{});
		SecureChars pipeline = this.source.buildBuffer();
		// Passing true recycles the pipeline's bytes, so only the returned copy still holds the
		// text.
		SecureChars merged = pipeline.concat(buffer, true);
		buffer.clear();

		return merged;
	}
}
