/*
 * When notifyDone is called, overwrites the key bytes of each slot in the store whose kind equals
 * ALIAS_KIND_3 with fresh random bytes of the same decrypted length.
 */
package hr.telleza.android.credem.di;

import java.security.SecureRandom;
import java.util.Objects;

public final class RandomKeyRefresher implements Listener {
    private Token2 store;

    public RandomKeyRefresher(Token2 store) {
        this.store = store;
    }

    @Override
    public final void notifyDone() {
        SecureRandom random = new SecureRandom();

        for (Template slot : this.store.getSlots()) {
            // The lookup result is compared null-safely, so a slot without this entry is skipped.
            if (Objects.equals(slot.findValueByKey(Config.LookupKeys.LOOKUP_KEY_02), Config.KeyKinds.ALIAS_KIND_3)) {
                SecretValue key = slot.findValueByKey(Config.LookupKeys.LOOKUP_KEY_04);
                if (key != null) {
                    // overwrite the stored key with random bytes
                    try {
                        // The temporary buffer is cleared after setValue. A CryptoException on one
                        // slot is ignored, so later slots are still refreshed.
                        byte[] randomBytes = new byte[key.decryptedLength()];
                        random.nextBytes(randomBytes);
                        key.setValue(randomBytes, NoOpCipher.getInstance());
                        FingerprintHelper.clearArray(randomBytes);
                    } catch (CryptoException e) {
                    }
                }
            }
        }

    }
}
