/*
 * Shows a system message built from a community TiebaMessage. initContentView inflates the content
 * once and wires a long click on the root and a click on the secondary block. updateContentView
 * has two forms: actions 37 and 38 show only the title, and all other actions show the title, the
 * comment and the quoted content. Both forms load the message icon. onClick sends taps on the
 * secondary block to the community activity after the parent handles them. The header update is
 * disabled, and the layout update re-applies the root's params without resizing.
 */
package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.common.SpanTextUtil;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.text.MTextView;
import com.cyrovel.youxin.R;

/**
 * 类描述：系统私信
 */
public class MsgSystemHelperItemView extends MsgHeaderItemView {

    private RelativeLayout rootLayout;
    private TextView titleText;
    private ScaleImageView stickImage;
    private View secondaryLayout;
    private MTextView contentText;
    private TextView stickText;
    private int avatarSize = DisplayUtil.dpToPx(36.0F);

    public MsgSystemHelperItemView(Context context) {
        super(context);
    }

    public MsgSystemHelperItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected void initContentView() {
        // The null guard keeps repeated calls from inflating and adding a second copy of the
        // content.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_whisper_system_helper, this, false);
            rootLayout.setId(R.id.id_content);
            rootLayout.setOnLongClickListener(this);
            secondaryLayout = rootLayout.findViewById(R.id.content2_rl);
            secondaryLayout.setOnClickListener(this);
            addView(rootLayout);
            // The 20dp right margin is changed on the existing params object, so it takes effect
            // on the next layout pass.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.rightMargin = DisplayUtil.dpToPx(20.0F);
            stickImage = (ScaleImageView) rootLayout.findViewById(R.id.stick_iv);
            stickImage.setCornerRadius(DisplayUtil.dpToPxExact(4.0F));
            contentText = (MTextView) rootLayout.findViewById(R.id.content_tv);
            // The content text uses MTextView's own click movement method instead of the platform
            // LinkMovementMethod.
            contentText.setMovementMethod(contentText.clickMovementMethod);
            titleText = (TextView) rootLayout.findViewById(R.id.title_tv);
            stickText = (TextView) rootLayout.findViewById(R.id.stick_tv);
        }
    }

    @Override
    protected void updateContentView() {
        TiebaMessage tiebaMessage = whisper.getTiebaMessage();
        // The compact form hides the comment and quoted content and pads the title 5dp from the
        // top.
        if (tiebaMessage.action == 37 || tiebaMessage.action == 38) {
            CharSequence titleStr = whisper.handleTiebaMessage(getContext());
            titleText.setText(titleStr);
            contentText.setVisibility(View.GONE);
            stickText.setVisibility(View.GONE);
            titleText.setPadding(0, DisplayUtil.dpToPx(5.0F), 0, 0);
        } else {
            // Rows are rebound, so this branch restores the padding and visibilities that the
            // compact branch changes.
            titleText.setPadding(0, 0, 0, 0);
            stickText.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.VISIBLE);
            CharSequence titleStr = whisper.handleTiebaMessage(getContext());
            // Link handling is turned on only when the built title is a SpannableString.
            if (titleStr instanceof SpannableString) {
                titleText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            titleText.setText(titleStr);
            String content = tiebaMessage.comment;
            // An empty or null comment hides the view, but the spannable is still built and set on
            // it.
            contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            SpannableStringBuilder sp = SpanTextUtil.buildSpannable(getContext(), tiebaMessage.comment, true);
            contentText.setMText(sp);
            stickText.setText(tiebaMessage.content);
        }
        PicUrl picUrl = tiebaMessage.getGIconPicUrl();
        String url = picUrl.getUrlBySize(avatarSize, ImageUrlBuilder.PicType.HEADER);
        ImageUrlBuilder.loadImage(stickImage, picUrl, url, R.drawable.img_default, avatarSize, avatarSize);
        // A new HelperContentClickListener wrapping this view is attached on every update.
        contentText.setOnClickListener(new HelperContentClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first. The secondary block then opens the community
        // activity for this message with mode 1.
        super.onClick(v);
        if (v.getId() == R.id.content2_rl) {
            TiebaControlUtil.dispatchToTiebaActivity(getContext(), whisper.getTiebaMessage(), 1);
        }
    }

    @Override
    protected void updateHeaderView() {
    }

    @Override
    protected void updateContentLayout() {
        super.updateContentLayout();
        // Only re-applies the root's current params, including the right margin set at inflation.
        // No size is changed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        applyContentLayoutParams(params);
    }
}
