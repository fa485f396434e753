/*
 * Keeps key/value preferences in a HashMap mirrored to a private app file, and implements the
 * SharedPreferences read side over that map. The constructor loads the file once. After that,
 * reads come only from the in-memory map, and FilePreferencesEditor.commit changes the map and
 * calls writeToFile to rewrite the whole file. The file is an entry count followed by key, type
 * tag and payload records. writeToFile first renames the old file to a _bak copy and deletes it
 * only after a complete write, and loadFromFile restores that copy if it is still present. Readers
 * and commits lock this instance to share the map and the listener set.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A file-backed implementation of {@link SharedPreferences}.
 */
public class FilePreferences implements SharedPreferences {
    /** Preference file name. */
    private String fileName;
    /** Application context.. */
    private ContextWrapper context;
    /** Preference map. */
    Map values;
    /** Last preference file modification date. */
    private long lastModified = 0;
    /** Preference files listeners. */
    WeakHashMap listeners;

    /** Logger tag. */
    private static final String TAG = "bal";
    /** Marker value stored for registered listeners. */
    private static final Object PRESENT = new Object();


    /**
     * File preference class constructor.
     *
     * @param controller Context used to access the preference file.
     * @param fileName Preference file name.
     */
    public FilePreferences(ContextWrapper controller,
                           String fileName) {
        this.context = controller;
        this.fileName = fileName;
        values = new HashMap();

        // The file's modification time is recorded only when the file exists; otherwise
        // lastModified stays 0.
        File pf = controller.getFileStreamPath(fileName);
        if (pf.exists()) {
            lastModified = pf.lastModified();
        }
        // loadFromFile logs its failures instead of throwing, so construction succeeds with
        // whatever entries were read before a failure, possibly none.
        loadFromFile();

        // Listeners are weak keys, so a listener referenced nowhere else can drop out without
        // being unregistered.
        listeners = new WeakHashMap();
    }

    /**
     * Get {@link String} instance for stream.
     *
     * @param os Input stream.
     * @return Converted string.
     * @throws IOException in case of error.
     */
    private static String readString(DataInputStream os) throws IOException {
        // A string record starts with the encoding marker that writeString writes, followed by the
        // length and the bytes; this overload consumes the marker first.
        return readString(os, os.readInt());
    }

    /**
     * Get String for input stream and encoding priorities.
     *
     * @param os Input stream.
     * @param encoding Selected encoding.
     * @return Converted string.
     * @throws IOException in case of error.
     */
    private static String readString(DataInputStream os, int encoding)
            throws IOException {
        // A length of zero, which writeString writes for an empty string, reads no bytes and
        // yields "", so the empty string round-trips.
        int len = os.readInt();
        String s = "";
        if (len > 0) {
            byte[] bb = new byte[len];
            os.read(bb);
            // Marker 0 means UTF-8. Any other marker (writeString uses 6) decodes with the
            // platform default charset, matching the getBytes() fallback used when writing.
            if (encoding == 0) {
                s = new String(bb, "UTF-8");
            } else {
                s = new String(bb);
            }
        }
        return s;
    }

