/*
 * KeyDeriver that builds a fresh DeviceKeyDeriver over the stored context on each derive call,
 * passing key, id and t and ignoring the challenge.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

public final class ContextCipherSource implements KeyDeriver
{
  private Context context = null;

  protected ContextCipherSource(Context context)
  {
    this.context = context;
  }

  @Override
  public final byte[] derive(LockState challenge, KeyMaterial key, String id, 
      int t)
  {
    return (new DeviceKeyDeriver(context)).deriveKey(key, id, t);
  }
}
