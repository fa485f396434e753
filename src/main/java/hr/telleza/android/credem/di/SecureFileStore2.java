/*
 * Reads, writes, renames and deletes files in the app's private files directory through a Context,
 * wrapping I/O failures in CryptoException with code -1. Lombok's @SneakyThrows on writeFile lets
 * that checked exception escape without a throws clause. renameFile relies on fileExists, which
 * reads the whole file, so checking for or renaming a file costs a full read. The constructor's
 * key is kept as SecureChars and returned as a char array by getKey.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;

public class SecureFileStore2 {
    private SecureChars key;

    public SecureFileStore2(char[] key) {
        this.key = SecureChars.fromChars(key);
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name and keeps it private to the app. A
     * failure to open or to write is rethrown as CryptoException(-1).
     */
    @SneakyThrows
    public void writeFile(byte[] data, String filename, Context c) {

        BufferedOutputStream bos = null;
        try {
            try {
                bos = new BufferedOutputStream(c.openFileOutput(filename, Context.MODE_PRIVATE));
            } catch (Exception ex) {
                throw new CryptoException(-1, ex);
            }

            try {
                bos.write(data, 0, data.length);
                bos.flush();
                bos.close();
            } catch (Exception ex) {
                throw new CryptoException(-1, ex);
            }
        } finally {
            // Closing again here covers the case where write or flush threw before the inner close
            // was reached.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    // just consume
                }
            }
        }
    }

    /**
     * Returns false when the source cannot be read, and deletes an existing target first so the
     * renamed file can take its name. After that it returns true once renameTo has been called,
     * without looking at renameTo's own result.
     */
    public boolean renameFile(String oldName, String newName, Context c) {
        if (!fileExists(oldName, c)) {
            return false;
        }

        try {
            File file = c.getFileStreamPath(oldName);
            // The target is placed in the same directory as the source, which is found through
            // getFileStreamPath.
            File nextFile = new File(file.getParent(), newName);
            if (nextFile.exists()) {
                c.deleteFile(newName);
            }
            file.renameTo(nextFile);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @SneakyThrows
    public byte[] readFile(String filename, Context c) throws CryptoException {
        BufferedInputStream bis = null;
        try {
            byte[] data;

            try {
                bis = new BufferedInputStream(c.openFileInput(filename));
            } catch (Exception ex) {
                throw new CryptoException(-1, ex);
            }

            try {
                // The buffer is sized from available() and filled by a single read call.
                data = new byte[bis.available()];
                bis.read(data, 0, data.length);
            } catch (Exception ex) {
                throw new CryptoException(-1, ex);
            }

            return data;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    // just consume
                }
            }
        }
    }

    /**
     * Context.deleteFile returns false when no such file exists; only a thrown exception becomes
     * CryptoException(-1).
     */
    public boolean deleteFile(String filename, Context c) throws CryptoException {
        try {
            return c.deleteFile(filename);
        } catch (Exception ex) {
            throw new CryptoException(-1, ex);
        }
    }

    public boolean fileExists(String filename, Context c) {
        // existence is checked by trying to read the file; any exception means it does not exist
        try {
            readFile(filename, c);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public char[] getKey() {
        return key.copyChars();
    }
}
