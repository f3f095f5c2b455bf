/*
 * Row of equal-share count-and-name cells, rebuilt from scratch from a list of PostTabModel on
 * every setData call.
 */
package com.zallarix.ccplayer.servicemodules.family.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.cyrovel.youxin.R;

import java.util.List;

public class FamilyDetailHeaderBottomView extends LinearLayout {
    public FamilyDetailHeaderBottomView(Context context) {
        super(context);
    }

    public FamilyDetailHeaderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PostTabModel> data){
        // Old cells are removed first, so a null or empty list leaves the row empty instead of
        // showing stale counts.
        removeAllViews();

        if(data == null || data.size() == 0)return ;

        for (int i = 0; i < data.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_view_family_detail_header_bottom, null);
            addView(view);
            // The cell was inflated without a root, so it has params only after addView supplies
            // LinearLayout defaults; weight 1 then splits the row evenly among the cells.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.weight = 1;
            TextView countTextView = (TextView) view.findViewById(R.id.countTextView);
            TextView nameTextView = (TextView) view.findViewById(R.id.nameTextView);

            PostTabModel postTabModel = data.get(i);
            // The shown count is the model's type value, formatted by largeNumToString with the
            // true flag.
            countTextView.setText(PostBarControlUtil.largeNumToString(postTabModel.getType(),true));
            nameTextView.setText(postTabModel.getName());
        }
    }
}
