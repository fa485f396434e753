/*
 * Snapshots a ConstraintWidget's x, y, width and height plus, for each anchor, its target, margin,
 * strength and connection creator. The constructor takes the first snapshot and fixes which anchor
 * types are tracked; restore re-reads current values from a widget into this snapshot, and save
 * pushes the stored values onto a widget.
 */
package hr.telleza.android.credem.di;

import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Captures four integer values of a widget together with its anchor connections,
 * so they can be refreshed from the widget or written back to it.
 */
public class TextStyleSet {
    /**
     * One StyleRun per anchor the widget had at construction; neither restore nor save adds or
     * removes entries.
     */
    private ArrayList<StyleRun> runs = new ArrayList<>();
    /**
     * Hold the widget's x, y, width and height respectively.
     */
    private int start, end, flags, alignment;

    /**
     * Per-anchor record: span is the anchor, fontSpan its target, start its margin, weight its
     * strength and length its connection creator.
     */
    static class StyleRun {
        private ConstraintAnchor span, fontSpan;
        private int start, length;
        private ConstraintAnchor.Strength weight;

        public StyleRun(ConstraintAnchor span) {
            this.span = span;
            fontSpan = span.getTarget();
            start = span.getMargin();
            weight = span.getStrength();
            length = span.getConnectionCreator();
        }

        public void restore(ConstraintWidget widget) {
            // Looks the anchor up again by type, so the run can be refreshed from another widget
            // than the one it was built from.
            span = widget.getAnchor(span.getType());
            if (span != null) {
                fontSpan = span.getTarget();
                start = span.getMargin();
                weight = span.getStrength();
                length = span.getConnectionCreator();
            } else {
                fontSpan = null;
                start = 0;
                weight = ConstraintAnchor.Strength.STRONG;
                length = 0;
            }
        }

        public void save(ConstraintWidget widget) {
            // Reconnects the widget's anchor of the stored type with the stored target, margin,
            // strength and creator.
            widget.getAnchor(span.getType()).connect(fontSpan, start, weight, length);
        }
    }

    public TextStyleSet(ConstraintWidget widget) {
        start = widget.getX();
        end = widget.getY();
        flags = widget.getWidth();
        alignment = widget.getHeight();
        ArrayList<ConstraintAnchor> anchors = widget.getAnchors();
        int size = anchors.size();
        for (int i = 0; i < size; i++) {
            ConstraintAnchor anchor = anchors.get(i);
            runs.add(new StyleRun(anchor));
        }
    }

    public void restore(ConstraintWidget widget) {
        start = widget.getX();
        end = widget.getY();
        flags = widget.getWidth();
        alignment = widget.getHeight();
        int size = runs.size();
        for (int i = 0; i < size; i++) {
            StyleRun run = runs.get(i);
            run.restore(widget);
        }
    }

    public void save(ConstraintWidget widget) {
        widget.setX(start);
        widget.setY(end);
        widget.setWidth(flags);
        widget.setHeight(alignment);
        int size = runs.size();
        for (int i = 0; i < size; i++) {
            StyleRun run = runs.get(i);
            run.save(widget);
        }
    }
}
