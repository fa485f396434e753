/*
 * Slot variant that also carries a wrapped key, a wrapped secret, extra serialized values and a
 * suffix taken from the time-step text. The secure token's state classes fill it in.
 * SecureOtpToken.decryptSlots then replaces the wrapped key with its decrypted form.
 */
package hr.telleza.android.credem.di;

import java.util.Arrays;

public final class ExtendedSlot extends Slot {
	// attributes
	private String suffix;
	private byte[] wrappedKey;
	private byte[] wrappedSecret;
	
	// extra values serialized after the twelve standard slot fields
	private Object[] extras;
	
	// getters
	public final String getSuffix() {
		return suffix;
	}
	
	@Override
	public final void setTimeStep(String timeStep) {
		// Splits text such as "PT30S#abc#x": the part before the first '#' becomes the time step,
		// and the part between the first and second '#' becomes the suffix. Without any '#', the
		// suffix keeps its previous value.
		if(timeStep!=null && timeStep.indexOf('#')>=0) {
			suffix = timeStep.substring(timeStep.indexOf('#')+1);
			if(suffix.indexOf('#')>=0) {
				suffix = suffix.substring(0, suffix.indexOf('#'));
			}
			
			if(timeStep.indexOf('#')>=0) {
				timeStep = timeStep.substring(0, timeStep.indexOf('#'));
			}
		}
		super.setTimeStep(timeStep);
	}
	
	// setters
	public final void setWrappedKey(byte[] wrappedKey) {
		this.wrappedKey = wrappedKey;
	}
	
	public final void setWrappedSecret(byte[] wrappedSecret) {
		this.wrappedSecret = wrappedSecret;
	}
	
	public final byte[] getWrappedKey() {
		return wrappedKey;
	}
	
	public final byte[] getWrappedSecret() {
		return wrappedSecret;
	}
	
	public final Object[] getExtras() {
		return extras;
	}
	
	@Override
	public final void wipe() {
		super.wipe();
		
		if(wrappedKey!=null) {
			Arrays.fill(wrappedKey, (byte) 0);
			wrappedKey = null;
		}
	}
}
