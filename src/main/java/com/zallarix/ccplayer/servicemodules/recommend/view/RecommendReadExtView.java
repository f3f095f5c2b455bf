/*
 * A compact horizontal footer that shows just a community name and a comment count, with 15dp side
 * padding and 5dp bottom padding. It implements ExtInfoCallback so it can replace a recommend
 * view's default footer through setExtView, but every other callback, including click listeners,
 * tags, candy, favor and page-view counts, is an empty body and drops its input.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class RecommendReadExtView extends LinearLayout implements ExtInfoCallback{

    private TextView communityNameTv;

    private TextView commentNumTv;

    public RecommendReadExtView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context,null);
    }

    public RecommendReadExtView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecommendReadExtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        setOrientation(HORIZONTAL);
        setPadding(ScreenUtils.dp2px(15.0F), 0, ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(5.0F));
        LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_read_ext, this);

        communityNameTv = (TextView) findViewById(R.id.communityNameTv);
        commentNumTv = (TextView) findViewById(R.id.commentNumTv);
    }

    public void setExtViewVisible(int visible) {
        setVisibility(visible);
    }

    @Override
    public void setCommunityName(String communityName) {
        // A null or empty name hides the label and returns without touching its text, so the old
        // text remains if the label is shown again later.
        if(TextUtils.isEmpty(communityName)){
            setCommunityNameVisible(GONE);
            return;
        }
        setCommunityNameVisible(VISIBLE);
        communityNameTv.setText(communityName);
    }

    @Override
    public void setCommunityNameVisible(int visible) {
        communityNameTv.setVisibility(visible);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setCommentNum(int commentNum) {
        // Zero or negative counts hide the label. A count of 3 becomes "3评论", and larger counts
        // are first shortened by PostBarControlUtil.largeNumToString.
        if(commentNum<=0){
            commentNumTv.setVisibility(GONE);
            return;
        }

        commentNumTv.setVisibility(VISIBLE);
        commentNumTv.setText(PostBarControlUtil.largeNumToString(commentNum)+"评论");
    }

    @Override
    public void setCandyNum(int candyNum) {

    }

    @Override
    public void setCandyViewVisible(int visible) {

    }

    @Override
    public void setZanViewVisible(int visible) {

    }

    @Override
    public void setIsMyComment(int isMyComment) {

    }

    @Override
    public void setIsMyCandy(int isMyComment) {

    }

    @Override
    public void setFavorNum(int favorNum) {}

    @Override
    public void setIsMyFavor(int isMyFavor) {}

    /**
     * Clicks are not forwarded, so a host that swaps in this footer gets no item click from it.
     */
    @Override
    public void setOnItemClickListener(OnClickListener onClickListener) {}

    @Override
    public void refresh() {}

    @Override
    public void setTagsFull(List<TagView.Tag> tags, int totalWidth, int viewLeftRightMargin) {}

    @Override
    public void setTags(List<TagView.Tag> tags, int totalWidth) {}

    @Override
    public void setTagsAlt(List<TagView.Tag> tags, int totalWidth) {}

    @Override
    public void setPvs(int pvs) {}

    @Override
    public void setPvsVisible(int visible) {}

    @Override
    public void setCommentFavorViewVisible(int visible) {}

    @Override
    public void setSelectImageView(Recommend recommend) {}
}
