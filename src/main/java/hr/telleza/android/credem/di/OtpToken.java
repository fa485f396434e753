/*
 * Holds the slots of a one-time-password token and produces codes from its type-1 slot. unlock
 * derives a 16-byte key from a passphrase and decrypts every slot secret in place. generate takes
 * the counter from wall-clock seconds plus timeOffset for TOTP, or from the slot otherwise. Each
 * state change is reported to a single ChangeListener. Persisting goes through two Externalizable
 * helpers: one for the full slot set, one for counters and time offset only.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class OtpToken extends ProgressListener implements ProgressUpdater {
	private final int version = 1;
	
	public Vector slots = new Vector();

	protected long timeOffset = 0;
	
	protected OtpToken() {
	}

	protected ChangeListener listener;
	protected String serialNumber;

	/**
	 * The "<null>" marker stands for null and is matched case-insensitively. writeString also
	 * writes it for blank text, so blank strings read back as null.
	 */
	static String readString(ObjectInput in) throws IOException {
		String value = in.readUTF();
		if("<null>".equalsIgnoreCase(value)) {
			value = null;
		}
		return value;
	}

	static void writeString(ObjectOutput out, String value) throws IOException {
		if(value==null || value.trim().length()==0) {
			value = "<null>";
		}
		out.writeUTF(value);
	}

	/**
	 * Returns the position of the first slot with the given type, and throws when none matches.
	 */
	protected final int indexOfType(int type) {
		int index = 0;
		for(int i = 0; i<slots.size(); i++) {
			Slot slot = (Slot) slots.elementAt(i);
			if(slot.getType()==type) {
				return index;
			}
			index++;
		}

		throw new RuntimeException("Slot data for authentication type \""+type+"\" not found");
	}

	@Override
	public Externalizable createFullState() {
		return new OtpTokenFullState(this);
	}

	@Override
	public final void updateTime(long time) {
		// time is in milliseconds and timeOffset in seconds; for example, 2500 stores 2. Listeners
		// hear only of real changes.
		long seconds = time / 1000;
		// any positive offset below one second counts as one second
		if(time>0 && time<1000) {
			seconds = 1;
		}
		if(seconds!=timeOffset) {
			timeOffset = seconds;
			notifyListener();
		}
	}

	@Override
	public final void setListener(ChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public final void unlock(KeyMaterial pass, KeyDeriver lockState) {
		byte[] bytes = lockState.derive(LockState.UNLOCK, pass, serialNumber, 16);
		decryptSlots(bytes);
	}

	/**
	 * Each slot's ciphertext array and any untruncated plaintext are zeroed. The key array is
	 * zeroed at the end too, so the caller can't reuse it.
	 */
	protected void decryptSlots(byte[] key) {
		for(int i=0; i<slots.size(); i++) {
			Slot slot = (Slot) slots.elementAt(i);

			byte[] secret = TripleDes.decrypt3Des(key, slot.getSecret());
			
			if(slot.getPrefixLength()>0) {
				byte[] secret3 = Arrays.copyOfRange(secret, 0, slot.getPrefixLength());
				Arrays.fill(secret, (byte) 0);
				secret = secret3;
			}
			
			Arrays.fill(slot.getSecret(), (byte) 0);
			slot.setSecret(secret);
		}
		Arrays.fill(key, (byte) 0);
	}

	@Override
	public Externalizable createCounterState() {
		return new OtpTokenCounters(this);
	}

	@Override
	public final String getSerial() {
		return serialNumber;
	}

	protected final void notifyListener() {
		if(listener!=null) {
			try {
				// Listener exceptions are swallowed so they can't break generate or updateTime.
				listener.onChanged(this);
			}
			catch(Exception ex) {
			}
		}
	}

	@Override
	public final void wipe() {
		for(Iterator it = slots.iterator(); it.hasNext();) {
			Slot slot = (Slot) it.next();
			slot.wipe();
		}
	}

	@Override
	public final KeyMaterial generate() {
		// slot of authentication type 1
		Slot slot = (Slot) slots.elementAt(indexOfType(1));
		
		long counter;
		if("TOTP".equals(slot.getAlgorithm())) {
			// Example: 1,000,000 s since the epoch, offset 0 and a 30-second step give counter
			// 33333.
			counter = (System.currentTimeMillis()/1000+timeOffset)/slot.getStepSeconds();
		}
		else {
			counter = slot.getCounter();
		}
		
		KeyMaterial result = OtpGenerator.generate(slot.getSecret(), counter, slot.getDigits(), slot.isChecksum(), slot.getOffset());
		// HOTP moves the stored counter one past the value just used; other algorithms store the
		// counter as computed.
		slot.setCounter("HOTP".equals(slot.getAlgorithm())?counter+1:counter);		

		notifyListener();
		return result;
	}
}
