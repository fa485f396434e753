package hr.telleza.android.credem.di;

import java.io.Serializable;

/**
 * A payment authorization request that came by push. It is passed from the notification through
 * prelogin, splash and login to main and the confirm payment screen.
 */
public final class Record implements Serializable {

    /**
     * Fixed, as records are serialized to pass between screens; change it whenever the fields
     * change.
     */
    private static final long serialVersionUID = 1L;

    public final String transactionId;
    public final String link;

    public Record(final String transactionId, final String link) {
        this.transactionId = transactionId;
        this.link = link;
    }
}
