/*
 * Keeps an ordered list of child constraint widgets and pushes parent-level work down to them:
 * reset, offset, draw-position and solver-variable updates all walk the list in insertion order.
 * addChild and removeChild keep each child's parent pointer in step with the list, but
 * clearChildren empties the list alone. findRoot climbs the parent chain to the outermost
 * ConstraintWidgetContainer.
 */
package hr.telleza.android.credem.di;

import android.support.constraint.solver.Cache;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.ConstraintWidgetContainer;

import java.util.ArrayList;

public class ContainerNode extends ConstraintWidget {
    /**
     * Insertion order is the iteration order for every propagation loop below.
     */
    protected ArrayList<ConstraintWidget> children = new ArrayList<>();

    public ContainerNode() {
    }

    @Override
    public void reset() {
        // The children are dropped before the superclass reset runs. The children themselves are
        // not reset and keep their parent pointer.
        this.children.clear();
        super.reset();
    }

    public void addChild(ConstraintWidget child) {
        // A child that already has a parent must have a ContainerNode parent, or the cast throws
        // ClassCastException. That old parent then drops the child from its own list before the
        // parent pointer moves here.
        this.children.add(child);
        if (child.getParent() != null) {
            ((ContainerNode) child.getParent()).removeChild(child);
        }

        child.setParent(this);
    }

    public void removeChild(ConstraintWidget child) {
        this.children.remove(child);
        // Clears the parent pointer even when the child was not in this list.
        child.setParent((ConstraintWidget) null);
    }

    // Walks up the parent chain and returns the topmost root container, if any.
    public ConstraintWidgetContainer findRoot() {
        ConstraintWidget parent = this.getParent();

        ConstraintWidgetContainer candidate;
        Object root;
        // Keeps the last ConstraintWidgetContainer met while climbing, so the outermost one wins; this
        // node counts only when no ancestor is a root. Returns null when none exists.
        for (root = (ConstraintWidget) this instanceof ConstraintWidgetContainer ? (ConstraintWidgetContainer) (ConstraintWidget) this : null; parent != null; parent = parent.getParent()) {
            // Example: with A, a ConstraintWidgetContainer, above B, which is not one, above this
            // node, root starts null, stays null at B, becomes A at A, and the method returns A.
            candidate = (ConstraintWidgetContainer) root;
            if (parent instanceof ConstraintWidgetContainer) {
                candidate = (ConstraintWidgetContainer) parent;
            }

            root = candidate;
        }

        return (ConstraintWidgetContainer) root;
    }

    @Override
    public void setOffset(int x, int y) {
        // Each child receives this node's root position, as read after the super call, and not the
        // x and y just passed in.
        super.setOffset(x, y);
        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            this.children.get(i).setOffset(this.getRootX(), this.getRootY());
        }

    }

    @Override
    public void updateDrawPosition() {
        super.updateDrawPosition();
        // Guards against the field not yet being assigned. With an empty list, the loop simply
        // does nothing.
        if (this.children == null) {
            return;
        }

        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            ConstraintWidget child = this.children.get(i);
            child.setOffset(this.getDrawX(), this.getDrawY());
            // Children that are ConstraintWidgetContainer are only offset here, and their subtrees
            // are left to their own updates.
            if (!(child instanceof ConstraintWidgetContainer)) {
                child.updateDrawPosition();
            }
        }

    }

    public void refreshAll() {
        this.updateDrawPosition();
        if (this.children == null) {
            return;
        }

        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            ConstraintWidget child = this.children.get(i);
            // Recursion reaches only ContainerNode children. Each such child already had
            // updateDrawPosition called by the loop above, and it runs again inside its own
            // refreshAll.
            if (child instanceof ContainerNode) {
                ((ContainerNode) child).refreshAll();
            }
        }

    }

    @Override
    public void resetSolverVariables(Cache cache) {
        super.resetSolverVariables(cache);
        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            // Every child is reset with the same cache, one level deep. Grandchildren are reached
            // only through each child's own override.
            this.children.get(i).resetSolverVariables(cache);
        }

    }

    public void clearChildren() {
        // Unlike removeChild, this leaves each former child's parent pointer set.
        this.children.clear();
    }
}