    /**
     * Write String to the Stream.
     *
     * @param s Input string.
     * @param os Output stream.
     * @throws IOException in case of failure.
     */
    private static void writeString(String s, DataOutputStream os) throws IOException {
        // Example: "ab" is written as int 0, int 2, then bytes 0x61 0x62. The marker becomes 6
        // only if UTF-8 encoding throws, and then the default-charset bytes are written instead.
        int encoding = 0;
        byte[] bb;
        try {
            bb = s.getBytes("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "Error encoding string to UTF-8!", e);
            bb = s.getBytes();
            encoding = 6;
        }

        os.writeInt(encoding);
        os.writeInt(bb.length);
        if (bb.length > 0) {
            os.write(bb);
        }
    }

    /**
     * Write state to file.
     *
     * @return true if write succeeded.
     */
    final boolean writeToFile() {
        boolean writeOk = false;
        File f = context.getFileStreamPath(fileName);
        File b = context.getFileStreamPath(fileName + "_bak");
        // The current file is moved aside first. If the write below fails, the _bak copy survives
        // and the next loadFromFile puts it back in place of the partial file.
        if (f.exists()) {
            f.renameTo(b);
        }

        DataOutputStream os = null;

        // Stays true unless an exception is thrown while opening or writing; it decides whether
        // the backup is discarded.
        boolean writeFinish = true;
        try {
            os = new DataOutputStream(new BufferedOutputStream(
                    context.openFileOutput(fileName, Context.MODE_PRIVATE), 3072));
            // loadFromFile reads exactly this many key/tag/payload records back.
            os.writeInt(values.size());

            Iterator iter = values.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();

                // Keys go through writeString, so each key carries its own encoding marker before
                // the value's tag.
                writeString(key, os);

                if (value instanceof String) {
                    // The encoding marker written here doubles as the type tag.
                    writeString((String) value, os);
                } else if (value instanceof Integer) {
                    // Tags: 1 int, 2 long, 3 float, 4 boolean, 5 null with no payload, 7 string
                    // set. Each payload uses the matching DataOutputStream writer and is read back
                    // by the same-numbered case in loadFromFile.
                    os.writeInt(1);
                    os.writeInt(((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    os.writeInt(4);
                    boolean bval = ((Boolean) value).booleanValue();
                    os.writeBoolean(bval);
                } else if (value instanceof Float) {
                    os.writeInt(3);
                    os.writeFloat(((Float) value).floatValue());
                } else if (value instanceof Long) {
                    os.writeInt(2);
                    os.writeLong(((Long) value).longValue());
                } else if (value == null) {
                    os.writeInt(5);
                } else if (value instanceof Set) {
                    // A set is written as its size, then one writeString record per element. A
                    // non-String element throws ClassCastException, which aborts the write and
                    // keeps the backup.
                    os.writeInt(7);
                    Set s = (Set) value;
                    os.writeInt(s.size());
                    Iterator it = s.iterator();
                    while (it.hasNext()) {
                        String sval = (String) it.next();
                        writeString(sval, os);
                    }
                }
            }
            // Pushes the 3072-byte buffer through to the file before close.
            os.flush();
        } catch (Exception e) {
            writeFinish = false;
            Log.e(TAG, "Error writing preferences to file!", e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                    // The backup is deleted only when opening and writing succeeded and close did
                    // not throw. If close throws, writeOk stays false and the backup remains.
                    if (writeFinish) {
                        b.delete();
                        writeOk = true;
                    }
                }
            } catch (IOException e) {
                // Ignored.
            }
        }

        // False when the file could not be opened, when writing failed, or when closing failed.
        return writeOk;
    }

    /**
     * Read state from file.
     */
    private void loadFromFile() {
        DataInputStream is = null;
        try {
            File f = context.getFileStreamPath(fileName);
            File b = context.getFileStreamPath(fileName + "_bak");
            boolean contin = true;
            // A leftover _bak file means the last writeToFile did not finish, so the backup
            // replaces the primary file before reading.
            if (b.exists()) {
                if (f.exists()) {
                    f.delete();
                }
                b.renameTo(f);
            }
            // With no file, values stays empty and nothing is read.
            if (!f.exists()) {
                contin = false;
            }


            if (contin) {
                is = new DataInputStream(new BufferedInputStream(
                        context.openFileInput(fileName), 3072));

                // Records are read in the order writeToFile writes them: key string, then tag,
                // then payload.
                int size = is.readInt();
                for (int i = 0; i < size; i++) {
                    String key = readString(is);
                    // For string values the tag is also the encoding marker, so cases 0 and 6 pass
                    // it straight to readString.
                    int encType = is.readInt();
                    Object value = null;
                    switch (encType) {
                        case 0:
                        {
                            value = readString(is, encType);
                            break;
                        }
                        case 1:
                        {
                            value = Integer.valueOf(is.readInt());
                            break;
                        }
                        case 2:
                        {
                            value = Long.valueOf(is.readLong());
                            break;
                        }
                        case 3:
                        {
                            value = Float.valueOf(is.readFloat());
                            break;
                        }
                        case 4:
                        {
                            boolean bval = is.readBoolean();
                            value = Boolean.valueOf(bval);
                            break;
                        }
                        case 5:
                        {
                            value = null;
                            break;
                        }
                        case 7:
                        {
                            // A set is read as a size followed by that many full string records,
                            // each with its own marker.
                            int set_size = is.readInt();
                            Set s = new HashSet(set_size);
                            for (int j = 0; j < set_size; j++) {
                                s.add(readString(is));
                            }
                            value = s;
                            break;
                        }
                        // Case 6 is the last case, so the missing break has no effect.
                        case 6:
                        {
                            value = readString(is, encType);
                        }
                    }
                    // Entries are put as they are read. If a later record throws, earlier entries
                    // stay in the map and the error is only logged.
                    values.put(key, value);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error reading preferences from file!", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public boolean contains(String k) {
        // Every reader locks this instance, the same monitor FilePreferencesEditor.commit holds
        // while changing values, so a read never sees a commit half applied.
        synchronized (this) {
            return values.containsKey(k);
        }
    }

    @Override
    public Editor edit() {
        // Each call returns a new editor with its own pending changes; nothing reaches values
        // until that editor commits.
        return new FilePreferencesEditor(this);
    }

    @Override
    public Map getAll() {
        synchronized (this) {
            // Shallow copy: the map is new, but any stored Set values are the same objects.
            return new HashMap(values);
        }
    }

    @Override
    public boolean getBoolean(String k, boolean defaultValue) {
        synchronized (this) {
            // The cast throws ClassCastException if the key holds a value of another type. The
            // default is returned only for a missing key or a stored null; the other getters
            // follow the same rule.
            Boolean v = (Boolean) values.get(k);
            if (v != null) {
                return v.booleanValue();
            }
            return defaultValue;
        }
    }

    @Override
    public float getFloat(String k, float defaultValue) {
        synchronized (this) {
            Float v = (Float) values.get(k);
            if (v != null) {
                return v.floatValue();
            }
            return defaultValue;
        }
    }

    @Override
    public int getInt(String k, int defaultValue) {
        synchronized (this) {
            Integer v = (Integer) values.get(k);
            if (v != null) {
                return v.intValue();
            }
            return defaultValue;
        }
    }

    @Override
    public long getLong(String k, long defaultValue) {
        synchronized (this) {
            Long v = (Long) values.get(k);
            if (v != null) {
                return v.longValue();
            }
            return defaultValue;
        }
    }

    @Override
    public String getString(String k, String defaultValue) {
        synchronized (this) {
            String v = (String) values.get(k);
            if (v != null) {
                return v;
            }
            return defaultValue;
        }
    }

    @Override
    public Set getStringSet(String k, Set defaultValues) {
        synchronized (this) {
            // The stored Set itself is returned, not a copy, so changing it changes the in-memory
            // value without writing the file.
            Set v = (Set) values.get(k);
            if (v != null) {
                return v;
            }
            return defaultValues;
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener lsnr) {
        synchronized (this) {
            // Registering the same listener twice keeps one entry, because the listener is the map
            // key and PRESENT is only a placeholder value.
            listeners.put(lsnr, PRESENT);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener lsnr) {
        synchronized (this) {
            listeners.remove(lsnr);
        }
    }
}
