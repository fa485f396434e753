package hr.telleza.android.credem.di;

final class DigitLink3 extends ObfuscatedCharArray {
    private ObfuscatedCharArray source;

	DigitLink3(ObfuscatedCharArray first, ObfuscatedCharArray second) {
		super((byte) 0);
		this.source = second;
	}

	@Override
	public final SecureChars transform(char input) {
		SecureChars buffer = SecureChars.fromChars(new char[]{'3',});
		SecureChars pipeline = this.source.buildBuffer();
		// Passing true recycles the pipeline's bytes after merging; a source of "12" yields "123".
		SecureChars merged = pipeline.concat(buffer, true);
		buffer.clear();

		return merged;
	}
}
