/*
 * Puts a piece of text on the system clipboard as a plain-text clip.
 */
package hr.telleza.android.credem.di;

import android.content.ClipData;
import android.content.ClipboardManager;

public final class ClipboardHelperImpl implements ClipboardHelper {

    private final ClipboardManager clipboard;

    public ClipboardHelperImpl(ClipboardManager clipboard) {
        this.clipboard = clipboard;
    }

    @Override
    public void copy(String data) {
        // The same string is used as both the clip's label and its content, so the copied text is
        // also exposed as the label.
        ClipData clipData = ClipData.newPlainText(data, data);
        clipboard.setPrimaryClip(clipData);
    }
}
