/*
 * Holds rows, spacers, fills and nested tables and positions them along one axis through
 * metrics.offsetX and width. Most operations recurse, calling row boxes directly and passing on to
 * nested tables. computePositions sets child widths, derives the table's extent from its non-fill
 * children, then places fills and spacers against it.
 */
package syvobex.layout.tree;

import app.tree.TreeNode;
import syvobex.mathvariant.MathStyle;

/**
 * A table element, holding rows, fills, spacers and nested tables.
 */
public class Table extends PositionedNode {

    /**
     * Step subtracted per child index in placeAt.
     */
    public int columnGap = 0;

    /**
     * Copied down into nested tables during layout.
     */
    public String align = "right";
    public String padLeft = "0";
    public String padRight = "0";

    public Table(Box parent, TreeNode id) { super(parent, id); }

    /**
     * Gives the offset to every row box, spacers included, and recurses into nested tables; fills
     * are left alone.
     */
    public final void setOffset(int off) {
        for (int i=0; i < children.size(); i++) {
            Box c = (Box)children.get(i);
            if (c instanceof RowBox) {
                RowBox r = (RowBox) c;
                r.setIndexOffset(off);
            } else if (c instanceof Table) {
                Table t = (Table) c;
                t.setOffset(off);
            }
        }
    }

    @Override
    public void layout(MathStyle style) {
        super.layout(style);
        for (int i=0; i < children.size(); i++) {
            Box c = (Box)children.get(i);
            c.layout(outputStyle);

            if (c instanceof RowBox) {
                String rowAlign = align;
            } else if (c instanceof Table) {
                Table t = (Table) c;
                t.align = align;
                t.padLeft = padLeft;
                t.padRight = padRight;
            }
        }
    }

    /**
     * Widest child in columns: rows count by countChildren, nested tables recurse, fills count
     * zero. Rows of 3 and 5 beside a nested table of width 4 give 5.
     */
    public final int measureWidth() {
        int w = 0;
        for (int i=0; i < children.size(); i++) {
            int p = 0;
            Box b = (Box)children.get(i);
            if (b instanceof RowBox) {
                RowBox row = (RowBox) b;
                p = row.countChildren();
            } else if (b instanceof Table) {
                Table t = (Table) b;
                p = t.measureWidth();
            }
            if (p > w) {
                w = p;
            }
        }
        return w;
    }

    public final void placeAt(int x) {
        for (int i=0; i < children.size(); i++) {
            int p = 0;
            Box b = (Box)children.get(i);
            if (b instanceof RowBox) {
                RowBox row = (RowBox) b;
                // Target is x minus columnGap times the index minus this table's offset, and the
                // row shifts by target minus its own offset. With x=10, columnGap=2, offset=1 at
                // index 3 the target is 3, so a row with offset 0 moves by 3.
                p = x - columnGap * i - offset;
                row.metrics.offsetX += p - row.offset;
            } else if (b instanceof Table) {
                Table t = (Table) b;
                t.placeAt(x - columnGap * i - offset);
            }
        }
    }

    @Override
    public final int getY() {
        // Smallest getY of rows and nested tables, skipping spacers and fills; with none it stays
        // 1000, and any other child kind gives 0.
        int y = 1000;
        for (int i=0; i < children.size(); i++) {
            Box b = (Box)children.get(i);
            if (b instanceof Spacer || b instanceof Fill) {
                continue;
            }
            int p = 0;
            if (b instanceof RowBox) {
                RowBox row = (RowBox) b;
                p = row.getY();
            } else if (b instanceof Table) {
                Table t = (Table) b;
                p = t.getY();
            }
            if (p < y) {
                y = p;
            }
        }
        return y;
    }

    /**
     * Shifts rows, spacers and nested tables, but neither fills nor this table's own metrics.
     */
    @Override
    public final void moveBy(int y) {
        for (int i=0; i < children.size(); i++) {
            Box b = (Box)children.get(i);
            if (b instanceof RowBox) {
                RowBox row = (RowBox) b;
                row.moveBy(y);
            } else if (b instanceof Table) {
                Table t = (Table) b;
                t.moveBy(y);
            }
        }
    }

    public final void computePositions() {
        LatexWriter pos;
        int width = 0;
        // Record the width of each row and fill.
        for (int i=0; i < children.size(); i++) {
            Box b = (Box)children.get(i);

            if (b instanceof RowBox) {
                RowBox row = (RowBox) b;
                pos = row.metrics;
                // Width here is the real child count, so spacers get a width even though
                // countChildren reports zero.
                width = row.children.size();
            } else if (b instanceof Table) {
                Table t = (Table) b;
                t.computePositions();
                continue;
            } else if (b instanceof Fill) {
                Fill f = (Fill) b;
                pos = f.metrics;
                width = f.span;
            } else {
                continue;
            }

            pos.width = width;
        }

        // Get the extent of the total table from all children but the fills.
        metrics.offsetX = 100;
        // offsetX starts at 100 and only moves left; width keeps its value from earlier calls, and
        // each non-fill child must be a PositionedNode. last stops a leftward move from pulling
        // the right edge in: children at 5 width 3, then 2 width 4, give offsetX 2 and width 6,
        // edge still 8.
        int last = 0;
        for (int i=0; i < children.size(); i++) {
            Box b = (Box)children.get(i);
            if (b instanceof Fill) {
                continue;
            }
            PositionedNode pos2 = (PositionedNode)b;
            LatexWriter op = pos2.metrics;
            if (op.offsetX < metrics.offsetX) {
                metrics.offsetX = op.offsetX;
            }
            if (op.offsetX + op.width > metrics.offsetX + metrics.width) {
                metrics.width = op.offsetX + op.width - metrics.offsetX;
            }
            if (metrics.offsetX + metrics.width < last) {
                metrics.width = last - metrics.offsetX;
            }
            last = metrics.offsetX + metrics.width;
        }

        // Move the fills and spacers into place.
        for (int i=0; i < children.size(); i++) {
            Box b = (Box)children.get(i);

            if (b instanceof Fill) {
                Fill f = (Fill) b;
                pos = f.metrics;

                // A zero-span fill starts at the right edge and takes the table's width; others
                // start measureWidth columns past the left edge.
                if (f.span == 0) {
                    pos.offsetX = metrics.offsetX + metrics.width;
                    pos.width = metrics.width;
                } else {
                    pos.offsetX = metrics.offsetX + measureWidth();
                }
            } else if (b instanceof Spacer) {
                Spacer s = (Spacer) b;
                pos = s.metrics;
                // Adds rather than sets, so a spacer at offset 0 ends flush with the right edge; a
                // second call shifts it again.
                pos.offsetX += metrics.offsetX + metrics.width - pos.width;
            }
        }
    }
}
