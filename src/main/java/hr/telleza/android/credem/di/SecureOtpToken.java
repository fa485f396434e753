/*
 * OtpToken whose slots are ExtendedSlot objects, loaded and saved through SecureOtpTokenFullState
 * and SecureOtpTokenCounters. Its unlock also decrypts each slot's wrapped key with the same
 * derived key.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.Arrays;

public class SecureOtpToken extends OtpToken {
	private final int version = 1;

	protected SecureOtpToken() {
	}

	/**
	 * The inherited slots list already exists when readExternal runs, because superclass field
	 * initializers complete before this body.
	 */
	public SecureOtpToken(ObjectInput in) throws IOException, ClassNotFoundException {
		Externalizable fullState = createFullState();
		fullState.readExternal(in);
	}

	private long iterations = 0x1000000;
	private int[][] pairs = {
		{0,0},
		{0,1},
		{1,0},
		{1,1}
	};

	protected byte[] key = null;

	@Override
	public final Externalizable createFullState() {
		return new SecureOtpTokenFullState(this);
	}
	
	@Override
	protected final void decryptSlots(byte[] key) {
		for(int i=0; i<slots.size(); i++) {
			ExtendedSlot slot = (ExtendedSlot) slots.elementAt(i);

			byte[] secret = TripleDes.decrypt3Des(key, slot.getSecret());
			
			if(slot.getPrefixLength()>0) {
				byte[] secret3 = Arrays.copyOfRange(secret, 0, slot.getPrefixLength());
				Arrays.fill(secret, (byte) 0);
				secret = secret3;
			}
			
			Arrays.fill(slot.getSecret(), (byte) 0);
			slot.setSecret(secret);

			byte[] wrappedKey = TripleDes.decrypt3Des(key, slot.getWrappedKey());
			Arrays.fill(slot.getWrappedKey(), (byte) 0);
			slot.setWrappedKey(wrappedKey);
		}
		Arrays.fill(key, (byte) 0);
	}

	@Override
	public final Externalizable createCounterState() {
		return new SecureOtpTokenCounters(this);
	}
}
