/*
 * Builds an emoji panel in code from the series given to setBuilder. Each series is split into
 * fixed-size grid pages kept in one flat page list, and seriesFirstPage records where each series
 * begins in that list. A ViewPager shows the list through PageAdapter, which gives each page a
 * GridView fed by CellAdapter; swipes and tab taps both end in showSeriesOf, which syncs the
 * indicator and the tab highlight. Cell taps call onEmojiClick or onDeleteClick, which edit the
 * bound EditText if one is set and then notify the delegate if one is set.
 */
package com.zallarix.widget.emotionkbd;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiItem;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.ccplayer.servicemodules.emoji.SeriesInfo;
import com.zallarix.ccplayer.servicemodules.emotion.Emotion;
import com.zallarix.ccplayer.servicemodules.emotion.EmotionItem;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion panel: pages of emoji grids, a dot indicator of the pages of the current series,
 * and a row of series tabs. A tapped emoji goes into the bound EditText (as its picture) and to
 * the delegate; the last cell of each small-emoji page deletes backwards.
 */
public class EmotionKeyBoard extends LinearLayout {

    /** Told each chosen emotion and each tap on delete. */
    public interface Delegate {
        void selectEmotions(Emotion emotion);

        void delEmotions();
    }

    /** A delegate told the chosen emotion by its text. */
    public interface EmotionDelegate extends Delegate {
        void selectEmotions(EmotionItem item);

        /**
         * Forwards only EmotionItem instances; this default ignores any other emotion.
         */
        @Override
        default void selectEmotions(Emotion emotion) {
            if (emotion instanceof EmotionItem) {
                selectEmotions((EmotionItem) emotion);
            }
        }
    }

    /**
     * Media type that marks a series of big emotions. Such a series gets no delete cell and uses
     * every grid cell for items; this is decided from its first item only.
     */
    private static final int MEDIA_TYPE_BIG = 2;

    private final ViewPager pager;
    private final EmotionsIndicatorView indicator;
    private final LinearLayout tabLayout;
    /**
     * The pages of all series, in order; setBuilder rebuilds this list.
     */
    private final List<Page> pages = new ArrayList<>();
    /**
     * Index in pages of each series' first page. Series s runs up to the next entry, or to the end
     * of pages for the last series.
     */
    private final List<Integer> seriesFirstPage = new ArrayList<>();
    private EditText editText;
    private Delegate delegate;

    public EmotionKeyBoard(Context context) {
        this(context, null);
    }

