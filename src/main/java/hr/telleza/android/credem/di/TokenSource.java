package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface TokenSource {
    /**
     * Emits a token serial, activating the token first when it is absent.
     */
    Single<String> fetchTokenValue();
}
