/*
 * Single shared TokenEventListener instance whose onEvent does nothing.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

final class NoOpListener implements TokenEventListener {

    /**
     * Created eagerly when the class initialises. The private constructor prevents other
     * instances.
     */
    private static NoOpListener instance = new NoOpListener();

    private NoOpListener() {
    }

    public static NoOpListener getInstance() {
        return instance;
    }

    @Override
    public final void onEvent(
            final String requestId,
            final TokenOperation operation,
            final Set<ThreatType> threats
    ) {
    }
}
