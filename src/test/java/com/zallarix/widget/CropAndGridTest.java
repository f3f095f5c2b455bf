/*
 * Checks two widgets. CutZoomImageView's getCutBitmap returns JPEG bytes for the image area under
 * the cut frame, capped at 640 pixels on the long side. ExpandableGridView wraps the given adapter
 * in gridAdapter, which groups each group's children into rows of setNumColumns cells. A tap on a
 * cell in a row is mapped back to its child index.
 */
package com.zallarix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropAndGridTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cutTakesTheFrameAndCapsItsSize() {
        CutZoomImageView view = new CutZoomImageView(context);
        // The view is measured and laid out at 1000x800 first, giving it a size for the image and
        // frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 800);
        view.setImageBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        // A 600x300 frame is covered by the whole 2:1 image, so the cut is all of it, cut down to
        // 640 pixels on its long side.
        view.setCutSize(600, 300);
        byte[] jpeg = view.getCutBitmap();
        assertNotNull(jpeg);
        // Decoding the bytes shows a 640x320 cut, which is the 2:1 image scaled so its long side
        // is 640.
        Bitmap cut = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(640, cut.getWidth());
        assertEquals(320, cut.getHeight());
    }

    @Test
    public void gridPacksChildrenIntoRowsAndReportsTheChild() {
        ExpandableGridView grid = new ExpandableGridView(context);
        // With two columns, 5 children fill rows of 2, 2 and 1, so ceil(5/2) = 3 rows.
        grid.setNumColumns(2);
        grid.setAdapter(new BaseExpandableListAdapter() {
            public int getGroupCount() { return 1; }
            public int getChildrenCount(int group) { return 5; }
            public Object getGroup(int group) { return "g"; }
            public Object getChild(int group, int child) { return child; }
            public long getGroupId(int group) { return group; }
            public long getChildId(int group, int child) { return child; }
            public boolean hasStableIds() { return false; }
            public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
                return new TextView(parent.getContext());
            }
            public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
                return new TextView(parent.getContext());
            }
            public boolean isChildSelectable(int group, int child) { return true; }
        });
        // A one-element array lets the listener record the child index it is given.
        final int[] clicked = {-1};
        grid.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                clicked[0] = child;
                return true;
            }
        });
        // gridAdapter is the wrapping adapter; its children are rows, not the original children.
        android.widget.ExpandableListAdapter wrapped = grid.gridAdapter;
        assertEquals(3, wrapped.getChildrenCount(0));
        // Row 2 holds only child 4, yet it still has two cells, one for each column.
        ViewGroup lastRow = (ViewGroup) wrapped.getChildView(0, 2, true, null, new FrameLayout(context));
        assertEquals(2, lastRow.getChildCount());
        // Tapping the first cell of row 2 reports child 2 × 2 + 0 = 4.
        lastRow.getChildAt(0).performClick();
        assertEquals(4, clicked[0]);
    }

}
