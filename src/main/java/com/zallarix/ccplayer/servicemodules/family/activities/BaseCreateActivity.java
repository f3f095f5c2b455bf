/*
 * Base screen for the create forms: a title-bar list whose rows are CreateItem entries that the
 * subclass supplies. findView looks up the list, bindData styles it, calls loadItems and wraps
 * items in a CreateItemAdapter, and setListener then attaches click and touch listeners to that
 * adapter and list. The items list is saved under "data". On restore, matching rows are copied
 * back by id before the adapter is refreshed.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.family.adapters.CreateItemAdapter;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public abstract class BaseCreateActivity extends BaseTitleBarActivity{
    protected ListView listView;
    protected CreateItemAdapter createAdapter;
    /**
     * Rows shown in the list; filled by loadItems and carried through saved state.
     */
    protected ArrayList<CreateItem> items = new ArrayList<>();
    protected int selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titlebar_listview);
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void bindData() {
        super.bindData();

        listView.setPadding(0, 0, 0, 0);
        listView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_line));
        listView.setDividerHeight(ScreenUtils.dp2px(0.5f));
        listView.setCacheColorHint(ContextCompat.getColor(this, R.color.transparent));
        // loadItems fills items before the adapter is built over it.
        loadItems();
        listView.setAdapter(createAdapter = new CreateItemAdapter(this, items));
    }

    /**
     * Subclasses add their rows to items here; called from bindData.
     */
    protected abstract void loadItems();

    @Override
    protected void setListener() {
        super.setListener();
        // Needs bindData to have run first, since createAdapter is only assigned there.
        createAdapter.setItemClickListener(new CreateItemClickForwarder(this));
        listView.setOnTouchListener(new KeyboardDismissTouchListener(this));
    }

    /**
     * Returns the first row with the given id, or null when none matches or items is empty.
     */
    protected CreateItem findItemById(int id) {
        for (CreateItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Default click handling only records the clicked row's id in selectedId.
     */
    protected void onItemClick2(View view, CreateItem item) {
        selectedId = item.getId();
    }

    /**
     * Hook run after saved values are copied back and the adapter refreshed; empty by default.
     */
    protected void onItemsRestored() {

    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<CreateItem> datas = (ArrayList<CreateItem>) savedInstanceState.getSerializable("data");
            // Rows come from loadItems, not the bundle. Each non-divider row takes the values of
            // the first saved row with the same id. For example, current ids 2,3 with saved ids
            // 3,2 update both rows, while a row with no saved match keeps its fresh values.
            for (CreateItem item : items) {
                if (!item.isTypeDivider()) {
                    for (CreateItem data : datas) {
                        if (item.getId() == data.getId()) {
                            item.copy(data);
                            break;
                        }
                    }
                }
            }
            // createAdapter is null until bindData has run.
            if (createAdapter != null) {
                createAdapter.notifyDataSetChanged();
            }
            onItemsRestored();
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Stores the whole list, dividers included, so restore can match rows by id.
        outState.putSerializable("data", items);
    }
}
