/*
 * Reads and writes an OtpToken's serial number and full slot list in a fixed field order that both
 * methods must keep identical. The stream holds a format version, the serial, the slot count and
 * each slot's fields, with the secret length-prefixed. A trailing block then holds one prefix
 * length per slot.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class OtpTokenFullState implements Externalizable {
	final OtpToken _owner;

	OtpTokenFullState(OtpToken container) {
		this._owner = container;
	}

	@Override
	public final void readExternal(ObjectInput in) throws IOException {
		// format version
		in.readInt();
		_owner.serialNumber = in.readUTF();

		int length = in.readInt();

		// Slots are appended to the owner's list, so this expects a token with no slots yet.
		for(int i = 0; i<length; i++) {
			Slot slot = new Slot();
			
			slot.setType(in.readInt());
			slot.setChecksum(in.readBoolean());
			slot.setAlgorithm(OtpToken.readString(in));
			slot.setWindow(in.readInt());
			slot.setDigits(in.readInt());
			slot.setCounter(in.readLong());
			slot.setTimeStep(OtpToken.readString(in));
			byte[] bytes = new byte[in.readInt()];
			// The whole secret is read, however many chunks the stream delivers it in.
			in.readFully(bytes);
			slot.setSecret(bytes);
			slot.setOffset(in.readInt());
			_owner.slots.addElement(slot);
		}

		for(int i = 0; i<length; i++) {
			// Prefix lengths are read only while the stream reports available bytes. A slot
			// without one keeps 0, which decryptSlots treats as no truncation.
			if(in.available()>0) {
				Slot slot = (Slot) _owner.slots.elementAt(i);
				slot.setPrefixLength(in.readInt());
			}
		}
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {

		out.writeInt(1);

		out.writeUTF(_owner.serialNumber);

		int length = _owner.slots.size();
		
		out.writeInt(length);

		for(int i = 0; i<length; i++) {
			Slot slot = (Slot) _owner.slots.elementAt(i);
			
			out.writeInt(slot.getType());
			out.writeBoolean(slot.isChecksum());
			OtpToken.writeString(out, slot.getAlgorithm());
			out.writeInt(slot.getWindow());
			out.writeInt(slot.getDigits());
			out.writeLong(slot.getCounter());
			OtpToken.writeString(out, slot.getTimeStep());
			
			byte[] bytes = slot.getSecret();
			out.writeInt(bytes.length);
			out.write(bytes);
			
			out.writeInt(slot.getOffset());
		}

		for(int i = 0; i<length; i++) {
			Slot slot = (Slot) _owner.slots.elementAt(i);
			out.writeInt(slot.getPrefixLength());
		}
	}
}
