package hr.telleza.android.credem.di;

import android.support.constraint.solver.LinearSystem;
import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.WidgetContainer;

import java.util.ArrayList;

/**
 * A Guideline helper so we can create guidelines in the constraint layout
 */
public class Guideline extends ConstraintWidget {

    protected float percent = -1f;
    protected int begin = -1;
    protected int end = -1;
    private ConstraintAnchor anchor = super.getAnchor(ConstraintAnchor.Type.TOP);
    private int orientation = 0;
    private boolean relative = false;
    private int state = 0;
    private BaseModule resolutionAnchor = new BaseModule();
    private int defaultMargin = 8;


    public Guideline() {
        mAnchors.clear();
        mAnchors.add(anchor);
    }

    /**
     * Define the orientation of the Guideline, either vertical or horizontal
     *
     * @param orientation values: 1 for vertical, 0 for horizontal
     */
    public void setOrientation(int orientation) {
        // Returns early so the anchor list is not rebuilt when the orientation stays the same.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        // The list always holds exactly one anchor, either left for vertical or top for
        // horizontal.
        mAnchors.clear();
        if (this.orientation == 1) {
            this.anchor = super.getAnchor(ConstraintAnchor.Type.LEFT);
        } else {
            this.anchor = super.getAnchor(ConstraintAnchor.Type.TOP);
        }
        mAnchors.add(this.anchor);
    }

    /**
     * Return the orientation of the guideline
     *
     * @return return the orientation of the guideline (0 for horizontal, 1 for vertical)
     */
    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Return the anchor of the given type
     *
     * @param anchorType the type of anchor we want to get
     * @return return the anchor
     */
    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        // Returns null for any anchor type that does not match the orientation; a vertical
        // guideline has no top or bottom anchor.
        switch (anchorType) {
            case LEFT:
            case RIGHT: {
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            }
            case TOP:
            case BOTTOM: {
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            }
            default:
        }

        return null;
    }

    /**
     * Return an array of the anchors we contain
     *
     * @return Return the array of anchors we contain
     */
    @Override
    public ArrayList<ConstraintAnchor> getAnchors() {
        return mAnchors;
    }

    /**
     * Define the position of the guideline, in percentage, between left and right, or between
     * top and bottom, depending on the orientation.
     *
     * @param ratio float value of the position as a fraction
     */
    public void setGuidePercent(float ratio) {
        // Values of -1 or below are ignored, because -1 means unset; any larger value clears begin
        // and end so percent alone decides the position.
        if (ratio > -1) {
            this.percent = ratio;
            this.begin = -1;
            this.end = -1;
        }
    }

    /**
     * Define the position of the guideline, in pixel, from the left or from the top,
     * depending on the orientation.
     *
     * @param value value of the position in pixels
     */
    public void setGuideBegin(int value) {
        // Zero is accepted as a position, while -1 and below leave the state unchanged.
        if (value > -1) {
            this.percent = -1;
            this.begin = value;
            this.end = -1;
        }
    }

    /**
     * Define the position of the guideline, in pixel, from the right or from the bottom,
     * depending on the orientation.
     *
     * @param value value of the position in pixels
     */
    public void setGuideEnd(int value) {
        if (value > -1) {
            this.percent = -1;
            this.begin = -1;
            this.end = value;
        }
    }

    /**
     * Return the guide percentage of the guideline
     */
    public float getGuidePercent() {
        return this.percent;
    }

    /**
     * Return the guide offset of the left or top side of the guideline,
     * depending on its orientation.
     */
    public int getGuideBegin() {
        return this.begin;
    }

    /**
     * Return the guide offset of the right or bottom side of the guideline,
     * depending on its orientation
     */
    public int getGuideEnd() {
        return this.end;
    }

    /**
     * Add this widget to the solver
     *
     * @param system the solver we want to add the widget to
     */
    @Override
    public void addToSolver(LinearSystem system) {
        // A guideline with no parent has no edges to measure from, so it adds no constraints at
        // all.
        WidgetContainer parent = (WidgetContainer) getParent();
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        // Orientation 0 is horizontal, so the guideline is placed between the parent's top and
        // bottom instead of left and right.
        if (this.orientation == 0) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
        }
        // Only one placement mode applies: begin wins over end, and end wins over percent. The
        // setters keep just one of them set, but fields edited directly could still hold more than
        // one.
        if (this.begin != -1) {
            system.addConstraint(LinearSystem.createRowEquals(system, system.createObjectVariable(this.anchor), system.createObjectVariable(left), this.begin, false));
        } else if (this.end != -1) {
            // End is an offset back from the right or bottom edge, hence the negated value: end 20
            // puts the anchor 20 pixels before that edge.
            system.addConstraint(LinearSystem.createRowEquals(system, system.createObjectVariable(this.anchor), system.createObjectVariable(right), -this.end, false));
        } else if (this.percent != -1) {
            system.addConstraint(LinearSystem.createRowDimensionPercent(system, system.createObjectVariable(this.anchor), system.createObjectVariable(left), system.createObjectVariable(right),
                    this.percent, this.relative));
        }

    }

    /**
     * Update the state of the widget after being resolved by the solver
     *
     * @param system the solver we want to get the values from
     */
    @Override
    public void updateFromSolver(LinearSystem system) {
        // Without a parent there is no size to copy, so the widget's geometry is left untouched.
        if (getParent() == null) {
            return;
        }
        // The solved anchor position becomes x for a vertical line or y for a horizontal one, and
        // the line is stretched across the parent with zero thickness.
        int position = system.getObjectVariableValue(this.anchor);
        if (this.orientation == 1) {
            setX(position);
            setY(0);
            setHeight(getParent().getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(position);
            setWidth(getParent().getWidth());
            setHeight(0);
        }
    }
}
