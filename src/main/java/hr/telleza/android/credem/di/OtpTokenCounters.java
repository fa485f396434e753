/*
 * Saves and restores only the moving parts of an OtpToken: an int format version, the slot count,
 * one counter per slot and the time offset. readExternal writes into slots that must already be
 * loaded, matched by position.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class OtpTokenCounters implements Externalizable {
	final OtpToken _owner;

	OtpTokenCounters(OtpToken container) {
		this._owner = container;
	}

	@Override
	public final void readExternal(ObjectInput in) throws IOException {
		// format version
		in.readInt();
		int length = in.readInt();

		for(int i = 0; i<length; i++) {
			Slot slot = (Slot) _owner.slots.elementAt(i);
			slot.setCounter(in.readLong());
		}

		try {
			// A missing or unreadable trailing offset resets it to 0 instead of failing the read.
			_owner.timeOffset = in.readLong();
		}
		catch(Throwable t) {
			_owner.timeOffset = 0;
		}
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(1);
		int length = _owner.slots.size();
		out.writeInt(length);

		for(int i = 0; i<length; i++) {
			Slot slot = (Slot) _owner.slots.elementAt(i);
			out.writeLong(slot.getCounter());
		}

		out.writeLong(_owner.timeOffset);
	}
}
