package android.plus;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that can show footer views below its items, each across the whole width. The items
 * come first, so their positions are the adapter's own; the footers follow on rows of their own.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> footerViews = new ArrayList<>();
    private FooterAdapter footerAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a footer below the items and the footers added before it. */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
        }
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    /** Once the columns are known (or change), the empty cells and footer rows are laid out anew. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerAdapter != null && footerAdapter.columns != columns()) {
            footerAdapter.columns = columns();
            footerAdapter.notifyDataSetChanged();
        }
    }

    private int columns() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Holds a footer and measures it to the grid's width instead of one column's. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int gridWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(gridWidth, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the reference view: the grid starts the next row under the last
     * cell of a row, so the cells that close a row take the height of that row.
     */
    private static class EmptyCell extends View {
        View reference;

        EmptyCell(Context context) {
            super(context);
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), reference == null ? 0 : reference.getMeasuredHeight());
        }
    }

    /**
     * The items, then empty cells up to the end of their last row, then one row per footer: the
     * footer in its first cell and empty cells after it.
     */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter items;
        /** The view of the last item, which the empty cells of its row match. */
        private View lastItemView;
        int columns = GridViewWithHeaderAndFooter.this.columns();

        /** Passes the item adapter's changes on to the grid. */
        private final DataSetObserver relay = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(relay);
        }

        void release() {
            items.unregisterDataSetObserver(relay);
        }

        private int paddedItemCount() {
            int count = items.getCount();
            return count + (columns - count % columns) % columns;
        }

        private boolean isItem(int position) {
            return position < items.getCount();
        }

        /** The footer shown at the position, or null for an empty cell. */
        private View footerAt(int position) {
            int offset = position - paddedItemCount();
            if (offset < 0 || offset % columns != 0) {
                return null;
            }
            return footerViews.get(offset / columns);
        }

        /** The view whose row the empty cell at the position closes. */
        private View rowReference(int position) {
            int offset = position - paddedItemCount();
            return offset < 0 ? lastItemView : footerViews.get(offset / columns);
        }

        @Override
        public int getCount() {
            return paddedItemCount() + footerViews.size() * columns;
        }

        @Override
        public Object getItem(int position) {
            return isItem(position) ? items.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? items.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return items.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isItem(position)) {
                return items.getItemViewType(position);
            }
            // Footers are never recycled into another row; empty cells share the last type.
            return footerAt(position) != null ? AdapterView.ITEM_VIEW_TYPE_IGNORE : items.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isItem(position)) {
                View view = items.getView(position, convertView, parent);
                if (position == items.getCount() - 1) {
                    lastItemView = view;
                }
                return view;
            }
            View footer = footerAt(position);
            if (footer == null) {
                EmptyCell empty = convertView instanceof EmptyCell ? (EmptyCell) convertView : new EmptyCell(parent.getContext());
                empty.reference = rowReference(position);
                empty.forceLayout();
                return empty;
            }
            if (footer.getParent() instanceof FullWidthLayout) {
                return (View) footer.getParent();
            }
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            FullWidthLayout holder = new FullWidthLayout(parent.getContext());
            holder.addView(footer);
            return holder;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isItem(position) && items.isEnabled(position);
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty() && footerViews.isEmpty();
        }
    }
}
