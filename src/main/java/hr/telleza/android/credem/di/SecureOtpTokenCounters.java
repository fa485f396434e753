/*
 * Counter-only state for SecureOtpToken, written as SerialIo values: version, slot count, and per
 * slot the counter and wrapped secret. The time offset follows as a plain long. Reading updates
 * slots already loaded, matched by position. Each value is cast to the type its writer used, so
 * both methods must stay in step.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class SecureOtpTokenCounters implements Externalizable {
	final SecureOtpToken _owner;

	SecureOtpTokenCounters(SecureOtpToken container) {
		this._owner = container;
	}

	@Override
	public final void readExternal(ObjectInput in) throws IOException {
		// format version
		SerialIo.read(in);
		int length = ((Integer) SerialIo.read(in)).intValue();

		for(int i = 0; i<length; i++) {
			ExtendedSlot slot = (ExtendedSlot) _owner.slots.elementAt(i);
			slot.setCounter(((Long) SerialIo.read(in)).longValue());
			slot.setWrappedSecret((byte[]) SerialIo.read(in));
		}

		try {
			_owner.timeOffset = in.readLong();
		}
		catch(Throwable t) {
			_owner.timeOffset = 0;
		}
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		SerialIo.write(out, new Integer(1));
		int length = _owner.slots.size();
		SerialIo.write(out, new Integer(length));

		for(int i = 0; i<length; i++) {
			ExtendedSlot slot = (ExtendedSlot) _owner.slots.elementAt(i);
			SerialIo.write(out, new Long(slot.getCounter()));
			SerialIo.write(out, slot.getWrappedSecret());
		}

		out.writeLong(_owner.timeOffset);
	}
}
