/*
 * Holds detached views keyed by position so an adapter can reuse them instead of creating new
 * ones. setViewTypeCount must run first: it creates one SparseArray pile per view type.
 * getScrapView and addScrapView pick the pile by type, and a single-type setup uses the first pile
 * directly. A lookup returns the view stored at the same position, or else the one with the
 * highest position. moveActiveToScrap moves activeViews into the piles and then trims each pile to
 * activeViews.length entries, so while that array is empty every pile is emptied.
 */
package android.plus;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    /**
     * Indexed by view type, from 0 to viewTypeCount - 1.
     */
    private SparseArray<View>[] scrapViewsByType;
    private int viewTypeCount;
    /**
     * The same object as scrapViewsByType[0], used when there is only one view type.
     */
    private SparseArray<View> scrapViews;
    /**
     * Parallel arrays indexed by slot, holding a view and its type; both start empty.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        } else {
            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];

            for (int i = 0; i < viewTypeCount; ++i) {
                scrapViews[i] = new SparseArray();
            }

            this.viewTypeCount = viewTypeCount;
            this.scrapViews = scrapViews[0];
            this.scrapViewsByType = scrapViews;
        }
    }

    /**
     * Negative types are never stored; -1 is also what moveActiveToScrap writes into a cleared
     * slot.
     */
    protected boolean isRecyclableType(int viewType) {
        return viewType >= 0;
    }

    View getScrapView(int position, int viewType) {
        if (this.viewTypeCount == 1) {
            return retrieveScrapView(this.scrapViews, position);
        } else {
            // An out-of-range type gives null, so the caller creates a fresh view.
            return viewType >= 0 && viewType < this.scrapViewsByType.length ? retrieveScrapView(this.scrapViewsByType[viewType], position) : null;
        }
    }

    void addScrapView(View scrap, int position, int viewType) {
        if (this.viewTypeCount == 1) {
            this.scrapViews.put(position, scrap);
        } else {
            // No bounds check here: viewType must be from 0 to viewTypeCount - 1.
            this.scrapViewsByType[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // Removes any accessibility delegate so a reused view does not keep its old one; the
            // call needs API 14.
            scrap.setAccessibilityDelegate(null);
        }

    }

    void moveActiveToScrap() {
        View[] activeViews = this.activeViews;
        int[] activeViewTypes = this.activeViewTypes;
        // True when there are several types, so each view's pile is chosen by its own type.
        boolean hasListener = this.viewTypeCount > 1;
        SparseArray<View> scrapViews = this.scrapViews;

        // Each slot is emptied to null and -1, and its view is keyed in the pile by its slot
        // index.
        for (int i = activeViews.length - 1; i >= 0; --i) {
            View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (this.isRecyclableType(whichScrap)) {
                    if (hasListener) {
                        scrapViews = this.scrapViewsByType[whichScrap];
                    }

                    scrapViews.put(i, victim);

                    if (Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        this.pruneScrapViews();
    }

    private void pruneScrapViews() {
        int maxViews = this.activeViews.length;
        int viewTypeCount = this.viewTypeCount;
        SparseArray<View>[] scrapViews = this.scrapViewsByType;

        for (int i = 0; i < viewTypeCount; ++i) {
            SparseArray<View> scrapPile = scrapViews[i];
            int size = scrapPile.size();
            int extras = size - maxViews;
            int j = size - 1;

            // Removes from the highest key down: a pile of 5 with maxViews 3 has 2 extras, so the
            // entries at indexes 4 and 3 go.
            for (int i1 = 0; i1 < extras; ++i1) {
                scrapPile.remove(scrapPile.keyAt(j--));
            }
        }

    }

    static View retrieveScrapView(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            View result;
            for (int i = 0; i < size; ++i) {
                int scrapPosition = scrapViews.keyAt(i);
                result = scrapViews.get(scrapPosition);
                // An exact position match is removed and returned.
                if (scrapPosition == position) {
                    scrapViews.remove(scrapPosition);
                    return result;
                }
            }

            // With no match the highest key is taken: keys {1, 4, 7} asked for position 5 return
            // the view at 7.
            int index = size - 1;
            result = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return result;
        } else {
            return null;
        }
    }
}
