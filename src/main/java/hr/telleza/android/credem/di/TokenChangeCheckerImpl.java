package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;
import hr.telleza.android.credem.di.bii;
import hr.telleza.android.credem.di.hp;

public final class TokenChangeCheckerImpl implements TokenChangeChecker {

    private final SyncManager tokenStore;


    public TokenChangeCheckerImpl(SyncManager tokenStore) {

        this.tokenStore = tokenStore;
    }

    @Override
    public bie<Boolean> hasChanged() {

        // The check runs against whatever saved token the store returns.
        return tokenStore.getSavedToken().a(this::checkChanged);
    }

    private bii checkChanged(hp savedToken) {

        // With no saved token the answer is true, meaning it counts as changed.
        return savedToken.c()
                ? compareWithStored((StoredToken) savedToken.b())
                : bie.a(Boolean.valueOf(true));
    }

    private bie<Boolean> compareWithStored(StoredToken storedToken) {

        return tokenStore.getCurrentToken()
                .c(token -> isDifferent(storedToken, token));
    }

    /**
     * A null current token also counts as changed.
     */
    private static Boolean isDifferent(final StoredToken storedToken, final StoredToken token) {

        return (token == null) || !token.equals(storedToken);
    }

}
