/*
 * Receiver of token events, each with a request id, an operation and the detected threat types.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

public interface TokenEventListener {

    void onEvent(
            String requestId,
            TokenOperation operation,
            Set<ThreatType> threats
    );
}
