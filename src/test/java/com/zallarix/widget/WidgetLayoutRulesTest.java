/*
 * Checks layout and click rules of four widgets. TagFlowLayout wraps tag views onto a new line
 * when a row is full and reports the tapped position, and TagView shows no more tags than its
 * limit and hands back the tapped Tag. GridViewWithHeaderAndFooter's adapter gives headers and
 * footers whole rows and pads the last item row. SearchTextView shortens text so that a keyword
 * beyond the room shown stays visible. Sizes are in pixels.
 */
package com.zallarix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zallarix.widget.flowlayout.FlowLayout;
import com.zallarix.widget.flowlayout.TagAdapter;
import com.zallarix.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetLayoutRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A plain view with a fixed pixel size in margin layout params.
     */
    private static View box(Context context, int width, int height) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        return view;
    }

    @Test
    public void tagFlowLayoutBreaksLinesAndReportsTappedPosition() {
        TagFlowLayout layout = new TagFlowLayout(context);
        final int[] tapped = {-1};
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tapped[0] = position;
                return true;
            }
        });
        layout.setAdapter(new TagAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = box(parent.getContext(), 40, 10);
                view.setTag(s);
                return view;
            }
        });
        // The width is exactly 100 and the height unbounded, so the measured height is set by the
        // lines.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // two boxes of 40 fit in 100, the third starts a second line
        assertEquals(20, layout.getMeasuredHeight());
        // Boxes 0 and 1 take x 0 and 40; box 2 would end at 120 > 100, so it starts the next line
        // at x 0, y 10.
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(10, layout.getChildAt(2).getTop());

        // Tapping the third child reports adapter position 2.
        layout.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);

        // Removing b leaves two child views.
        layout.removeTagByName("b");
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void tagViewShowsAtMostMaxCountAndHandsTheTappedTagOn() {
        TagView tagView = new TagView(context);
        final TagView.Tag[] clicked = new TagView.Tag[1];
        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onClick(TagView.Tag tag) {
                clicked[0] = tag;
            }
        });
        List<TagView.Tag> tags = Arrays.asList(new TagView.Tag(1, "one"), new TagView.Tag(2, "two"));
        // A limit of 1 keeps only the first tag's view.
        tagView.setTags(tags, 1);

        assertEquals(1, tagView.getChildCount());
        assertEquals("one", ((TextView) tagView.getChildAt(0)).getText().toString());
        tagView.getChildAt(0).performClick();
        // The listener gets the same Tag object that was passed in.
        assertSame(tags.get(0), clicked[0]);
    }

    @Test
    public void gridHeadersAndFootersTakeWholeRowsAndTheLastItemRowIsFilledUp() {
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(context);
        grid.setNumColumns(2);
        grid.addHeaderView(box(context, 10, 10));
        grid.addFooterView(box(context, 10, 10));
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("x", "y", "z")));
        // getAdapter returns the wrapping adapter, whose positions include header, padding and
        // footer cells.
        ListAdapter adapter = grid.getAdapter();

        // one header row (2 cells), 3 items padded to 4 cells, one footer row (2 cells)
        assertEquals(8, adapter.getCount());
        // The header fills positions 0 and 1, so items start at 2; z lands at 4, 5 is padding and
        // 6 and 7 are the footer.
        assertEquals("x", adapter.getItem(2));
        assertEquals("z", adapter.getItem(4));
        // The last item is enabled, while padding and header cells are not.
        assertTrue(adapter.isEnabled(4));
        assertFalse(adapter.isEnabled(5));
        assertFalse(adapter.isEnabled(0));
    }

    @Test
    public void searchTextKeepsAKeywordBeyondTheRoomShown() {
        TextView textView = new TextView(context);
        String text = "0123456789012345678901234567890123456789 keyword";
        // The room is the width of ten digits in this paint.
        float room = textView.getPaint().measureText("0123456789");

        // The keyword is given in upper case while the text holds it in lower case, and the result
        // must still end with it.
        String cut = SearchTextView.ellipsizeText((int) room, 1, text, new String[]{"KEYWORD"}, textView.getPaint());

        // The front of the text is dropped behind a leading ellipsis so the end, which holds the
        // keyword, fits.
        assertTrue(cut.startsWith("…"));
        assertTrue(cut.endsWith("keyword"));
        // text whose keyword already shows comes back unchanged
        assertEquals("key 0123456789", SearchTextView.clipText((int) room, 1, "key 0123456789", "key", textView.getPaint()));
    }
}
