package hr.telleza.android.credem.di;

/**
 * Stores Token2 values by alias, protected by a SecureChars key and optionally a SecretValue mode.
 */
public interface KeyVault {
    void put(String alias, Token2 token2, SecureChars key);

    void putWithType(String alias, Token2 token2, SecureChars key, SecretValue mode);

    Token2 get(String alias, SecureChars key) throws CryptoException;

    Token2 getWithType(String alias, SecureChars key, SecretValue mode) throws CryptoException;

    /**
     * The pair methods report success as a boolean rather than throwing, except backupPair.
     */
    boolean restorePair(String alias);

    boolean backupPair(String alias) throws CryptoException;

    boolean storePair(String alias);

    boolean contains(String alias);

    boolean isComplete(String alias);

    /*
     * The names TokenManager2 calls them by: backup renames both files of an alias to their
     * backup names, restoreBackup renames them back, discardBackup deletes the backups, delete
     * deletes both files.
     */
    default boolean backup(String alias) {
        return storePair(alias);
    }

    default boolean restoreBackup(String alias) throws CryptoException {
        return backupPair(alias);
    }

    default boolean discardBackup(String alias) {
        return restorePair(alias);
    }

    default boolean delete(String alias) {
        return isComplete(alias);
    }
}
