package hr.telleza.android.credem.di;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Reads and writes the values of the secure token format, each tagged with its type by the object
 * stream (Integer, Long, Boolean, String, byte[], null or another serializable extra).
 */
final class SerialIo {

	private SerialIo() {
	}

	static Object read(ObjectInput in) throws IOException {
		try {
			return in.readObject();
		}
		catch(ClassNotFoundException ex) {
			throw new IOException(ex);
		}
	}

	static void write(ObjectOutput out, Object value) throws IOException {
		out.writeObject(value);
	}
}
