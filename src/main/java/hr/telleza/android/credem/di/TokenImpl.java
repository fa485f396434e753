package hr.telleza.android.credem.di;

/**
 * The Token TokenModule builds from a Message. It is given no raw token text, so it has none to
 * parse; it only holds the Message.
 */
public final class TokenImpl extends Token {

    private final Message message;

    public TokenImpl(Message message) {
        super(null);
        this.message = message;
    }

    @Override
    protected void parse(String raw) {
    }
}
