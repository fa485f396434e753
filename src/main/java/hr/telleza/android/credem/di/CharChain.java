package hr.telleza.android.credem.di;

/**
 * Start of a Transform chain, under the name Config and IdentifierHasher use.
 */
final class CharChain {

    private CharChain() {
    }

    static Transform transform() {
        // Delegates to Transform.create on every call; nothing is kept here.
        return Transform.create();
    }
}
