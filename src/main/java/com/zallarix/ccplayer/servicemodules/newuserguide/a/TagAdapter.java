/*
 * Binds tag items to list rows and keeps a running count of selected tags, which it reports to the
 * hosting NewUserGuideActivity as "all selected" and "any selected". Rows toggle through
 * TagClickListener, which updates the count by one; selectAll sets every tag and the count at
 * once.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.a;

import android.content.Context;
import android.widget.TextView;

import com.adapters.listview.common.CommonAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.ccplayer.servicemodules.newuserguide.widgets.ShadowLayout;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class TagAdapter extends CommonAdapter {

    /**
     * Must match the number of selected tags in the data; TagClickListener and selectAll keep it
     * in step.
     */
    int selectedCount = 0;//选中的数量

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder holder, Object item, int position) {
         bindItem( holder,( TagView.Tag) item,position);
    }

    public TagAdapter(Context context, List data) {
        super(context, R.layout.item_interested_tag, data);
        // Counts tags already selected in the given data so the first report is right.
        for (TagView.Tag tag: (List<TagView.Tag>) getData()){
            if (tag.isSelected()) selectedCount++;
        }
        notifySelection();
    }

    protected void bindItem(ViewHolder holder, TagView.Tag tag, int position) {
        updateTagViews(holder,tag);
        // A new listener is attached on each bind because rows are recycled; it holds the tag and
        // holder of this bind.
        holder.getConvertView().setOnClickListener(new TagClickListener(this,tag,holder));
        holder.setText(R.id.tagTv,tag.getName());
    }

    final void updateTagViews(ViewHolder holder, TagView.Tag tag){
        ShadowLayout shadowLayout = (ShadowLayout) holder.getView(R.id.shadowView);
        TextView tagTv = (TextView) holder.getView(R.id.tagTv);
        shadowLayout.setIsShadowed(tag.isSelected()); //标签选中后的阴影背景
        tagTv.setSelected(tag.isSelected());
    }


    /**
     * An empty list gives 0 == 0 and counts as all selected.
     */
    private boolean isAllSelected(){
        return selectedCount == getCount();
    }

    /**
     * Sets the count directly, e.g. 6 tags gives 6 or 0, and refreshes every row instead of
     * counting one by one.
     */
    public void selectAll(boolean select){
        selectedCount = select? getCount():0;
        for(TagView.Tag tag: (List<TagView.Tag>) getData()){
            tag.setSelected(select);
        }
        notifyDataSetChanged();
        notifySelection();
    }

    /**
     * Reports only when the adapter's context is NewUserGuideActivity.
     */
    public void notifySelection() {
        if (getContext() instanceof NewUserGuideActivity) {
            ((NewUserGuideActivity) getContext()).setAllSelected(isAllSelected(),selectedCount > 0);
        }
    }




}
