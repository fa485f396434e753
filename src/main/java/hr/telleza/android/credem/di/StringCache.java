package hr.telleza.android.credem.di;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * StringBuilder-like buffer that caches to disk on threshold overflow.<br>
 * Once the in-memory buffer reaches the threshold, its content is written
 * to a file in the cache directory and all further appends go to that file.
 */
public final class StringCache {
    private OutputStream out;
    private File cacheFile;
    private Context context;
    private StringBuilder buffer;
    private int threshold;

    public StringCache(final Context context, final int threshold) {
        this.context = context;
        // The threshold argument is ignored, so every instance spills at 2048 chars whatever the
        // caller passes.
        this.threshold = 2048;
        this.buffer = new StringBuilder(this.threshold);
    }

    private void spillToFile() {
        String suffix = String.valueOf(System.currentTimeMillis());
        cacheFile = new File(this.context.getCacheDir(),
                String.valueOf(suffix));

        // Appending underscores keeps the name unique when two spills happen in the same
        // millisecond.
        while (cacheFile.exists()) {
            suffix += "_";
            cacheFile = new File(this.context.getCacheDir(),
                    String.valueOf(suffix));
        }

        try {
            this.out = new BufferedOutputStream(
                    new FileOutputStream(cacheFile));
            this.out.write(buffer.toString().getBytes());
            // Dropping the buffer leaves the file as the only copy, and from here on appends go to
            // the stream.
            buffer = null;
        } catch (final Exception ex) {
            if (this.out != null) {
                try {
                    this.out.close();
                } catch (final IOException closeEx) {
                }
                this.out = null;
            }
            cacheFile.delete();
            cacheFile = null;
        }
    }

    public final StringCache appendChar(final char ch) {
        if (this.out != null) {
            try {
                // Encodes the char with the platform charset, like appendString.
                this.out.write(String.valueOf(ch).getBytes());
            } catch (final IOException ex) {
            }
        } else {
            this.buffer.append(ch);

            // Spilling only happens with a context, since the cache directory comes from it; with
            // a null context the buffer just keeps growing in memory.
            if (this.buffer.length() >= this.threshold) {
                if (this.context != null) {
                    this.spillToFile();
                }
            }
        }

        return this;
    }

    public final StringCache appendString(final String str) {
        if (this.out != null) {
            try {
                this.out.write(str.getBytes());
            } catch (final IOException ex) {
            }
        } else {
            this.buffer.append(str);

            if (this.buffer.length() >= this.threshold) {
                if (this.context != null) {
                    this.spillToFile();
                }
            }
        }
        return this;
    }

    /**
     * Returns final string result contained
     * within the in-memory buffer.<br>
     * String can be a marker to file source in case
     * of threshold overflow, so it can be used to
     * create a FileInputStream.<br>
     * E.g. if file was used as buffer, String.valueOf(); will return
     * "\0stringcache_" + filePath;
     */
    @Override
    public final String toString() {
        // The stream is closed before the marker is built so all buffered bytes are on disk when a
        // reader opens the path.
        if (this.out != null) {
            try {
                this.out.close();
                this.out = null;
            } catch (final Exception ex) {
            }
        }

        String result = null;
        // After a spill the result is the marker plus the file path, not the text; callers must
        // check for the leading NUL.
        if (this.cacheFile != null) {
            final StringBuilder builder = new StringBuilder("\0stringcache_");
            builder.append(this.cacheFile.getPath());
            result = builder.toString();
        } else {
            result = this.buffer.toString();
        }

        return result;
    }
}
