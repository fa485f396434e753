package hr.telleza.android.credem.di;

/**
 * The app's ResultCallback, holding the string helper AppModule2 gives it.
 */
final class DefaultResultCallback implements ResultCallback {

    private final StringHelper uiState;

    /**
     * Only stores the helper; this class declares no other member.
     */
    DefaultResultCallback(StringHelper uiState) {
        this.uiState = uiState;
    }
}
