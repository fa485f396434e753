/*
 * Stages preference changes in a private map and applies them to a FilePreferences instance only
 * on commit. Each put call records a value under its key, remove records the editor itself as a
 * removal marker, and clear sets a flag. A later call for the same key replaces an earlier one.
 * commit locks the owner and then this editor, applies the clear before the staged entries,
 * rewrites the file, and then notifies listeners after releasing both locks.
 */
package hr.telleza.android.credem.di;

import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Editor Class.
 */
public final class FilePreferencesEditor implements Editor {
    /** Objects preferences. */
    final FilePreferences owner;
    /** Map storage, holding values. */
    private final Map  pending;

    /** Inner flag. */
    private boolean cleared;


    /**
     * CTOR.
     *
     * @param owner Preferences instance working with.
     */
    public FilePreferencesEditor(FilePreferences owner) {
        this.owner = owner;
        pending = new HashMap();
        cleared = false;
    }

    @Override
    public final void apply() {
    }

    @Override
    public final Editor clear() {
        synchronized (this) {
            cleared = true;
            return this;
        }
    }

    @Override
    public final boolean commit() {
        boolean result;
        List keysModified = null;
        Set listeners = null;
        // The owner lock keeps readers and other commits out while values changes and the file is
        // rewritten; the editor lock is always taken second.
        synchronized (owner) {
            // Listener keys are copied while locked so the callbacks later run on a fixed
            // snapshot. With no listeners, no keys are collected and nobody is notified.
            if (this.owner.listeners.size() > 0) {
                keysModified = new ArrayList();
                listeners = new LinkedHashSet(owner.listeners.keySet());
            }

            synchronized (this) {
                // The clear is applied before the staged entries, so edit().clear().putInt("a",
                // 1).commit() leaves only a=1.
                if (cleared) {
                    owner.values.clear();
                    cleared = false;
                }

                for (Iterator iter = pending.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // remove stores this editor as the value, and no put method takes an editor,
                    // so identity here marks a removal. putString with null instead stores a null
                    // value, which is written as tag 5.
                    if (value == this) {
                        // Special value for removal.
                        owner.values.remove(key);
                    } else {
                        owner.values.put(key, value);
                    }

                    if (keysModified != null) {
                        keysModified.add(key);
                    }
                }

                // Emptying pending lets the same editor be reused; a second commit with nothing
                // staged just rewrites the file.
                pending.clear();
            }

            // values is already updated even when the write fails; the false result is the only
            // sign of it.
            result = owner.writeToFile();
        }

        if (keysModified != null) {
            // Keys are notified from last to first, and every listener is called once for each
            // modified key, including keys whose stored value did not change.
            for (int i = keysModified.size() - 1; i >= 0; i--) {
                final String key = (String) keysModified.get(i);
                for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
                    OnSharedPreferenceChangeListener lsnr = (OnSharedPreferenceChangeListener)
                            iter.next();
                    if (lsnr != null) {
                        lsnr.onSharedPreferenceChanged(owner, key);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final Editor putBoolean(String k, boolean v) {
        synchronized (this) {
            pending.put(k, Boolean.valueOf(v));
            return this;
        }
    }

    @Override
    public final Editor putFloat(String k, float v) {
        synchronized (this) {
            pending.put(k, Float.valueOf(v));
            return this;
        }
    }

    @Override
    public final Editor putInt(String k, int v) {
        synchronized (this) {
            pending.put(k, Integer.valueOf(v));
            return this;
        }
    }

    @Override
    public final Editor putLong(String k, long v) {
        synchronized (this) {
            pending.put(k, Long.valueOf(v));
            return this;
        }
    }

    @Override
    public final Editor putString(String k, String v) {
        synchronized (this) {
            pending.put(k, v);
            return this;
        }
    }

    @Override
    public final Editor putStringSet(String k, Set v) {
        synchronized (this) {
            pending.put(k, v);
            return this;
        }
    }

    @Override
    public final Editor remove(String k) {
        synchronized (this) {
            // Storing the editor itself marks the key for removal; a later put for the same key
            // replaces the marker.
            pending.put(k, this);
            return  this;
        }
    }
}
