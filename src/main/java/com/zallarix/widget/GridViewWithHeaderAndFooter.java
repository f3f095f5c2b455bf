/*
 * Shows header and footer views as full-width rows around a GridView's items by wrapping the set
 * adapter in HeaderViewGridAdapter. The wrapper orders positions as header cells, item cells
 * padded to whole rows, then footer cells, each header and footer taking one row of columns()
 * cells. Column 0 of such a row returns the view inside a FullWidthLayout measured at the grid's
 * width, and the other columns return PlaceholderViews that copy its height. Adding a header or
 * footer, setting the column count, or the grid measuring a new column count notifies the wrapper,
 * so the grid lays its cells out again.
 */
package com.zallarix.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that can show full-width header views above its items and footer views below them.
 * Each header or footer takes a whole row: its view sits in the row's first cell, stretched to the
 * grid's width, and the other cells of the row are empty placeholders of the same height.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Read directly by HeaderViewGridAdapter; their order is the order of the header and footer
     * rows.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Set only through setNumColumns; 0 until then.
     */
    private int numColumns;
    private ListAdapter originalAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        refresh();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        refresh();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
        refresh();
    }

    @Override
    public int getNumColumns() {
        // A count of 0 or below, as before any setNumColumns call or with auto-fit, falls back to
        // the grid's own value, never less than 1.
        return numColumns > 0 ? numColumns : Math.max(1, super.getNumColumns());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter, null included, is wrapped, so the header and footer rows show even
        // without items.
        originalAdapter = adapter;
        super.setAdapter(new HeaderViewGridAdapter(this, adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured column count may differ from the one the rows were laid out for; the
        // wrapper then notifies and the rows are laid out again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    private void refresh() {
        if (headerViews == null) {
            // GridView's constructor sets the column count before this class's fields exist
            return;
        }
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        } else if (originalAdapter == null && (!headerViews.isEmpty() || !footerViews.isEmpty())) {
            super.setAdapter(new HeaderViewGridAdapter(this, null));
        }
    }

    /** The row cell that holds a header or footer: as wide as the grid. */
    private static class FullWidthLayout extends FrameLayout {

        private final GridViewWithHeaderAndFooter grid;

        FullWidthLayout(GridViewWithHeaderAndFooter grid) {
            super(grid.getContext());
            this.grid = grid;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width; before the grid is measured it is 0 or less and the given
            // spec is kept.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** An empty cell as high as the header or footer in its row. */
    private static class PlaceholderView extends View {

        private View reference;

        PlaceholderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The header or footer's height from its last measure; 0 when none is set.
            int height = reference == null ? 0 : reference.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Lays the headers, the wrapped adapter's items and the footers out as grid cells: each
     * header and footer is one row of numColumns cells, and the last row of items is filled up
     * with empty cells so that the footers start on a row of their own.
     */
    public static class HeaderViewGridAdapter implements WrapperListAdapter {

        private static final int TYPE_HEADER = -2;
        private static final int TYPE_FOOTER = -3;

        private final GridViewWithHeaderAndFooter grid;
        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();
        private int laidOutColumns;
        /**
         * Registered with the wrapped adapter only while this adapter has observers, so the
         * wrapped adapter's changes reach the grid.
         */
        private DataSetObserver forwarder;
        private int observerCount;

        HeaderViewGridAdapter(GridViewWithHeaderAndFooter grid, ListAdapter adapter) {
            this.grid = grid;
            this.adapter = adapter;
            if (adapter != null) {
                forwarder = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        observable.notifyChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        observable.notifyInvalidated();
                    }
                };
            }
        }

        /** Re-lays the rows when the grid settled on another number of columns. */
        void setNumColumns(int numColumns) {
            // Notifies only on a change, so the call from every measure pass does not set off
            // another layout each time.
            if (numColumns != laidOutColumns) {
                laidOutColumns = numColumns;
                observable.notifyChanged();
            }
        }

        private int columns() {
            return Math.max(1, grid.getNumColumns());
        }

        /** Re-lays the header rows, for example after a header changed its size. */
        public void refreshHeaders() {
            observable.notifyChanged();
        }

        void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        private int itemCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        private int paddedItemCount() {
            int count = itemCount();
            int rest = count % columns();
            // Rounds up to whole rows: 7 items in 3 columns give 9 cells, so the footers start on
            // a row of their own.
            return rest == 0 ? count : count + columns() - rest;
        }

        private int headerCells() {
            return grid.headerViews.size() * columns();
        }

        @Override
        public int getCount() {
            // Example: 2 headers, 7 items and 1 footer in 3 columns give 6 + 9 + 3 = 18 positions.
            return headerCells() + paddedItemCount() + grid.footerViews.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int item = position - headerCells();
            // Header, footer and padding cells have no item: null here, -1 in getItemId.
            return item >= 0 && item < itemCount() ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCells();
            return item >= 0 && item < itemCount() ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Header, footer and padding cells report IGNORE_ITEM_VIEW_TYPE below, so the grid
            // does not recycle their views.
            return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCells();
            if (item >= 0 && item < itemCount()) {
                return adapter.getItemViewType(item);
            }
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headers = headerCells();
            if (position < headers) {
                // Example with 3 columns: position 4 is header 1, column 1, so it gets a
                // placeholder.
                return rowView(grid.headerViews.get(position / columns()), position % columns(), parent);
            }
            int item = position - headers;
            if (item < itemCount()) {
                return adapter.getView(item, convertView, parent);
            }
            // With 2 headers, 7 items and 3 columns, position 13 is item 7 and falls in the
            // padding; position 16 is footer 0, column 1.
            int padded = paddedItemCount();
            if (item < padded) {
                View empty = new View(parent.getContext());
                // Invisible padding takes the cell's place in the row while showing nothing.
                empty.setVisibility(View.INVISIBLE);
                return empty;
            }
            int footer = item - padded;
            return rowView(grid.footerViews.get(footer / columns()), footer % columns(), parent);
        }

        private View rowView(View view, int column, ViewGroup parent) {
            // After the first call the view stays inside its FullWidthLayout, so later calls find
            // it as the parent and return the same holder; a view in any other parent is moved
            // into a new holder.
            if (column == 0) {
                ViewGroup holder = (ViewGroup) view.getParent();
                if (!(holder instanceof FullWidthLayout)) {
                    if (holder != null) {
                        holder.removeView(view);
                    }
                    holder = new FullWidthLayout(grid);
                    holder.addView(view);
                }
                return holder;
            }
            PlaceholderView placeholder = new PlaceholderView(parent.getContext());
            // The placeholder reads this view's height when measured, so the row's cells are as
            // high as the header or footer.
            placeholder.reference = view;
            return placeholder;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headerCells();
            // Only real items can be enabled, so headers, footers and padding cells are not
            // clickable.
            return item >= 0 && item < itemCount() && adapter.isEnabled(item);
        }

        @Override
        public boolean isEmpty() {
            // Any header or footer keeps the grid from counting as empty.
            return itemCount() == 0 && grid.headerViews.isEmpty() && grid.footerViews.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
            // The first observer registers the forwarder with the wrapped adapter and the last one
            // to leave removes it; observerCount counts this adapter's observers.
            if (adapter != null && observerCount++ == 0) {
                adapter.registerDataSetObserver(forwarder);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            if (adapter != null && --observerCount == 0) {
                adapter.unregisterDataSetObserver(forwarder);
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }
    }
}
