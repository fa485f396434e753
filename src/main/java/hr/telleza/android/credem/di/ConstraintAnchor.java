package hr.telleza.android.credem.di;

import android.support.constraint.solver.Cache;
import android.support.constraint.solver.SolverVariable;
import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.HashSet;

/**
 * A ConstraintAnchor representing an anchor location on a widget, such as a left side, right side,
 * or a center X location.
 * <p>
 * Anchors can connect to anchors on other widgets.
 */
public class ConstraintAnchor {

    public enum Strength { // Veza može biti na snazi: niti jedno, snažno ili slobodno
        NONE,
        STRONG,
        WEAK
    }

    public enum Mode { // Način rada sidra je relaksiran ili strogi
        RELAXED,
        STRICT
    }

/**
 * Enum for the type of anchoring.
 */
    public enum ConstraintAnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }


    ConstraintAnchor target;
    public int margin = 0;
    /**
     * -1 means no gone margin; getMargin uses goneMargin only when it is 0 or more.
     */
    int goneMargin = -1;
    SolverVariable resolution;
    private Strength strength = Strength.NONE; // postavljeno na NONE, STRONG ili WEAK
    private Mode mode = Mode.RELAXED;// Način rada sidra je relaksiran ili strogi
    private int priority = 0;
    int maxDistance = Integer.MAX_VALUE;
    final ConstraintWidget owner;
    final ConstraintAnchorType type;

    public ConstraintAnchor(ConstraintWidget owner, ConstraintAnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Get the current resolution of the anchor, or null if it has not been resolved yet.
     *
     * @return the current Resolution
     */
    public SolverVariable getResolution() {
        return resolution;
    }

    /**
     * Creates the anchor's resolution on the first call and resets it on later calls.
     *
     * @param cache not used
     */
    public void resolve(Cache cache) {
        // Later calls keep the same Resolution object and only reset it, so references from
        // getResolution stay current.
        if (resolution == null) {
            // first pass, create an unrestricted variable
            resolution = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            resolution.reset();
        }
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public ConstraintAnchorType getType() {
        return type;
    }

    /**
     * Returns the margin of the anchor.
     * In case the margin for "gone" elements has been set, returns the margin
     * based on the target owner's visibility
     *
     * @return the anchor's margin
     */
    public int getMargin() {
        // 8 is the "gone" visibility
        if (owner.getVisibility() == 8) {
            return 0;
        }
        // Example: with margin 16 and goneMargin 8, a gone target owner gives 8, but a gone own
        // owner gives 0 first, whatever goneMargin is.
        if (goneMargin > -1 && target != null
                && target.owner.getVisibility() == 8) {
            return goneMargin;
        }
        return margin;
    }

    public Strength getStrength() {
        return strength;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * @return the priority of the connection
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Reset the anchor to its initial state
     */
    public void reset() {
        target = null;
        margin = 0;
        goneMargin = -1;
        strength = Strength.STRONG;
        priority = 0;
        mode = Mode.RELAXED;
    }

    /**
     * Connect this anchor to another one
     *
     * @param anchor The anchor this anchor should connect to
     * @param margin The margin (in pixels) to apply between the two anchors
     */
    public boolean connect(ConstraintAnchor anchor, int margin, Strength strength, int priority) {
        // Passes goneMargin -1 and no forcing, so this overload never sets a gone margin and
        // always applies canConnect.
        return connect(anchor, margin, -1, strength, priority, false);
    }

    public boolean connect(ConstraintAnchor target, int margin, int goneMargin, Strength strength, int priority, boolean forceConnection) {
        // A null target disconnects and always succeeds.
        if (target == null) {
            this.target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            this.priority = 2;
            return true;
        }
        // forceConnection skips the canConnect type rules.
        if (!forceConnection && !canConnect(target)) {
            return false;
        }
        this.target = target;
        // Margins below 1 are stored as 0, e.g. -5 stores 0; goneMargin is stored unclamped.
        if (margin > 0) {
            this.margin = margin;
        } else {
            this.margin = 0;
        }
        this.goneMargin = goneMargin;
        this.strength = strength;
        this.priority = priority;
        return true;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Returns true if the anchor is connected
     */
    public boolean isConnected() {
        return target != null;
    }

    public boolean canConnect(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        ConstraintAnchorType originType = anchor.getType();
        // Same-type pairs connect, except CENTER to CENTER; BASELINE to BASELINE needs both owners
        // to have a baseline.
        if (originType == type) {
            if (type == ConstraintAnchorType.CENTER) {
                return false;
            }
            return type != ConstraintAnchorType.BASELINE
                    || (anchor.getOwner().hasBaseline()
                    && getOwner().hasBaseline());
        }
        switch (type) {
            case CENTER: {
                return originType != ConstraintAnchorType.BASELINE
                        && originType != ConstraintAnchorType.CENTER_X
                        && originType != ConstraintAnchorType.CENTER_Y;
            }
            case LEFT:
            case RIGHT: {
                boolean isCompatible = originType == ConstraintAnchorType.LEFT
                        || originType == ConstraintAnchorType.RIGHT;
                // A Guideline target also accepts CENTER_X here, and CENTER_Y in the TOP/BOTTOM
                // case; other owners accept only sides on the same axis.
                if (anchor.getOwner() instanceof Guideline) {
                    return isCompatible || originType == ConstraintAnchorType.CENTER_X;
                } else {
                    return isCompatible;
                }
            }
            case TOP:
            case BOTTOM: {
                boolean isCompatible = originType == ConstraintAnchorType.TOP
                        || originType == ConstraintAnchorType.BOTTOM;
                if (anchor.getOwner() instanceof Guideline) {
                    return isCompatible || originType == ConstraintAnchorType.CENTER_Y;
                } else {
                    return isCompatible;
                }
            }
            // These types connect only to an anchor of the same type, which is handled above.
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
        }
        return false;
    }

    @Override
    public String toString() {
        HashSet<ConstraintAnchor> connections = new HashSet<>();
        return owner.getDebugName() + ":" + type.toString()
                + (target != null ? " connected to " + target.describe(connections) : "");
    }

    /**
     * The set stops cycles, and an anchor already described prints "<-". toString does not add its
     * own anchor, so A to B to A prints "A:LEFT connected to B:RIGHT connected to A:LEFT connected
     * to <-".
     */
    private String describe(HashSet<ConstraintAnchor> connections) {
        if (connections.add(this)) {
            return owner.getDebugName() + ":" + type.toString()
                    + (target != null ? " connected to " + target.describe(connections) : "");
        } else {
            return "<-";
        }
    }
}
