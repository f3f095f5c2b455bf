/*
 * Binds recommended users to list rows, showing avatar, shadow and a name whose color marks
 * selection, and keeps a running count of selected users. The count is reported to the hosting
 * NewUserGuideActivity as "all selected" and "any selected". Rows toggle through
 * UserClickListener, which changes the count by one; selectAll sets every user and the count at
 * once.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.a;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.adapters.listview.common.CommonAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.InterestedUser;
import com.zallarix.ccplayer.servicemodules.newuserguide.widgets.ShadowLayout;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

public class UserAdapter extends CommonAdapter {

    /**
     * Name text color for users that are not selected.
     */
    private int unselectedColor=(Color.parseColor("#000000"));
    /**
     * Name text color for selected users.
     */
    private int selectedColor=(Color.parseColor("#57D3A2"));

    /**
     * Must match the number of selected users in the data; UserClickListener and selectAll keep it
     * in step.
     */
    int selectedCount = 0;//选中的数量

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder,(InterestedUser)item,position);
    }

    public UserAdapter(Context context, List data) {
        super(context, R.layout.item_interested_user, data);
        // Counts users already selected in the given data so the first report is right.
        for(InterestedUser user: (List<InterestedUser>) getData()){
            if (user.isSelected()) selectedCount++;
        }
        notifySelection();
    }

    protected void bindItem(ViewHolder holder, InterestedUser user, int position) {
        updateUserViews(holder,user);
        // A new listener is attached on each bind because rows are recycled; it holds the user and
        // holder of this bind.
        holder.getConvertView().setOnClickListener(new UserClickListener(this,user,holder));
        holder.setText(R.id.nameTv,user.getUserName());
    }

    /**
     * Redraws only this row from the user's selection; called on bind and after each click.
     */
    final void updateUserViews(ViewHolder holder, InterestedUser user){
        AvatarPendantView avatarView = (AvatarPendantView) holder.getView(R.id.headView);
        ShadowLayout iconShadowLayout = (ShadowLayout) holder.getView(R.id.shadowView);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv);

        // setvPlusCanClick(false) is applied on every bind before the avatar data is set.
        avatarView.setvPlusCanClick(false);
        avatarView.setData(user);
        avatarView.setSel(user.isSelected());
        iconShadowLayout.setIsShadowed(user.isSelected());//头像选中后背景色的变化
        nameTv.setTextColor(user.isSelected() ? selectedColor : unselectedColor);//名称选中时颜色为绿色
    }


    /**
     * An empty list gives 0 == 0 and counts as all selected.
     */
    private boolean isAllSelected(){
        return selectedCount == getCount();
    }

    /**
     * Sets the count directly, e.g. 8 users gives 8 or 0, and refreshes every row.
     */
    public void selectAll(boolean select){
        selectedCount = select? getCount():0;
        for(InterestedUser user: (List<InterestedUser>) getData()){
            user.setSelected(select);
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
