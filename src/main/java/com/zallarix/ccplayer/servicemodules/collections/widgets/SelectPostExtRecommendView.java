/*
 * Bottom strip for a post in the select-post list, implementing ExtInfoCallback. It inflates a
 * layout holding a select mark and a number label, shows whether the post is in the collection,
 * and forwards item clicks. Only setSelectImageView and setOnItemClickListener have bodies. Every
 * other callback, including setExtViewVisible, is empty, so counts, tags and visibility requests
 * leave this view unchanged.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.view.ExtInfoCallback;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class SelectPostExtRecommendView extends LinearLayout implements ExtInfoCallback {
    /**
     * The inner view found inside the inflated layout. The select image and number label are both
     * looked up under it, and clicks attach to it rather than to this layout.
     */
    protected View extView;
    protected ImageView selectImageView;
    private TextView selectNumText;

    public SelectPostExtRecommendView(Context context) {
        super(context);
        initView();
    }

    public SelectPostExtRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectPostExtRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        setOrientation(HORIZONTAL);
        // Inflation attaches to this layout and returns it as the root, so findViewById searches
        // from this view.
        extView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_select_post_ext_item_layout, this).findViewById(R.id.extView);
        selectImageView = (ImageView) extView.findViewById(R.id.selectImageView);
        selectNumText = (TextView) extView.findViewById(R.id.selectNumTextView);
    }

    @Override
    public void setSelectImageView(Recommend recommend) {
        // A collection number of 0 or more picks checked_, and a negative one picks checked; for
        // example, 0 picks checked_ and -1 picks checked.
        selectImageView.setImageResource(recommend.getCollectionNumber() >= 0 ? R.drawable.checked_ : R.drawable.checked);
        selectNumText.setText(recommend.getCollectionNumberText());
    }

    public void setExtViewVisible(int visible) {

    }

    @Override
    public void setCommunityName(String name) {

    }

    @Override
    public void setCommunityNameVisible(int visible) {

    }

    @Override
    public void setCommentNum(int num) {

    }

    @Override
    public void setIsMyComment(int isComment) {

    }

    @Override
    public void setIsMyCandy(int isCandy) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setCandyNum(int num) {

    }

    @Override
    public void setCandyViewVisible(int visibility) {

    }

    @Override
    public void setZanViewVisible(int visibility) {

    }

    @Override
    public void setIsMyFavor(int isFavor) {

    }

    @Override
    public void setFavorNum(int num) {

    }

    @Override
    public void setTags(List<TagView.Tag> tags, int visibility) {

    }

    @Override
    public void setTagsFull(List<TagView.Tag> tags, int more, int last) {

    }

    @Override
    public void setPvs(int pvs) {

    }

    @Override
    public void setPvsVisible(int visibility) {

    }

    @Override
    public void setCommentFavorViewVisible(int visible) {

    }

    @Override
    public void setTagsAlt(List<TagView.Tag> tags, int more) {

    }

    @Override
    public void setOnItemClickListener(OnClickListener onClickListener) {
        // Clicks on the inner view pass through ItemClickWrapper to the given listener.
        extView.setOnClickListener(new ItemClickWrapper(this, onClickListener));
    }
}
