/*
 * Builds its layout in code: a vertical root holding a ListView of choices and a separate cancel
 * row, in a window held at the bottom at full width. setItems copies the choices into the list the
 * inner adapter reads, keeps the listener and refreshes the rows. The list's own click handler
 * closes the sheet, then forwards to that listener. The cancel row calls cancel, which closes the
 * sheet without reaching the item listener.
 */
package com.zallarix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen, with a cancel row under them. A tap on a choice
 * closes the sheet and reports it to the item click listener (the item's id as the row id).
 */
public class BottomDialog extends Dialog {

    private final ListView listView;
    /**
     * Shared with ItemAdapter and changed only through setItems, which refreshes the list
     * afterwards.
     */
    private final List<BottomDialogItem> items = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public BottomDialog(Context context) {
        super(context);
        // Must come before setContentView: Dialog rejects window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is closed before the listener runs, so the listener finds it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    // id here is the item's own id, taken from ItemAdapter.getItemId.
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = createRow(context);
        cancel.setText(android.R.string.cancel);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6 dp gap shows the grey root background between the choices and the cancel row.
        cancelParams.topMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
        root.addView(cancel, cancelParams);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the root's own colours show, in place of the
            // default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height; the bottom gravity set above keeps the sheet at the
            // screen's lower edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView createRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        // 14 dp of padding on each side; at density 2 that is 28 px, truncated to an int.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public void setItems(List<BottomDialogItem> newItems, AdapterView.OnItemClickListener listener) {
        items.clear();
        if (newItems != null) {
            // Copies the entries, so a later change to the caller's list does not reach the rows
            // until the next setItems.
            items.addAll(newItems);
        }
        this.listener = listener;
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public BottomDialogItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The int id is widened to long, and that is the id the click listener receives.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is a TextView, as every row from createRow is.
            TextView row = convertView instanceof TextView ? (TextView) convertView : createRow(parent.getContext());
            BottomDialogItem item = items.get(position);
            CharSequence text = item.text;
            if (!TextUtils.isEmpty(item.subText)) {
                text = item.text + "\n" + item.subText;
            }
            row.setText(text);
            // textColor holds a colour resource, resolved here without a theme; 0 keeps the
            // default grey.
            row.setTextColor(item.textColor != 0 ? parent.getContext().getResources().getColor(item.textColor, null) : 0xFF333333);
            row.setId(item.id);
            return row;
        }
    }

    /** One choice: an id, its text, an optional second line and a text colour resource (0 for the default). */
    public static class BottomDialogItem {
        /**
         * Public fields, set directly by callers; id also becomes the row view's id.
         */
        public int id;
        public String text;
        public String subText;
        public int textColor;

        public String getText() {
            return text;
        }
    }
}
