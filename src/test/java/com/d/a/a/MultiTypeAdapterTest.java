package com.d.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adapters.listview.common.ViewHolder;
import com.adapters.listview.common.delegate.ItemViewDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Rows bound by delegates written against either holder name, as the unified list mixes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTypeAdapterTest {

    @Test
    public void eachRowGoesToItsDelegateAndViewsAreReused() {
        Application app = RuntimeEnvironment.getApplication();
        c<String> adapter = new c<>(app, new ArrayList<>(Arrays.asList("#title", "body")));
        adapter.addItemViewDelegate(new com.d.a.a.a.a_2<String>() {
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            public boolean isForViewType(String item, int position) {
                return item.startsWith("#");
            }

            public void convert(d holder, String item, int position) {
                holder.a(android.R.id.text1, item.substring(1));
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<String>() {
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_2;
            }

            public boolean isForViewType(String item, int position) {
                return true;
            }

            public void convert(ViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text2, item);
            }
        });
        FrameLayout parent = new FrameLayout(app);

        View title = adapter.getView(0, null, parent);
        View body = adapter.getView(1, null, parent);

        assertEquals(2, adapter.getViewTypeCount());
        assertEquals("title", ((TextView) title.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("body", ((TextView) body.findViewById(android.R.id.text2)).getText().toString());
        assertSame(title, adapter.getView(0, title, parent));
    }
}
