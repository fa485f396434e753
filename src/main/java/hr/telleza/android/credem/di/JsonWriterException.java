/*
 * Checked exception JsonStreamWriter throws on I/O failures and invalid booleans.
 */
package hr.telleza.android.credem.di;

public final class JsonWriterException
	extends Exception
{
	public JsonWriterException(String message)
	{
		super(message);
	}
	public JsonWriterException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
