/*
 * Owns the lifetime of one token object. The token is kept in memory, its full state and its
 * counter state are saved in two private files named with the prefix, and flags live in
 * FilePreferences. The constructor migrates the default shared preferences once and wipes stored
 * state when the app id is missing or the token is locked or not activated. getToken loads lazily,
 * reading the full-state file before the counter file, and registers this object as listener so
 * that onChanged rewrites the counter file.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Map;
import java.util.TimeZone;

final class TokenManager implements KeyDeriver, ChangeListener
{
  protected ProgressListener token = null;
  protected String tokenId = null;
  protected Marker session = null;
  protected ObservableHolder tokenRegistry = null;

  private Context appContext = null;
  private ContextWrapper contextWrapper = null;
  private URL serverUrl = null;
  private KeyDeriver tokenCipher;
  private String appKey;
  private String serviceId;
  private String scope;
  private String prefix;
  private FilePreferences preferences;

  TokenManager(Context applicationContext, URL serverUrl, 
      String serviceId, String appKey, String scope, String prefix)
  {
    this.appContext = applicationContext.getApplicationContext();
    this.contextWrapper = new ContextWrapper(applicationContext);
    this.serverUrl = serverUrl;
    this.appKey = appKey;
    this.serviceId = serviceId;
    this.scope = (scope == null) ? "system" : scope;
    // A prefix such as "bank" becomes "bank.", giving files like "bank.mTokenFixed"; a null prefix
    // gives no prefix at all.
    this.prefix = (prefix == null) ? "" : prefix + ".";

    this.tokenCipher = new ContextCipherSource(appContext);
    this.preferences = new FilePreferences(contextWrapper, 
        this.prefix + "mTokenPreferences");

    ServerTimeSync.update(System.currentTimeMillis(), 0L, 0L, 
        TimeZone.getDefault());

    // Runs before the flag checks so that values migrated from the default preferences are seen by
    // them.
    migrateDefaultPrefs();

    if (!preferences.contains("Custom.TokenAppId"))
    {
      resetToken();
    }
    else if (preferences.getBoolean("hr.telleza.android.TOKEN_LOCKED", false) ||
        !preferences.getBoolean("hr.telleza.android.TOKEN_ACTIVATED", false))
    {
      resetToken();
    }
    // Created after resetToken because setToken skips the registry while it is null; token is
    // still null here on every path, so getToken sets the real target later.
    tokenRegistry = new ObservableHolder(token);
  }

  private void saveToken(boolean fixed)
  {
    ObjectOutputStream fos = null;
    try
    {
      // MODE_PRIVATE replaces any earlier file; fixed writes the full state, otherwise only the
      // counter state is written.
      fos = new ObjectOutputStream(new BufferedOutputStream(appContext
          .openFileOutput(prefix + (fixed ? "mTokenFixed"
              : "mTokenVolatile"), Context.MODE_PRIVATE)));

      (fixed ? token.createFullState() : token.createCounterState()).writeExternal(fos);
      fos.flush();
      fos.close();
    }
    catch (Exception e)
    {
    }
    finally
    {
      try
      {
        if (fos != null)
        {
          fos.close();
        }
      }
      catch (IOException e)
      {
      }
    }
  }

  private void loadToken(boolean fixed)
  {
    ObjectInputStream fis = null;
    try
    {
      fis = new ObjectInputStream(new BufferedInputStream(appContext
          .openFileInput(prefix + (fixed ? "mTokenFixed"
              : "mTokenVolatile"))));
      if (fixed == true)
      {
        token = ProgressListener.read(fis);
      }
      else if (token != null)
      {
        // The counter file only updates an existing token, so it must be read after the full-state
        // file.
        token.createCounterState().readExternal(fis);
      }
    }
    catch (Exception e)
    {
      // Any failure, including a missing file, leaves no token, even after a successful full-state
      // read when the counter read then fails.
      token = null;
    }
    finally
    {
      try
      {
        if (fis != null)
        {
          fis.close();
        }
      }
      catch (IOException e)
      {
      }
    }
  }

  private void migrateDefaultPrefs()
  {
    if (preferences instanceof FilePreferences && 
        preferences.getBoolean("hr.telleza.android.MOVED_FROM_DEFAULT_PREFS", false) == false)
    {
      // Only boolean, float, int, long and string values are copied; the clear below removes every
      // default entry regardless of type.
      SharedPreferences.Editor editor = preferences.edit();
      for (Map.Entry<String, ?> entry : 
        PreferenceManager.getDefaultSharedPreferences(appContext).getAll()
          .entrySet())
      {
        if (entry.getValue() instanceof Boolean)
        {
          editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
        }
        else if (entry.getValue() instanceof Float)
        {
          editor.putFloat(entry.getKey(), (Float) entry.getValue());
        }
        else if (entry.getValue() instanceof Integer)
        {
          editor.putInt(entry.getKey(), (Integer) entry.getValue());
        }
        else if (entry.getValue() instanceof Long)
        {
          editor.putLong(entry.getKey(), (Long) entry.getValue());
        }
        else if (entry.getValue() instanceof String)
        {
          editor.putString(entry.getKey(), (String) entry.getValue());
        }
      }
      // Clean up
      PreferenceManager.getDefaultSharedPreferences(appContext).edit()
          .clear().commit();
      // Written in the same commit as the copied values; once that commit succeeds, later
      // constructions skip the migration.
      editor.putBoolean("hr.telleza.android.MOVED_FROM_DEFAULT_PREFS", true);
      editor.commit();
    }
  }

  public final ProgressListener getToken()
  {
    if (token == null)
    {
      // While loading fails, token stays null and every getToken call tries the files again.
      loadToken(true);
      loadToken(false);
      tokenRegistry.setTarget(token);
      if (token != null)
      {
        token.setListener(this);
      }
    }
    return token;
  }

  @Override
  public final void onChanged(ProgressListener token)
  {
    // The identity check keeps changes from a replaced token from overwriting the files; only the
    // counter file is rewritten.
    if (this.token == token)
    {
      saveToken(false);
    }
  }

  public final void setToken(ProgressListener token, boolean reset)
  {
    if (this.token != null)
    {
      // Detaching first keeps the old token's later changes from reaching onChanged.
      this.token.setListener((ChangeListener) null);
      if (reset)
      {
        this.token.wipe();
      }
    }
    this.token = token;
    if (tokenRegistry != null)
    {
      tokenRegistry.setTarget(token);
    }
    if (this.token != null)
    {
      this.token.setListener(this);
    }
  }

  final boolean hasFixedToken()
  {
    // Checks for the file on disk, not whether a token is loaded.
    return appContext.getFileStreamPath(
        prefix + "mTokenFixed").exists();
  }

  @Override
  public final byte[] derive(LockState challange, KeyMaterial key, String id, 
      int t)
  {
    // Delegates to the ContextCipherSource created in the constructor.
    return tokenCipher.derive(challange, key, id, t);
  }

  public final void assignToken(ProgressListener token)
  {
    setToken(token, true);
  }

  public final boolean hasToken()
  {
    // Checks memory only; unlike getToken it never loads from the files.
    return this.token != null;
  }

  public final void resetToken()
  {
    try
    {
      setToken(null, true);
      session = null;
      // Failures in either file deletion are ignored so that the later steps still run.
      try
      {
        appContext.deleteFile(prefix + "mTokenVolatile");
      }
      catch (Exception e)
      {
      }
      try
      {
        appContext.deleteFile(prefix + "mTokenFixed");
      }
      catch (Exception e)
      {
      }
      SharedPreferences.Editor editor = preferences.edit();
      editor.remove("Custom.TokenAppId");
      editor.remove("hr.telleza.android.TOKEN_ACTIVATED");
      editor.remove("hr.telleza.android.TOKEN_LOCKED");
      editor.commit();
    }
    catch (Exception e)
    {
    }
  }

  public final SharedPreferences getPreferences()
  {
    return preferences;
  }

  public final void removeToken()
  {
    // Clears memory only; the files and preference keys stay, so a later getToken can load the
    // token again.
    session = null;
    this.setToken(null, true);
  }
}
