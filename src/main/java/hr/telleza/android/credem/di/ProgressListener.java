/*
 * Abstract token contract covering code generation, passphrase unlocking, wiping secrets, change
 * notification, and export of full or counter-only state as Externalizable objects.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInputStream;

public abstract class ProgressListener {

	protected ProgressListener() {
	}

	public abstract Externalizable createFullState();

	public abstract void setListener(ChangeListener tokenChangeListener);

	public abstract void unlock(KeyMaterial pass, KeyDeriver lockState);

	public abstract Externalizable createCounterState();

	public abstract String getSerial();

	public abstract void wipe();

	/**
	 * Reads a token from a stream as a SecureOtpToken.
	 */
	public static ProgressListener read(ObjectInputStream in) throws IOException, ClassNotFoundException {
		return new SecureOtpToken(in);
	}

	public abstract KeyMaterial generate();

}
