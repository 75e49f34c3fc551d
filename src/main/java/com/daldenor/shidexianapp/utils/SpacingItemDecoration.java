/*
 * Reserves spacing around RecyclerView rows by adapter position and paints it. getItemOffsets asks
 * the subclass for a DecorationItem, applies its four sizes as offsets, tags the view with its
 * position and records the item in a map. onDraw reads each visible child's tag back as the map
 * key and draws the item's bands in the reserved gaps. A view must pass through getItemOffsets
 * before onDraw meets it.
 */
package com.daldenor.shidexianapp.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keyed by adapter position. Entries may hold null, and onDraw skips those.
     */
    protected Map<Integer, SpacingItemDecoration.DecorationItem> decorations = new HashMap<>();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A child without a tag makes toString throw, so every drawn child must already have
            // been tagged in getItemOffsets.
            String tag = child.getTag().toString();
            // A tag that does not parse as an integer falls back to position 0.
            int viewPos = parseIntOrDefault(tag, 0);
            DecorationItem decoration = decorations.get(viewPos);
            if (decoration == null) continue;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are pushed out past the child's margins, so the bands are drawn outside the
            // margins.
            int bottomY = child.getBottom() + layoutParams.bottomMargin;
            int leftX = child.getLeft() - layoutParams.leftMargin;
            int rightX = child.getRight() + layoutParams.rightMargin;
            int topY = child.getTop() - layoutParams.topMargin;
            if (decoration.bottom != 0) {
                // The top and bottom bands are widened by the left and right sizes so they also
                // fill the corners; the side bands only span the child's height. For example, left
                // 10, right 10 and bottom 4 on a child spanning x 0 to 100 paints x -10 to 110
                // below it.
                decoration.draw(c, leftX - decoration.left, bottomY,
                        rightX + decoration.right, bottomY + decoration.bottom);
            }
            if (decoration.top != 0) {
                decoration.draw(c, leftX - decoration.left, topY - decoration.top,
                        rightX + decoration.right, topY);
            }
            if (decoration.left != 0) {
                decoration.draw(c, leftX - decoration.left, topY,
                        leftX, bottomY);
            }
            if (decoration.right != 0) {
                decoration.draw(c, rightX, topY,
                        rightX + decoration.right, bottomY);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int viewPos = parent.getChildAdapterPosition(view);
        // Stored as an Integer tag. onDraw turns it back into a number through toString and
        // parseIntOrDefault.
        view.setTag(viewPos);
        // A row that is none of the adapter's items (a list's header or footer) gets no decoration.
        DecorationItem decoration = viewPos == RecyclerView.NO_POSITION ? null : getDecoration(viewPos);
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
        // Null is stored as well, so a position whose decoration is now null stops being drawn.
        decorations.put(viewPos, decoration);
    }

    /**
     * Any parse failure, including null or empty input, returns defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Return null to leave a position without spacing.
     */
    public abstract SpacingItemDecoration.DecorationItem getDecoration(int viewPos);

    public abstract static class DecorationItem {
        /**
         * Sizes in pixels. They serve both as offsets and as band thicknesses; a side set to 0
         * reserves no offset and draws no band.
         */
        public int top, bottom, left, right;

        public abstract void draw(Canvas canvas, int left, int top, int right, int bottom);
    }

    public static class SolidColorDecoration extends SpacingItemDecoration.DecorationItem {
        /**
         * Opaque black by default. draw applies it on every call, so a change takes effect on the
         * next draw.
         */
        public int color = 0xff000000;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SolidColorDecoration() {
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas, int left, int top, int right, int bottom) {
            paint.setColor(color);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
