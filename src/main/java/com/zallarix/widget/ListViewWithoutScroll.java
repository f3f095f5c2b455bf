/*
 * Lays out every adapter item as a child of a vertical LinearLayout, with no scrolling or
 * recycling beyond a simple cache. setAdapter registers an observer, so any data change or
 * invalidation calls rebuildViews. rebuildViews removes all children and adds items either
 * directly or grouped into sections by sectionSizes. Each item view gets the id position + 20,
 * from which addItemToLayout recovers the position for its click and long-click listeners. Divider
 * settings, margins and selector background are read during each rebuild, so setters take effect
 * on the next one.
 */
package com.zallarix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewWithoutScroll extends LinearLayout {
    Adapter adapter = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private DataSetObserver dataSetObserver;
    /**
     * Item counts per section; when set, items are grouped into section layouts instead of being
     * added directly. Entries of zero or less are skipped.
     */
    private Integer[] sectionSizes;
    private boolean footerDividersEnabled;
    private boolean headerDividersEnabled;
    private boolean shortFooterDividersEnabled;
    private boolean shortHeaderDividersEnable;
    private int dividerLineHeight = ScreenUtils.dp2px(0.5f);
    /**
     * Height of the header, footer and between-section dividers; dividerLineHeight is used for the
     * lines between items.
     */
    private int blockDividerHeight = defaultDividerHeight;
    private boolean dividerMarginLeftAble = true;
    private int dividerLineMarginLeft = defaultMarginLeft;
    private int dividerLineMarginRight = 0;
    private boolean selectorAble = true;
    private int dividerResId;
    private int blockMarginTop;
    private int blockBackground;
    private static int defaultMarginLeft = ScreenUtils.dp2px(0f);
    private final static int defaultDividerHeight = ScreenUtils.dp2px(0.5f);

    /**
     * Views created by the adapter, kept by position and offered back as convertView on rebuilds
     * when compoundAble is true.
     */
    private List<View> childViews = new ArrayList<>();
    private boolean compoundAble = true;

    public ListViewWithoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean hasOverlappingRendering() {
        //关闭重叠渲染，避免设置透明度时额外的离屏绘制
        return false;
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so it no longer triggers rebuilds.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        // Setting the same adapter again keeps the cache, so its views are reused; a different
        // adapter starts with an empty cache.
        if (this.adapter != adapter) {
            childViews.clear();
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            dataSetObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        this.rebuildViews();
    }

    /**
     * 是否缓存创建的子view，以便重建时交给adapter复用，默认情况为true
     */
    public void setCompoundAble(boolean compoundAble) {
        this.compoundAble = compoundAble;
    }

    private void rebuildViews() {
        if(adapter != null) {

            // Every rebuild starts from no children; with zero items the layout stays empty and no
            // header or footer divider is added.
            removeAllViews();

            int count = adapter.getCount();
            if (count == 0) {
                return;
            }

            if (headerDividersEnabled) addDivider(null);

            List<View> sectionViews = null;
            if (sectionSizes != null) {
                sectionViews = new ArrayList<View>();
            }

            for (int i = 0; i < count; i++) {
                View convertView = null;
                // Cached views are reused only without sections; in section mode each item gets a
                // null convertView.
                if (sectionViews == null) {
                    convertView = getCachedView(i);
                }

                View view = adapter.getView(i, convertView, this);
                // A view is cached only when no convertView was passed, and it is appended after
                // the ones already kept.
                if (convertView == null && compoundAble) {
                    childViews.add(view);
                }
                // Example: item 3 gets id 23, and addItemToLayout turns that back into position 3.
                view.setId(i + 20);
                if (sectionViews != null) {
                    sectionViews.add(view);
                } else {
                    addItemToLayout(this, view, count, i, 0);
                }
            }

            // Walks sectionSizes to slice consecutive runs; for example, sizes {2, 0, 3} give
            // items 0–1 as section 0 and items 2–4 as section 2.
            if (sectionViews != null && sectionViews.size() != 0) {
                int startPostion = 0;
                for (int i = 0; i < sectionSizes.length; i++) {
                    Integer sectionSize = sectionSizes[i];
                    if (sectionSize > 0) {
                        int endPositon = startPostion + sectionSize;
                        addSection(sectionViews.subList(startPostion, endPositon), i);
                        startPostion = endPositon;
                    }
                }
            }

            if (footerDividersEnabled)
                this.addDivider(null);
        }
    }

    private View getCachedView(int index) {
        if (childViews.size() > index) {
            return childViews.get(index);
        }
        return null;
    }

    public void setBlockDividerHeight(int height) {
        blockDividerHeight = height;
    }

    /**
     * A null layout adds the divider to this view; otherwise it goes into the given section.
     */
    private void addDivider(ViewGroup layout) {
        // The height is blockDividerHeight, not the thin line height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                blockDividerHeight);
        View dividerView = new View(this.getContext());
        dividerView.setBackgroundResource(dividerResId);

        if (layout == null) {
            this.addView(dividerView, params);
        } else {
            layout.addView(dividerView, params);
        }
    }

    private void addSection(List<View> views, int index) {
        if (views == null) {
            return;
        }

        LinearLayout sectionView = new LinearLayout(this.getContext());
        sectionView.setId(index + 10);
        sectionView.setOrientation(LinearLayout.VERTICAL);
        int size = views.size();

        for (int i = 0; i < size; i++) {
            View v = views.get(i);
            addItemToLayout(sectionView, v, size, i, index);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first section never gets blockMarginTop, so the margin only separates sections.
        if (blockMarginTop != 0 && index > 0) {
            params.setMargins(0, blockMarginTop, 0, 0);
        }

        if (blockBackground != 0) sectionView.setBackgroundResource(blockBackground);

        this.addView(sectionView, params);
        // With no block background, a block divider goes inside each section except the last.
        if (blockBackground == 0 && index < sectionSizes.length - 1) {
            this.addDivider(sectionView);
        }
    }

    /**
     * position is counted within the section, or within the whole list when there are no sections;
     * index is the section number, 0 without sections.
     */
    private void addItemToLayout(LinearLayout section, View view, int total, int position, int index) {
        // The listener position comes from the view id rather than from position, so it stays the
        // adapter position even inside a section.
        final int id = view.getId() - 20;
        view.setOnClickListener(new ListItemClickListener(this,id));

        view.setOnLongClickListener(new ListItemLongClickListener(this,id));

        if (position == 0 && shortHeaderDividersEnable) {
            addDividerLine(section);
        }
        section.addView(view);
        // A line follows every item but the last; the last item gets a line only in the final
        // section or when short footer dividers are on.
        if (position != total - 1) {
            addDividerLine(section);
        } else if (position == total - 1 && sectionSizes != null && sectionSizes.length - 1 == index) {
            addDividerLine(section);
        } else if (position == total - 1 && shortFooterDividersEnabled) {
            addDividerLine(section);
        }

        // With selectorAble, the pressed-state background replaces any background the adapter set
        // on the item.
        if (selectorAble) {
            view.setBackgroundResource(R.drawable.session_item_press_bg);
        }
    }

    /**
     * Both a change and an invalidation fully rebuild the children.
     */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            rebuildViews();
        }

        @Override
        public void onInvalidated() {
            rebuildViews();
        }
    }

    public boolean isBackground = true;

    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public void setDividerMarginLeftAble(boolean dividerMarginLeftAble) {
        this.dividerMarginLeftAble = dividerMarginLeftAble;
    }

    public void setDividerLineMarinLeft(int dividerLineMarginLeft) {
        this.dividerLineMarginLeft = dividerLineMarginLeft;
    }

    public void setDividerLineMarinRight(int dividerLineMarginRight) {
        this.dividerLineMarginRight = dividerLineMarginRight;
    }

    private void addDividerLine(LinearLayout layout) {
        View divider = new View(this.getContext());
        divider.setBackgroundResource(dividerResId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dividerLineHeight);
        // Margins apply only while dividerMarginLeftAble is true, and then they cover both left
        // and right.
        if (dividerMarginLeftAble) {
            params.setMargins(dividerLineMarginLeft, 0, dividerLineMarginRight, 0);
        }
        layout.addView(divider, params);
    }

    public void setDivider(int resId) {
        dividerResId = resId;
    }

    public void setDividerLineHeight(int height) {
        dividerLineHeight = height;
    }

    public void setSelectorAble(boolean selectorAble) {
        this.selectorAble = selectorAble;
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        this.footerDividersEnabled = footerDividersEnabled;
    }

    public void setShortFooterDividersEnabled(boolean footerDividersEnabled) {
        this.shortFooterDividersEnabled = footerDividersEnabled;
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        this.headerDividersEnabled = headerDividersEnabled;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    final void dispatchItemClick(AdapterView<?> parent, View view, int positon, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, positon, id);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setShortHeaderDividersEnable(boolean shortHeaderDividersEnable) {
        this.shortHeaderDividersEnable = shortHeaderDividersEnable;
    }
}
