/*
 * Full state of a SecureOtpToken in SerialIo values: version, serial and slot count, then for each
 * slot a field count, twelve fields in a fixed order and any extras. Reading creates a new
 * ExtendedSlot per entry and appends it to the owner's list. Every value is cast to the type the
 * writer used, so both methods must list the fields identically.
 */
package hr.telleza.android.credem.di;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class SecureOtpTokenFullState implements Externalizable {
	final SecureOtpToken _owner;

	SecureOtpTokenFullState(SecureOtpToken container) {
		_owner = container;
	}

	@Override
	public final void readExternal(ObjectInput in) throws IOException {
		// format version
		SerialIo.read(in);
		_owner.serialNumber = (String) SerialIo.read(in);

		int length = ((Integer) SerialIo.read(in)).intValue();

		for(int i = 0; i<length; i++) {
			ExtendedSlot slot = new ExtendedSlot();

			// number of values stored for this slot
			int fieldCount = ((Integer) SerialIo.read(in)).intValue();
			
			slot.setType(((Integer) SerialIo.read(in)).intValue());
			slot.setChecksum(((Boolean) SerialIo.read(in)).booleanValue());
			slot.setAlgorithm((String) SerialIo.read(in));
			slot.setWindow(((Integer) SerialIo.read(in)).intValue());
			slot.setDigits(((Integer) SerialIo.read(in)).intValue());
			slot.setCounter(((Long) SerialIo.read(in)).longValue());
			// ExtendedSlot.setTimeStep splits off the '#' suffix written below, so "PT30S#abc"
			// restores time step "PT30S" and suffix "abc".
			slot.setTimeStep((String) SerialIo.read(in));
			slot.setSecret((byte[]) SerialIo.read(in));
			slot.setPrefixLength(((Integer) SerialIo.read(in)).intValue());
			slot.setOffset(((Integer) SerialIo.read(in)).intValue());
			slot.setWrappedKey((byte[]) SerialIo.read(in));
			slot.setWrappedSecret((byte[]) SerialIo.read(in));
			
			// Values beyond the twelve known fields are read here so the next slot's fields line
			// up.
			if(fieldCount>12) {
				Object[] objects = new Object[fieldCount-12];
				for(int j = 0; j<objects.length; j++) {
					objects[j] = SerialIo.read(in);
				}
			}

			_owner.slots.addElement(slot);
		}
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		SerialIo.write(out, new Integer(1));

		SerialIo.write(out, _owner.serialNumber);

		int length = _owner.slots.size();
		
		SerialIo.write(out, new Integer(length));

		for(int i = 0; i<length; i++) {
			ExtendedSlot slot = (ExtendedSlot) _owner.slots.elementAt(i);

			// The count is twelve plus ArrayUtils.safeLength of the extras, matching the extras
			// written at the end of this slot.
			SerialIo.write(out, new Integer(12+ArrayUtils.safeLength(slot.getExtras())));
			
			SerialIo.write(out, new Integer(slot.getType()));
			SerialIo.write(out, new Boolean(slot.isChecksum()));
			SerialIo.write(out, slot.getAlgorithm());
			SerialIo.write(out, new Integer(slot.getWindow()));
			SerialIo.write(out, new Integer(slot.getDigits()));
			SerialIo.write(out, new Long(slot.getCounter()));
			
			String timeStep = slot.getTimeStep();
			// A non-empty suffix is joined back onto the time step with '#', the form setTimeStep
			// splits on reading.
			if(slot.getSuffix()!=null && slot.getSuffix().length()>0) {
				timeStep += "#" + slot.getSuffix();
			}
			
			SerialIo.write(out, timeStep);
			
			SerialIo.write(out, slot.getSecret());
			
			SerialIo.write(out, new Integer(slot.getPrefixLength()));
			SerialIo.write(out, new Integer(slot.getOffset()));
			
			SerialIo.write(out, slot.getWrappedKey());
			SerialIo.write(out, slot.getWrappedSecret());

			for(int j = 0; j<ArrayUtils.safeLength(slot.getExtras()); j++) {
				Object object = slot.getExtras()[j];
				SerialIo.write(out, object);
			}
		}
	}
}
