package hr.telleza.android.credem.di;

/**
 * The builder ReadOrCreateTokenSource calls for its default key: an ObfuscatedCharArray chain under
 * other names (create(), one link per step, build() = toWrapper()). The code does not tell which
 * links the four steps were, so they are the family's first four, in order.
 */
final class KeyBuilder {

    private final ObfuscatedCharArray chain;

    private KeyBuilder(ObfuscatedCharArray chain) {
        this.chain = chain;
    }

    /**
     * Each step returns a new builder and leaves this one unchanged, so the result of every call
     * must be used for the next step.
     */
    static KeyBuilder create() {
        return new KeyBuilder(ObfuscatedCharArray.create());
    }

    KeyBuilder scramble() {
        return new KeyBuilder(chain.applyOpA());
    }

    KeyBuilder shift() {
        return new KeyBuilder(chain.applyOpB());
    }

    KeyBuilder rotate() {
        return new KeyBuilder(chain.applyOpC());
    }

    KeyBuilder mask() {
        return new KeyBuilder(chain.applyOpD());
    }

    SecureCharHolder build() {
        return chain.toWrapper();
    }
}
