/*
 * Multi-type list adapter for the create forms. Four delegates pick each CreateItem's row type
 * from its flags (button, input, cover, divider) and call back into the matching bind method here.
 * Button and cover rows store their item in the row tag and share this adapter as click listener,
 * so handleOnClick can pass the item to the registered ItemClickListener. Input rows swap the
 * previous TextWatcher on their EditText for one tied to the current item, and focusInput decides
 * whether an input bind requests focus.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.MultiTypeAdapter;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.zallarix.ccplayer.servicemodules.reports.ReasonLengthFilter;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.CircleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class CreateItemAdapter extends MultiTypeAdapter<CreateItem> implements View.OnClickListener {
    /**
     * Becomes true once an input row is touched; while true, each input bind requests focus for
     * its EditText.
     */
    boolean focusInput = false;
    private ItemClickListener itemClickListener;

    public CreateItemAdapter(Context context, List<CreateItem> datas) {
        super(context, datas);
        // Each delegate accepts one CreateItem type flag and routes binding back to this adapter.
        addItemViewDelegate(new ButtonItemDelegate(this));
        addItemViewDelegate(new InputItemDelegate(this));
        addItemViewDelegate(new CoverItemDelegate(this));
        addItemViewDelegate(new DividerItemDelegate(this));
    }

    void bindButtonItem(ListViewHolder holder, CreateItem item, int position) {
        holder.setText(R.id.titleTv, item.getTitle());
        CircleImageView iconIv = (CircleImageView) holder.getView(R.id.iconIv);
        // Both branches set both visibilities because rows are recycled. Icon mode hides the
        // content text and shows the 50 dp icon; otherwise the text is shown and the icon hidden.
        if (item.isShowIcon()) {
            holder.setVisibility(R.id.contentTv, View.GONE);
            iconIv.setVisibility(View.VISIBLE);

            ImageUrlBuilder.loadImage(iconIv, item.getIconPicUrl(),
                    item.getIconPicUrl().getUrlBySize(ScreenUtils.dp2px(50), ImageUrlBuilder.PicType.HEADER),
                    R.drawable.icon_default_avatar_110, ScreenUtils.dp2px(50), ScreenUtils.dp2px(50));
        } else {
            holder.setVisibility(R.id.contentTv, View.VISIBLE);
            iconIv.setVisibility(View.GONE);
            holder.setText(R.id.contentTv, item.getContent());
        }
        // The item is stored under the titleTv key, where handleOnClick reads it back.
        holder.getConvertView().setTag(R.id.titleTv, item);
        holder.getConvertView().setOnClickListener(this);
    }

    void bindInputItem(ListViewHolder holder, CreateItem item, int position) {
        holder.setText(R.id.titleTv, item.getTitle());
        holder.setText(R.id.descTv, item.getMaxInputLengthString());

        EditText editText = (EditText) holder.getView(R.id.inputEt);
        // A recycled EditText still carries the watcher for the item it showed before. That
        // watcher is removed first, so the setText below and later edits do not reach it.
        Object oldWatcher = editText.getTag(R.id.inputEt);
        if (oldWatcher instanceof TextWatcher) editText.removeTextChangedListener((TextWatcher) oldWatcher);
        // The filter is replaced on every bind so the limit matches the current item's maximum
        // length.
        ReasonLengthFilter lengthFilter = new ReasonLengthFilter(item.getMaxInputLength());
        editText.setFilters(new InputFilter[]{lengthFilter});//设置输入框 textview 可输入最大长度
        // Runs after the old watcher is removed and before the new one is added, so restoring the
        // stored text fires neither watcher.
        editText.setText(item.getInputString());
        if (focusInput) editText.requestFocus();
        // Places the cursor after the restored text.
        editText.setSelection(item.getInputString().length());

        // Touching the field turns on focusInput for later binds.
        editText.setOnTouchListener(new InputTouchListener(this));
        InputTextWatcher watcher = new InputTextWatcher(this, item);
        editText.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag so the next bind of this recycled view can find
        // and remove it.
        editText.setTag(R.id.inputEt, watcher);
    }

    /**
     * Cover rows share the same tag key and click handling as button rows.
     */
    void bindCoverItem(ListViewHolder holder, CreateItem item, int position) {
        ImageView coverIv = (ImageView) holder.getView(R.id.coverIv);

        ImageUrlBuilder.loadImage(coverIv, item.getIconPicUrl(),
                item.getIconPicUrl().getUrlBySize(ScreenUtils.dp2px(160), ImageUrlBuilder.PicType.HEADER),
                R.drawable.bg_default, ScreenUtils.dp2px(45), ScreenUtils.dp2px(45));

        holder.getConvertView().setTag(R.id.titleTv, item);
        holder.getConvertView().setOnClickListener(this);

        holder.setText(R.id.textTv, item.getTitle());
    }

    void bindDividerItem(ListViewHolder holder, CreateItem item, int position) {
        View dividerView = holder.getConvertView();
        ViewGroup.LayoutParams params = dividerView.getLayoutParams();
        // Changes the height inside the row's current layout params to the item's divider height.
        params.height = item.getDividerHeight();
    }

    /**
     * Cover images get a 16:9 box across the screen's shorter side, using integer division: 1080
     * px gives 1080 * 9 / 16 = 607 px. Rows without coverIv are left alone.
     */
    public void onViewHolderCreated(ListViewHolder holder, View itemView) {
        ImageView coverIv = (ImageView) holder.getView(R.id.coverIv);
        if (coverIv != null) {
            ViewGroup.LayoutParams params = coverIv.getLayoutParams();
            params.height = ScreenUtils.getShorterSide() * 9 / 16;
        }
    }

    @Override
    public void onClick(View view) {
        handleOnClick(view);
    }

    /**
     * A click does nothing when no listener is registered or when the row's tag is not a
     * CreateItem.
     */
    protected void handleOnClick(View view) {
        if (itemClickListener != null) {
            Object tag = view.getTag(R.id.titleTv);
            if (tag instanceof CreateItem) {
                CreateItem item = (CreateItem) tag;
                itemClickListener.onItemClick(view, item);
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked row view and its item; only button and cover rows set this adapter as
     * their click listener.
     */
    public interface ItemClickListener {
        void onItemClick(View itemView, CreateItem item);
    }
}
