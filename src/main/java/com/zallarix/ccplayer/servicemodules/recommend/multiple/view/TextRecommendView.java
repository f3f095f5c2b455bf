/*
 * Shows the text body of a recommendation card in one inflated TextView, styled by the tag's text
 * model.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TextModel;
import com.zallarix.util.AgreementUtils;
import com.zallarix.util.HtmlUtils;
import com.zallarix.util.StateDrawableUtil;
import com.cyrovel.youxin.R;

/**
 * 文字配置
 */

public class TextRecommendView extends BaseRecommendView {

    protected TextView contentView;

    public TextRecommendView(Context context) {
        super(context);
    }

    public TextRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout is inflated straight into this view, and its TextView is kept for setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_text_content, this);
        contentView = view.findViewById(R.id.textView);
    }

    @Override
    public void setView(TagModel tagModel) {
        super.setView(tagModel);
        TextModel textModel = tagModel.getTextModel();
        // A null text model leaves the view showing whatever an earlier bind set.
        if (null != textModel) {
            contentView.setMaxLines(textModel.getLines());
            contentView.setTextColor(StateDrawableUtil.parseColorOrDefault(textModel.getTextColor()));
            // setTextSize with one argument uses sp, so the model's font size is read as sp.
            contentView.setTextSize(textModel.getFontSize());
            // The text is first formatted by HtmlUtils. AgreementUtils then builds the displayed
            // content from it together with the model's red-packet and top values.
            String htmlText = HtmlUtils.formatText(textModel.getText());
            contentView.setText(AgreementUtils.buildContent(getContext(), htmlText, textModel.getRedPacked(), textModel.getTop()));
        }
    }

}
