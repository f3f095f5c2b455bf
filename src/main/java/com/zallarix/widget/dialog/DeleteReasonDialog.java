package com.zallarix.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for one reason from a list (for example why a post is deleted). getSelectedIndex gives the
 * reason picked, or -1 while none is. With a SelectedListener, confirm reports the reason (its
 * 1-based number and its text) only once one is picked.
 */
public class DeleteReasonDialog extends TwoButtonDialog {

    private final ListView listView;
    private List<String> reasons = new ArrayList<>();

    public DeleteReasonDialog(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        content.addView(listView, content.indexOfChild(messageView) + 1,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows title and reasons with the two buttons; the listeners decide when the dialog closes
     * (cancel without a listener closes it).
     */
    public void setup(String title, List<String> reasons, String cancelText, String confirmText,
                      View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        setTitleText(title);
        this.reasons = reasons == null ? new ArrayList<String>() : reasons;
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, this.reasons));
        listView.clearChoices();
        setButtons(cancelText, cancelListener, confirmText, confirmListener, false);
    }

    /** setup, then shows the dialog. */
    public void show(String title, List<String> reasons, String cancelText, String confirmText,
                     View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        setup(title, reasons, cancelText, confirmText, cancelListener, confirmListener);
        show();
    }

    /** As setup; confirm with a reason picked reports it to the listener. */
    public void setData(String title, List<String> reasons, String cancelText, String confirmText,
                        View.OnClickListener cancelListener, final SelectedListener listener) {
        setup(title, reasons, cancelText, confirmText, cancelListener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = getSelectedIndex();
                if (index >= 0 && listener != null) {
                    List<String> selected = new ArrayList<>();
                    selected.add(DeleteReasonDialog.this.reasons.get(index));
                    listener.selectedComplete(index + 1, selected);
                }
            }
        });
    }

    /** The position of the reason picked, or -1. */
    public int getSelectedIndex() {
        int position = listView.getCheckedItemPosition();
        return position >= 0 && position < reasons.size() ? position : -1;
    }

    /** Told of the reason confirmed: its number (1-based) and its text. */
    public interface SelectedListener {
        void selectedComplete(int operateType, List<String> reasons);
    }
}
