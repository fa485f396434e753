package hr.telleza.android.credem.di;

import java.util.ArrayList;

/**
 * Widget that owns an ordered list of children and keeps each child's parent link pointing back at
 * itself.
 */
public class ContainerNode extends ConstraintWidgetBase {
    protected ArrayList<ConstraintWidgetBase> children = new ArrayList<>();

    public ContainerNode() {
    }

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    /**
     * Reparents the child: it is first removed from any former parent, then linked here.
     */
    public void addChild(ConstraintWidgetBase child) {
        this.children.add(child);
        // The former parent is cast to ContainerNode, so any parent other than a container throws
        // here.
        if (child.getParent() != null) {
            ((ContainerNode) child.getParent()).removeChild(child);
        }

        child.setParent(this);
    }

    /**
     * Clears the parent link even when the child was not in this list.
     */
    public void removeChild(ConstraintWidgetBase child) {
        this.children.remove(child);
        child.setParent((ConstraintWidgetBase) null);
    }

    // Walks up the parent chain and returns the topmost root container, if any.
    public RootWidgetContainer findRoot() {
        ConstraintWidgetBase parent = this.getParent();

        RootWidgetContainer candidate;
        Object root;
        // Keeps the last RootWidgetContainer met while climbing, so the outermost one wins; this
        // node counts only when no ancestor is a root. Returns null when none exists.
        for (root = this instanceof RootWidgetContainer ? (RootWidgetContainer) this : null; parent != null; parent = parent.getParent()) {
            candidate = (RootWidgetContainer) root;
            if (parent instanceof RootWidgetContainer) {
                candidate = (RootWidgetContainer) parent;
            }

            root = candidate;
        }

        return (RootWidgetContainer) root;
    }

    @Override
    public void setOffset(int x, int y) {
        super.setOffset(x, y);
        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            this.children.get(i).setOffset(this.getAbsoluteX(), this.getAbsoluteY());
        }

    }

    @Override
    public void updateDrawPosition() {
        super.updateDrawPosition();
        if (this.children == null) {
            return;
        }

        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            ConstraintWidgetBase child = this.children.get(i);
            child.setOffset(this.getDrawX(), this.getDrawY());
            if (!(child instanceof RootWidgetContainer)) {
                child.updateDrawPosition();
            }
        }

    }

    /**
     * Recurses into container children only; leaf widgets are handled by updateDrawPosition.
     */
    public void refreshAll() {
        this.updateDrawPosition();
        if (this.children == null) {
            return;
        }

        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            ConstraintWidgetBase child = this.children.get(i);
            if (child instanceof ContainerNode) {
                ((ContainerNode) child).refreshAll();
            }
        }

    }

    @Override
    public void resetVariables(SolverCache cache) {
        super.resetVariables(cache);
        int count = this.children.size();

        for (int i = 0; i < count; ++i) {
            this.children.get(i).resetVariables(cache);
        }

    }

    /**
     * Unlike removeChild, this leaves the children's parent links untouched.
     */
    public void clearChildren() {
        this.children.clear();
    }
}