    public EmotionKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        pager = new ViewPager(context);
        // Height 0 with weight 1 lets the pager take all the height left after the indicator and
        // the tab row.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicator = new EmotionsIndicatorView(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(16.0f)));
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabScroll.setBackgroundColor(Color.WHITE);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabScroll.addView(tabLayout);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(40.0f)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSeriesOf(position);
            }
        });
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Lays out the series of the panel: a series of rows by columns (its page count and last page
     * fields) fills as many pages as its emojis need.
     */
    public void setBuilder(EmotionKeyboard keyboard) {
        // Clears everything first, so a repeated call does not append to the old pages or tabs. A
        // null keyboard leaves the panel empty.
        pages.clear();
        seriesFirstPage.clear();
        tabLayout.removeAllViews();
        if (keyboard != null) {
            List<SeriesInfo> seriesList = keyboard.getSeries();
            for (int s = 0; s < seriesList.size(); s++) {
                addSeries(s, seriesList.get(s));
            }
        }
        pager.setAdapter(new PageAdapter());
        // Syncs the indicator and tabs for the first page right away; with no pages, it clears the
        // indicator.
        showSeriesOf(0);
    }

    private void addSeries(final int seriesIndex, SeriesInfo series) {
        List<EmojiItem> items = series.getChapters();
        // Both are clamped to at least 1, so the grid and the per-page count are never zero.
        int rows = Math.max(1, series.getPageCount());
        int columns = Math.max(1, series.getLastPage());
        boolean big = !items.isEmpty() && items.get(0).getMediaType() == MEDIA_TYPE_BIG;
        // Small series reserve one cell for delete: 3 rows by 7 columns hold 20 emojis, and 45
        // emojis fill pages starting at 0, 20 and 40, the last with 5. The max keeps perPage
        // positive for a 1 by 1 grid, where 0 would keep the loop below from ever ending.
        int perPage = big ? rows * columns : Math.max(1, rows * columns - 1);
        seriesFirstPage.add(pages.size());
        int count = 0;
        // The count == 0 test gives an empty series one empty page, so its tab still has a page to
        // jump to and seriesFirstPage stays valid.
        for (int start = 0; start < items.size() || count == 0; start += perPage) {
            Page page = new Page();
            page.series = seriesIndex;
            page.columns = columns;
            page.rows = rows;
            page.withDelete = !big;
            // subList returns views of the series' list, not copies; the min calls keep both
            // bounds inside it.
            page.items = items.subList(Math.min(start, items.size()), Math.min(start + perPage, items.size()));
            pages.add(page);
            count++;
        }
        ImageView tab = new ImageView(getContext());
        int padding = ScreenUtils.dp2px(8.0f);
        tab.setPadding(padding, padding, padding, padding);
        loadImage(tab, series.getCoverUrl());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation to the series' first page; the page change listener then
                // updates the indicator and the tabs.
                pager.setCurrentItem(seriesFirstPage.get(seriesIndex), false);
            }
        });
        tabLayout.addView(tab, new LayoutParams(ScreenUtils.dp2px(56.0f), LayoutParams.MATCH_PARENT));
    }

    /** Points the indicator at the page within its series and marks the series tab. */
    void showSeriesOf(int position) {
        // Out of range happens when there are no pages at all; the indicator is then cleared.
        if (position < 0 || position >= pages.size()) {
            indicator.setCount(0);
            return;
        }
        int series = pages.get(position).series;
        int first = seriesFirstPage.get(series);
        // For example, with series starts 0, 3 and 5 and 6 pages, position 4 belongs to series 1,
        // so the indicator gets 2 dots with index 1.
        int next = series + 1 < seriesFirstPage.size() ? seriesFirstPage.get(series + 1) : pages.size();
        indicator.setCount(next - first);
        indicator.setCurrentItem(position - first);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setBackgroundColor(i == series ? Color.parseColor("#FFE5E5E5") : Color.TRANSPARENT);
        }
    }

    /** "drawable://name" is a drawable of the app by name; any other uri goes to the image loader. */
    private void loadImage(ImageView view, String uri) {
        if (uri == null) {
            return;
        }
        String prefix = "drawable://";
        if (uri.startsWith(prefix)) {
            String name = uri.substring(prefix.length());
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when nothing is found, so the lookup is retried under the
            // package name of the referenced R class.
            if (id == 0) {
                id = getResources().getIdentifier(name, "drawable", com.cyrovel.youxin.R.class.getPackage().getName());
            }
            if (id != 0) {
                view.setImageResource(id);
            }
        } else {
            ImageLoader.getInstance().displayImage(uri, view);
        }
    }

    void onEmojiClick(EmojiItem item) {
        if (editText != null) {
            // A missing selection reads as -1 and is clamped to 0, so the text goes at the start;
            // min and max handle a selection made backwards.
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            // Replaces the selection, or inserts at the cursor when start equals end.
            editText.getText().replace(Math.min(start, end), Math.max(start, end),
                    EmojiManager.parseEmojis(item.getText(), true));
        }
        if (delegate != null) {
            delegate.selectEmotions(item);
        }
    }

    void onDeleteClick() {
        if (editText != null) {
            // A down and up pair of DEL key events makes the EditText act as if the backspace key
            // were pressed.
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        if (delegate != null) {
            delegate.delEmotions();
        }
    }

    /**
     * One grid page of a series; withDelete is false on a big-emotion page.
     */
    private static final class Page {
        int series;
        int rows;
        int columns;
        boolean withDelete;
        List<EmojiItem> items;
    }

    private final class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Page page = pages.get(position);
            GridView grid = new GridView(getContext());
            grid.setNumColumns(page.columns);
            grid.setGravity(Gravity.CENTER);
            grid.setSelector(android.R.color.transparent);
            // Passes the pager's current height so the rows share it evenly; the height is 0
            // before layout.
            grid.setAdapter(new CellAdapter(page, container.getHeight()));
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private final class CellAdapter extends BaseAdapter {

        final Page page;
        final int cellHeight;

        CellAdapter(Page page, int pageHeight) {
            this.page = page;
            // Without a measured height, the cell falls back to a fixed size, larger for big
            // emotions.
            this.cellHeight = pageHeight > 0 ? pageHeight / page.rows : ScreenUtils.dp2px(page.withDelete ? 40.0f : 70.0f);
        }

        @Override
        public int getCount() {
            // Small pages always show the full grid, so delete stays in the last cell. A 3 by 7
            // page with 5 emojis has 21 cells: 0 to 4 are emojis, 5 to 19 are empty and 20 is
            // delete.
            return page.withDelete ? page.rows * page.columns : page.items.size();
        }

        /** The emoji of the cell; null for the delete cell and the empty cells before it. */
        @Override
        public EmojiItem getItem(int position) {
            return position < page.items.size() && !(page.withDelete && position == getCount() - 1)
                    ? page.items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles the GridView's old cell when it is an ImageView.
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
            int padding = ScreenUtils.dp2px(page.withDelete ? 6.0f : 4.0f);
            cell.setPadding(padding, padding, padding, padding);
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Clears the image and listener left from the cell's previous position, so a recycled
            // empty cell shows nothing and does nothing.
            cell.setImageDrawable(null);
            cell.setOnClickListener(null);
            final EmojiItem item = getItem(position);
            if (item != null) {
                loadImage(cell, item.getUri());
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEmojiClick(item);
                    }
                });
            } else if (page.withDelete && position == getCount() - 1) {
                // Reached only for the delete cell; other empty cells get no image and no
                // listener.
                cell.setImageResource(android.R.drawable.ic_input_delete);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteClick();
                    }
                });
            }
            return cell;
        }
    }
}
