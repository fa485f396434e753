package hr.telleza.android.credem.di;

/**
 * Turns the activation code the server hands out for a migrated token into a MigrationToken, the
 * same 8 + 8 split as a code the user types in.
 */
public final class MigrationCodeSplitter {

    /**
     * The code needs at least 16 characters, or substring throws; characters past the 16th are
     * ignored.
     */
    public MigrationToken migrate(final String code) {
        return new MigrationToken(SecureCharHolder.of(code.substring(0, 8)),
                SecureCharHolder.of(code.substring(8, 16)));
    }
}
