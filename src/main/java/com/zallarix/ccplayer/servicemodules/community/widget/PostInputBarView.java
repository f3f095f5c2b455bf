/*
 * Extends the base post input bar with a tag row, a send-to community row, an original-creation
 * selector and a fans-only or public visibility toggle. Its overrides of the base hooks inflate
 * view_new_input_bar into this view, look up the extra widgets, hide the send-to row when the
 * AppConfig feature flag is off, and make this view the click listener for all of them. Showing
 * the soft keyboard or emotion panel hides the extra rows and shows the toolbar divider, while
 * hideAll reverses both. The public setters only update what the widgets display.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.comic.customviews.NewTagsView;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 *  给发动态的底部工具条添加标签和分享到
 */
public class PostInputBarView extends BaseInputBarView {
    private View mLabelDivider;
    private View mLabelView;
    private View mSendToDivider;
    private View mSendToView;
    private ImageView mLabelIv;
    private ImageView mSendToIv;
    private NewTagsView mTagView;
    private TextView mSendToCommunityName;
    private ImageView mOriginalCreateSelectIv;
    private TextView mOriginalCreateTv;
    private View mFansOnlySeeView;
    private ImageView mFansOnlySeeIv;
    private TextView mFansOnlySeeTv;

    public PostInputBarView(Context context) {
        super(context);
    }

    public PostInputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostInputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    protected void init(){
        super.init();

    }

    @Override
    protected View getLayoutView() {
       // View.inflate with this as root attaches the layout to this view and returns this view.
       return View.inflate(getContext(), R.layout.view_new_input_bar,this);
    }

    @Override
    protected void findView(View rootView) {
        super.findView(rootView);
        // The toolbar divider comes from the base class and starts out visible here.
        mToolBarViwDivider.setVisibility(VISIBLE);
        mLabelDivider =  findViewById(R.id.labelDivider);
        mLabelView = findViewById(R.id.labelView);
        mSendToDivider = findViewById(R.id.sendToDivider);
        mSendToView = findViewById(R.id.sendToView);

        mLabelIv = (ImageView) rootView.findViewById(R.id.labelIv);
        mSendToIv = (ImageView) rootView.findViewById(R.id.sendToIv);

        mTagView= (NewTagsView) rootView.findViewById(R.id.tagView);
        mSendToCommunityName = (TextView) rootView.findViewById(R.id.sendToCommunityNameTv);
        mOriginalCreateSelectIv= (ImageView) rootView.findViewById(R.id.originalCreateSelectIv);
        mOriginalCreateTv= (TextView) rootView.findViewById(R.id.originalCreateTv);

        // 仅粉丝
        mFansOnlySeeView = rootView.findViewById(R.id.fansOnlySeeView);
        mFansOnlySeeIv= (ImageView) rootView.findViewById(R.id.fansOnlySeeIv);
        mFansOnlySeeTv= (TextView) rootView.findViewById(R.id.fansOnlySeeTv);

    }

    @Override
    protected void bindData() {
        super.bindData();
        // The send-to row starts visible only with the feature on, and setLabelAndSendToBarVisible
        // keeps it hidden while the flag is off.
        if (AppConfig.isFeatureEnabled()){
            mSendToView.setVisibility(VISIBLE);
        } else {
            mSendToView.setVisibility(GONE);
        }
    }

    @Override
    protected void setListener() {
        // this must implement View.OnClickListener through the base class, so taps on all seven
        // views arrive at that one onClick.
        super.setListener();
        mLabelIv.setOnClickListener(this);
        mSendToIv.setOnClickListener(this);
        mLabelView.setOnClickListener(this);
        mSendToView.setOnClickListener(this);
        mOriginalCreateTv.setOnClickListener(this);
        mOriginalCreateSelectIv.setOnClickListener(this);
        mFansOnlySeeView.setOnClickListener(this);
    }

    @Override
    public void showToolBarAndSoftKeyBoard() {
        // With the soft keyboard up, the divider shows and the label and send-to rows are set
        // GONE.
        super.showToolBarAndSoftKeyBoard();
        mToolBarViwDivider.setVisibility(VISIBLE);
        setLabelAndSendToBarVisible(GONE);
    }

    public void showToolBarAndEmotionKeyBoard() {
        super.showToolBarAndEmotionKeyBoard();
        mToolBarViwDivider.setVisibility(VISIBLE);
        setLabelAndSendToBarVisible(GONE);
    }

    public void hideAll(){
        // Reverse of the keyboard methods: the divider is hidden and the rows return, send-to
        // still subject to the feature flag.
        super.hideAll();
        mToolBarViwDivider.setVisibility(GONE);
        setLabelAndSendToBarVisible(VISIBLE);
    }

    /**
     * Takes VISIBLE, INVISIBLE or GONE and applies it to both rows and their dividers. The send-to
     * row and its divider stay hidden while the feature check in bindData is off.
     */
    public void setLabelAndSendToBarVisible(int visible){
        mLabelDivider.setVisibility(visible);
        mLabelView.setVisibility(visible);
        // For example, VISIBLE with the flag off leaves the send-to pair GONE while the label pair
        // becomes VISIBLE.
        int sendToVisible = AppConfig.isFeatureEnabled() ? visible : GONE;
        mSendToDivider.setVisibility(sendToVisible);
        mSendToView.setVisibility(sendToVisible);
    }

    public void setTagView(List<TagView.Tag> tags){
        // Hands the tag list straight to NewTagsView.setData without filtering.
        mTagView.setData(tags);
    }

    public void setSendToCommunityName(String name){
        mSendToCommunityName.setText(name);
    }

    public void setOriginalCreateSelectIv(boolean isOriginalCreate){
        // true shows the checked_ drawable and false the checked drawable.
        mOriginalCreateSelectIv.setImageResource(isOriginalCreate ? R.drawable.checked_ : R.drawable.checked);
    }

    public void setFansOnlySeeView(boolean onlySeeView){
        // true shows the fans icon with the fans_only_see string; false shows the earth icon with
        // public_see.
        mFansOnlySeeIv.setImageResource(onlySeeView ? R.drawable.fans : R.drawable.earth);
        mFansOnlySeeTv.setText(AppInfoUtil.getStringSafe(onlySeeView ? R.string.fans_only_see : R.string.public_see));
    }



}
