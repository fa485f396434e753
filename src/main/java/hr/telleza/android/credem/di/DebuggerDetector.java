package hr.telleza.android.credem.di;

import android.os.Debug;

public final class DebuggerDetector {

    boolean isDebuggerAttached() {
        // Also counts a process that is still waiting for a debugger to attach.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
