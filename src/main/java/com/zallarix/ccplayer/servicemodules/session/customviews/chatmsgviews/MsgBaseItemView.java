package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

/**
 * One message of a chat list. A subclass builds its content once (initContentView) and fills it
 * for each message (updateContentView); the header and the side of the content follow whether the
 * message is the user's own. Taps and long taps go to the listener the list sets.
 */
public class MsgBaseItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * What the chat screen does with a tapped message.
     */
    public interface OnMessageActionListener {

        void onMessageClicked(MsgBaseItemView itemView, View view, Whisper whisper);

        boolean onMessageLongClicked(MsgBaseItemView itemView, View view, Whisper whisper);

    }

    protected Whisper whisper;
    protected boolean selfMsg;
    protected OnMessageActionListener actionListener;

    public MsgBaseItemView(Context context) {
        super(context);
        initContentView();
    }

    public MsgBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        this.actionListener = listener;
    }

    public Whisper getWhisper() {
        return whisper;
    }

    public boolean isSelfMsg() {
        return selfMsg;
    }

    /**
     * Shows the message.
     */
    public void setWhisper(Whisper whisper) {
        this.whisper = whisper;
        this.selfMsg = whisper != null && AppContext.getInstance().getAccount() != null
                && whisper.sender == AppContext.getInstance().getAccount().getUid();
        updateHeaderView();
        updateContentLayout();
        if (whisper != null) {
            updateContentView();
        }
    }

    /** Shows the message; the one before it is not needed by the base row. */
    public void bindWhisper(Whisper whisper, Whisper previousWhisper) {
        setWhisper(whisper);
    }

    protected void initContentView() {
    }

    protected void updateContentView() {
    }

    protected void updateHeaderView() {
    }

    protected void updateContentLayout() {
    }

    /**
     * The user's own messages stand on the right, the others' on the left.
     */
    protected void applyContentLayoutParams(RelativeLayout.LayoutParams params) {
        if (params == null) {
            return;
        }
        params.removeRule(selfMsg ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(selfMsg ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.BELOW, MsgHeaderItemView.HEADER_ID);
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null && whisper != null) {
            actionListener.onMessageClicked(this, v, whisper);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return actionListener != null && whisper != null && actionListener.onMessageLongClicked(this, v, whisper);
    }

}
