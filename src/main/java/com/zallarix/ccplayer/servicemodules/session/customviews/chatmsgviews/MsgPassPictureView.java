/*
 * Shows a story picture as a full-width image with no header, loading it from the message text
 * used as the picture's address. Taps and long taps go through the base class's listeners.
 */
package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ImageUrlBuilder;

/**
 * A picture of a story shown across the list, without sender; the message holds its address.
 */
public class MsgPassPictureView extends MsgBaseItemView {

    /**
     * Has no initializer because the superclass constructor assigns it through initContentView,
     * and an initializer would reset it to null.
     */
    private ImageView pictureView;

    public MsgPassPictureView(Context context) {
        super(context);
    }

    public MsgPassPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContentView() {
        if (pictureView == null) {
            pictureView = new ImageView(getContext());
            // With width MATCH_PARENT and height WRAP_CONTENT, adjustViewBounds lets the height
            // follow the picture's aspect ratio.
            pictureView.setAdjustViewBounds(true);
            pictureView.setOnClickListener(this);
            pictureView.setOnLongClickListener(this);
            addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void updateContentView() {
        String url = whisper.getMessage();
        // The message text is used both as the PicUrl source and as the plain url.
        ImageUrlBuilder.loadImage(pictureView, PicUrl.newPicUrl(url), url, 0, 0, 0);
    }

}
