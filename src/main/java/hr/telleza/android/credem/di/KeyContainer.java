/*
 * Collects parsed key entries under one identifier.
 */
package hr.telleza.android.credem.di;

import java.util.ArrayList;
import java.util.List;

public final class KeyContainer {

    private String identifier;
    private List<KeyEntry> keyEntries = new ArrayList<>();

    public final String getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns the live list, not a copy; the parser adds entries through it.
     */
    public final List<KeyEntry> getKeyEntries() {
        return keyEntries;
    }
}
