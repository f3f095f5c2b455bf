/*
 * A story footer whose only live part is a selection image. setSelectImageView picks a checked or
 * unchecked drawable from the recommend's join-story flag, and setOnItemClickListener wires that
 * image to a StoryClickListener. Every other ExtInfoCallback method is an empty body, so counts,
 * tags, names and visibility calls have no effect on it.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class StoryExtRecommendView extends LinearLayout implements ExtInfoCallback {

    protected View extContainer;

    protected ImageView selectImageView;

    public StoryExtRecommendView(Context context) {
        super(context);
        initView();
    }

    public StoryExtRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoryExtRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Each constructor calls this; selectImageView is found inside extContainer, which is found
     * inside the inflated layout.
     */
    protected void initView(){
        setOrientation(LinearLayout.HORIZONTAL);

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_story_ext_item_layout, this);
        extContainer = itemView.findViewById(R.id.extView);
        selectImageView = (ImageView) extContainer.findViewById(R.id.selectStoryIv);
    }

    //设置 选中状态选项
    @Override
    public void setSelectImageView(Recommend recommend){
        // Joined stories get the checked_ drawable and the rest get checked; recommend must not be
        // null.
        selectImageView.setImageResource(recommend.isJoinStory() ? R.drawable.checked_ : R.drawable.checked);
    }

    public void setExtViewVisible(int visible) {

    }

    @Override
    public void setCommunityName(String communityName) {

    }

    @Override
    public void setCommunityNameVisible(int visible) {

    }

    @Override
    public void setCommentNum(int commentNum) {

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
    public void setFavorNum(int favorNum) {

    }

    @Override
    public void setIsMyFavor(int isMyFavor) {

    }



    @Override
    public void refresh() {

    }

    @Override
    public void setTagsFull(List<TagView.Tag> tags, int totalWidth, int viewLeftRightMargin) {

    }

    @Override
    public void setTags(List<TagView.Tag> tags, int totalWidth) {

    }

    @Override
    public void setTagsAlt(List<TagView.Tag> tags, int totalWidth) {

    }

    @Override
    public void setPvs(int pvs) {

    }

    @Override
    public void setPvsVisible(int visible) {

    }

    @Override
    public void setCommentFavorViewVisible(int visible) {

    }

    /**
     * 设置列表项目点击事件以及 选中按钮事件
     * @param onClickListener
     */
    @Override
    public void setOnItemClickListener(final OnClickListener onClickListener) {
        // Only the selection image gets a listener, wrapped together with this view in
        // StoryClickListener; no click handler is set on the footer as a whole.
        selectImageView.setOnClickListener(new StoryClickListener(this, onClickListener));
    }
}
