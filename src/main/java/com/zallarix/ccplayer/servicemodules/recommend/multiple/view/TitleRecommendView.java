/*
 * Shows a card's title row: a colored title, a close icon and a more link, whose visibility
 * depends on whether their URLs are present. setView reads the tag's title model, and
 * setViewClickListener routes the one listener to all three children after the base wiring.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TitleModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.cyrovel.youxin.R;

/**
 * @Description 标签头
 */

public class TitleRecommendView extends BaseRecommendView {

    protected TextView topSignText;
    protected View closeView;
    protected TextView moreTextView;

    public TitleRecommendView(Context context) {
        super(context);
    }

    public TitleRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_title, this);
        topSignText = (TextView)view.findViewById(R.id.topSignTv);
        closeView = view.findViewById(R.id.topSignCloseIv);
        moreTextView = (TextView)view.findViewById(R.id.topSignMoreTv);
    }

    @Override
    protected void applyBackground(){
        // Overrides the base background with pure white.
        setBackgroundColor(AppInfoUtil.getColor(R.color.pure_white));
    }

    @Override
    public void setView(TagModel tagModel) {
        // Does not call the base setView, so only the title model drives this view.
        TitleModel titleModel = tagModel.getTitleModel();
        topSignText.setTextColor(StateDrawableUtil.parseColorOrDefault(titleModel.getTitleColor()));
        topSignText.setText(titleModel.getTitle());
        // Close and more are shown only for non-empty URLs; the more text is set even when it
        // stays hidden.
        closeView.setVisibility(TextUtils.isEmpty(titleModel.getCloseUrl()) ? GONE : VISIBLE);
        moreTextView.setText(titleModel.getMoreText());
        moreTextView.setVisibility(TextUtils.isEmpty(titleModel.getMoreUrl()) ? GONE : VISIBLE);
    }

    @Override
    public void setViewClickListener(OnClickListener listener) {
        super.setViewClickListener(listener);
        // The press listener is cleared after the base wiring, and the listener is then set on the
        // title, close and more views.
        setOnPressListener(null);
        topSignText.setOnClickListener(listener);
        closeView.setOnClickListener(listener);
        moreTextView.setOnClickListener(listener);
    }
}
