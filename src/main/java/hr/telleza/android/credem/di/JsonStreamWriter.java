/*
 * Writes JSON token by token straight to an OutputStream, without building the document in memory.
 * The state field records the last token written, and writeKey, beginObject and beginArray read it
 * to decide whether a comma must come first. Scalar writers never add commas, and writeValue puts
 * commas between list items itself. Callers drive the order: beginObject, then writeKey and
 * writeValue pairs, then endObject and finish. String values pass through an escaping stream,
 * while two reserved prefixes make writeString stream a file or a content URI instead.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class JsonStreamWriter
{
	private final static byte[] QUOTE = "\"".getBytes();
	private final static byte[] BRACE_OPEN = "{".getBytes();
	private final static byte[] BRACE_CLOSE = "}".getBytes();
	private final static byte[] BRACKET_OPEN = "[".getBytes();
	private final static byte[] BRACKET_CLOSE = "]".getBytes();
	private final static byte[] COMMA = ",".getBytes();
	private final static byte[] COLON_SPACE = ": ".getBytes();
	private final static byte[] NULL_BYTES = "null".getBytes();
	/**
	 * Nothing in this class sets debug to true, so debugLog stays null and getWritten returns an
	 * empty string.
	 */
	private boolean debug = false;
	private StringBuilder debugLog;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);
	private OutputStream output;
	private OutputStream escapingOutput;
	private JsonWriterState state;
	private Context context;
	enum JsonWriterState
	{
		UNKNOWN, WRITE_KEY, OBJECT_BEGIN, OBJECT_END, ARRAY_BEGIN, ARRAY_END, WRITE_STRING, WRITE_NUMBER, WRITE_BOOL, WRITE_NULL, WRITE_COMMA
	};
	public JsonStreamWriter(Context context, OutputStream output) {
		this(context, output, null);
	}
	private JsonStreamWriter(Context context, OutputStream output, CertificateChecker checker)
	{
		this.state = JsonWriterState.UNKNOWN;
		this.output = output;
		this.context = context;
		// The escaping stream wraps the same output, so escaped and raw bytes land in order on one
		// stream.
		escapingOutput = new EscapingOutputStream(this.output);
		if (this.debug)
		{
			debugLog = new StringBuilder(8192);
		}
	}
	public final Object writeValue(Object value) throws JsonWriterException
	{

		if (value == null)
		{
			writeBytes(NULL_BYTES, 0, NULL_BYTES.length);
			this.state = JsonWriterState.WRITE_NULL;
		}
		else if (value instanceof ArrayList)
		{
			ArrayList<Object> list = (ArrayList<Object>) value;
			beginArray();
			if (list != null)
			{

				for (int i = 0; i < list.size(); i++)
				{
					Object listValue = list.get(i);
					if (i != 0)
					{
						// The loop adds commas between elements itself, because scalar writers
						// never write one.
						writeComma();
					}
					writeValue(listValue);
				}
			}
			endArray();
		}
		else
		{
			if ((value instanceof Boolean))
			{
				writeBool(value.toString());
			}
			else
			{
				// Decimal and character values are written quoted, as strings: Double 1.5 becomes
				// "1.5", while Integer 3 falls through to writeNumber and is written as 3.
				if ((value instanceof BigDecimal) || (value instanceof String) || (value instanceof Double) ||
					(value instanceof Float) || (value instanceof Character))
				{
					writeString(value.toString());
				}
				else if ((value instanceof Calendar))
				{
					writeString(this.dateFormat.format(((Calendar)value).getTime()));
				}
				else
				{
					if ((value instanceof Byte))
					{
						// toHexString sign-extends, so byte -1 gives "ffffffff", which is cut to
						// its last two digits, "ff"; byte 10 gives "a", with no padding.
						String byteString = Integer.toHexString(((Byte)value).byteValue());
						if (byteString.length() > 2)
						{
							byteString = byteString.substring(byteString.length() - 2);
						}
						writeString(byteString);
					}
					else
					{
						// Any other type, such as Integer or Long, is written through toString,
						// without quotes or escaping.
						writeNumber(value.toString());
					}
				}
			}
		}
		return value;
	}

	public final void beginObject() throws JsonWriterException
	{
		// No comma is written after an opening brace or bracket, after a key, or at the very
		// start. After a value or a closing token, a comma separates this object from the one
		// before it.
		if ((this.state != JsonWriterState.OBJECT_BEGIN) && (this.state != JsonWriterState.ARRAY_BEGIN) && (this.state !=
						    JsonWriterState.WRITE_KEY) && (this.state != JsonWriterState.UNKNOWN))
		{
			writeComma();
		}
		writeBytes(BRACE_OPEN, 0, BRACE_OPEN.length);
		this.state = JsonWriterState.OBJECT_BEGIN;
	}

	public final void endObject() throws JsonWriterException
	{
		writeBytes(BRACE_CLOSE, 0, BRACE_CLOSE.length);
		this.state = JsonWriterState.OBJECT_END;
	}

	private void beginArray() throws JsonWriterException
	{
		// Follows the same rule as beginObject, but a comma that was just written is also exempt,
		// so an array that follows writeComma gets no second one.
		if (this.state != JsonWriterState.OBJECT_BEGIN && this.state != JsonWriterState.WRITE_KEY &&
		    this.state != JsonWriterState.ARRAY_BEGIN && this.state != JsonWriterState.UNKNOWN &&
		    this.state != JsonWriterState.WRITE_COMMA)
		{
			writeComma();
		}
		writeBytes(BRACKET_OPEN, 0, BRACKET_OPEN.length);
		this.state = JsonWriterState.ARRAY_BEGIN;
	}

	private void endArray() throws JsonWriterException
	{
		writeBytes(BRACKET_CLOSE, 0, BRACKET_CLOSE.length);
		// Closing an array leaves the same state as closing an object, so the next key or
		// container gets a comma.
		this.state = JsonWriterState.OBJECT_END;
	}

	private void writeComma() throws JsonWriterException
	{
		writeBytes(COMMA, 0, COMMA.length);
		this.state = JsonWriterState.WRITE_COMMA;
	}

	public final String writeString(String s) throws JsonWriterException
	{
		writeBytes(QUOTE, 0, QUOTE.length);

	    // The content-URI prefix is honored only when a Context exists; without one, such a string
	    // is written literally with escaping.
	    if(!s.startsWith("\0jsonrpc_fileasb64:") || context == null) {
	    	if(s != null && s.startsWith("\0stringcache_")) {
				File file = null;
				// The path is whatever follows the prefix, and the file's bytes are copied raw,
				// bypassing the escaping stream.
				if(s != null)
					file   = new File(s.substring("\0stringcache_".length()));

				streamFile(file);
			} else{
				// '"' and '\' are backslash-escaped; control characters are written as \\u00XX.
				byte[] bytes = s.getBytes();
				try
				{
					if(debug)debugLog.append(new String(bytes));
					// string content goes through the escaping stream
					escapingOutput.write(bytes, 0, bytes.length);
				}
				catch (IOException e)
				{
					throw new JsonWriterException("Error while writing bytes.", e);
				}
			}
		} else{
			String file = s.substring("\0jsonrpc_fileasb64:".length());
			InputStream input = null;
			Base64OutputStream base64Output = null;
			long written = 0;
			try {
				// The text after the prefix is parsed as a URI and opened through the
				// ContentResolver, and its bytes are Base64 encoded between the quotes.
				input = context.getContentResolver().openInputStream(Uri.parse(file));
				// closing the encoder must leave the underlying output open
				base64Output = new Base64OutputStream(output, Base64.NO_CLOSE);

				byte[] buff= new byte[16384];
				int n;
				while ((n = input.read(buff)) != -1) {
					base64Output.write(buff,0, n);
					written += n;
				}

				if(debug)debugLog.append("["+file+"]");
			}
			catch (Exception e)
			{
				if(debug)Log.e("JSONStreamWriter", "Error while streaming file" ,e);
				throw new JsonWriterException("Error while streaming file" ,e);
			}
			finally
			{
				if (base64Output != null)
				{
					try
					{
						input.close();
						// Closing the encoder flushes its last partial group with padding, which
						// has to happen before the closing quote is written.
						base64Output.close();
					}
					catch (IOException ignored) {}
				}
			}
		}

		writeBytes(QUOTE, 0, QUOTE.length);
		this.state = JsonWriterState.WRITE_STRING;
		return s;
	}

	public final String writeKey(String key) throws JsonWriterException
	{
		// Any state other than the two opening ones means a member came before, so each key after
		// the first in an object is preceded by a comma.
		if ((this.state != JsonWriterState.OBJECT_BEGIN) && (this.state != JsonWriterState.ARRAY_BEGIN))
		{
			writeComma();
		}
		writeBytes(QUOTE, 0, QUOTE.length);
		byte[] keyBytes = key.getBytes();
		writeBytes(keyBytes, 0, keyBytes.length);
		writeBytes(QUOTE, 0, QUOTE.length);
		writeBytes(COLON_SPACE, 0, COLON_SPACE.length);
		this.state = JsonWriterState.WRITE_KEY;
		return key;
	}

	public final String writeNumber(String s) throws JsonWriterException
	{
		// The text goes out unquoted and unescaped, so callers must pass valid JSON number or
		// literal text.
		writeBytes(s.getBytes(), 0, s.length());
		this.state = JsonWriterState.WRITE_NUMBER;
		return s;
	}

	private String writeBool(String s) throws JsonWriterException
	{
		// Only the exact lowercase strings pass, and Boolean.toString always yields one of them.
		if ((!s.equals("true")) && (!s.equals("false")))
		{
			throw new JsonWriterException("Received an invalid bool value: " + s);
		}
		writeBytes(s.getBytes(), 0, s.length());
		this.state = JsonWriterState.WRITE_BOOL;
		return s;
	}

	private void writeBytes(byte[] bytes, int offset, int count) throws JsonWriterException
	{
		try
		{
			if(debug)debugLog.append(new String(bytes));
			this.output.write(bytes, 0, count);
			return;
		}
		catch (IOException e)
		{
			throw new JsonWriterException("Error while writing bytes.", e);
		}
	}

	/**
	 * Any failure, including a missing file, closes the input and is rethrown as
	 * JsonWriterException.
	 */
	private void streamFile(File file) throws JsonWriterException
	{
		InputStream input = null;
		long written = 0;
		try {
			input = new BufferedInputStream(new FileInputStream(file));
			byte[] buff= new byte[16384];
			int n;
			while ((n = input.read(buff)) != -1) {
				output.write(buff,0, n);
				written += n;
			}

			if(debug)debugLog.append("["+file.getPath()+"]");
		}
		catch (Exception e)
		{
			if(debug)Log.e("JSONStreamWriter", "Error while streaming file" ,e);
			throw new JsonWriterException("Error while streaming file" ,e);
		}
		finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException ignored) {}
			}
		}
	}

	public final String getWritten()
	{
		if (this.debugLog != null)
		{
			return this.debugLog.toString();
		}
		return "";
	}

	public final void close2() throws JsonWriterException
	{
		try
		{
			this.output.close();
			return;
		}
		catch (IOException e)
		{
			throw new JsonWriterException("Error while closing output stream.", e);
		}
	}

	/*
	 * The names TokenServiceClient writes with.
	 */
	public final String name(String key) throws JsonWriterException
	{
		return writeKey(key);
	}

	public final Object value(Object value) throws JsonWriterException
	{
		return writeValue(value);
	}

	/**
	 * Writes the text verbatim without quotes, unlike value given a String.
	 */
	public final String rawValue(String s) throws JsonWriterException
	{
		return writeNumber(s);
	}

	public final String getJson()
	{
		return getWritten();
	}

	public final void finish() throws JsonWriterException
	{
		close2();
	}

	/**
	 * FilterOutputStream's array write calls write(int) for each byte, so every byte of an
	 * ordinary string value is checked here.
	 */
	static final class EscapingOutputStream extends FilterOutputStream
	{
		EscapingOutputStream(OutputStream out)
		{
			super(out);
		}

		// Prefixes quotes and backslashes with a backslash
		@Override
		public final void write(int b) throws IOException
		{
			if ((b >= 0) && (b < 32))
			{
				out.write(String.format(Locale.US, "\\u%04x", b).getBytes());
				return;
			}
			if ((b == 34) || (b == 92))
			{
				super.write(92);
			}
			super.write(b);
		}
	}
}
