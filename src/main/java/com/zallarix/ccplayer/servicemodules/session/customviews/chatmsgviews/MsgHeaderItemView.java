/*
 * Adds a name header above the content of other people's messages. The header is built lazily the
 * first time a message is set and is hidden for the user's own messages.
 */
package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A message with a header: the sender's name above the content of others' messages.
 */
public class MsgHeaderItemView extends MsgBaseItemView {

    /**
     * Generated once per process and shared by every instance, so applyContentLayoutParams can
     * place content below the header in any row.
     */
    static final int HEADER_ID = View.generateViewId();

    private TextView headerText;

    public MsgHeaderItemView(Context context) {
        super(context);
    }

    public MsgHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateHeaderView() {
        // Built on the first setWhisper, because the base class calls updateHeaderView from there
        // and not from the constructor.
        if (headerText == null) {
            headerText = new TextView(getContext());
            headerText.setId(HEADER_ID);
            addView(headerText);
        }
        String name = whisper == null ? null : whisper.getDisplayName();
        // Hidden for the user's own messages and when no display name is known.
        headerText.setVisibility(selfMsg || name == null ? View.GONE : View.VISIBLE);
        headerText.setText(name);
    }

}
