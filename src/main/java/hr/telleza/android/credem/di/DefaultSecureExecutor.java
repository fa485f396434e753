package hr.telleza.android.credem.di;

import java.util.EnumSet;
import java.util.Set;

/**
 * Runs the debugger, emulator, tamper and hook checks before every token operation. The provider,
 * flags, mapper and extra arguments are not used by this executor.
 */
public final class DefaultSecureExecutor implements SecureExecutor {

    private final DebuggerCheck debuggerCheck;
    private final EmulatorCheck emulatorCheck;
    private final TamperCheck tamperCheck;
    private final HookCheck hookCheck;

    public DefaultSecureExecutor(DebuggerCheck debuggerCheck, EmulatorCheck emulatorCheck, TamperCheck tamperCheck, HookCheck hookCheck) {
        this.debuggerCheck = debuggerCheck;
        this.emulatorCheck = emulatorCheck;
        this.tamperCheck = tamperCheck;
        this.hookCheck = hookCheck;
    }

    /**
     * The cast expects the chosen callback to return SecureChars; any other result fails here with
     * ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public SecureChars derive(Object provider, int flags, ResultCallback2 primary, ResultCallback2 fallback, Object mapper, Object extra) {
        // A fresh set per call, so threats found for an earlier operation never carry over.
        final Set<ThreatType> threats = EnumSet.noneOf(ThreatType.class);
        debuggerCheck.addTo(threats);
        emulatorCheck.addTo(threats);
        tamperCheck.addTo(threats);
        // All four checks run even after one finds a threat, so the fallback receives every threat
        // found.
        hookCheck.addTo(threats);
        // Any threat sends the operation to the fallback action.
        return (SecureChars) (threats.isEmpty() ? primary : fallback).apply(threats);
    }
}
