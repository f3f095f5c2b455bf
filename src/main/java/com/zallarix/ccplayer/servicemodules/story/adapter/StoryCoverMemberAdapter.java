/*
 * Adapter for story cover members: each row shows a spacer, the member's cover image sized to the
 * screen's shorter side and 195 dp high, and the member's name. Taps on the image are handled by a
 * CoverMemberClickListener built with this adapter and the member, and the adapter also holds an
 * OnMemberClickListener set through setListener. A non-null keyword hides every spacer, and the
 * first row never shows one.
 */
package com.zallarix.ccplayer.servicemodules.story.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 故事封面成员信息适配器
 */
public class StoryCoverMemberAdapter extends com.adapters.listview.common.CommonAdapter {

    public interface OnMemberClickListener {
        void onMemberClick(StoryCoverMember member);
    }

    /**
     * Null means no keyword; any non-null value hides the spacers.
     */
    private String keyword = null;

    OnMemberClickListener listener;



    /**
     * Does not refresh the list; rows use the new keyword when they are next bound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindMember(holder, (StoryCoverMember) t, position);
    }

    public StoryCoverMemberAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    protected void bindMember(com.adapters.listview.common.ViewHolder holder, StoryCoverMember member, int position) {
        updateSpace((RelativeLayout) holder.getView(R.id.spaceRl), position);
        ImageView imageView = (ImageView) holder.getView(R.id.coverIv);
        // The member is stored as the image's tag so it stays with the view.
        holder.setTag(R.id.coverIv, member);
        // Requests a URL sized for the shorter screen side and loads it at that width by 195 dp,
        // with lose_img as placeholder.
        ImageUrlBuilder.loadImage(imageView, member.getPicUrl(),
                member.getPicUrl().getUrlBySize(ScreenUtils.getShorterSide(), ImageUrlBuilder.PicType.DYNAMIC), R.drawable.lose_img,
                ScreenUtils.getShorterSide(), ScreenUtils.dp2px(195));
        imageView.setOnClickListener(new CoverMemberClickListener(this, member));
        TextView coverNameTv = (TextView) holder.getView(R.id.coverNameTv);
        coverNameTv.setText(member.getName());
    }

    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    private void updateSpace(RelativeLayout spaceRl, int position) {
        // Starts visible and is always applied, so a reused row does not keep an earlier GONE.
        int visibility = View.VISIBLE;
        if (spaceRl != null) {
            // The first row never shows the spacer, and with a keyword no row does. A missing
            // spaceRl is skipped.
            if (position == 0 || this.keyword != null) {
                visibility = View.GONE;
            }
            spaceRl.setVisibility(visibility);
        }
    }
}
