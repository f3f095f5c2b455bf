/*
 * Shows a post's sending state by switching a text, a retry icon and a spinner on or off in an
 * inflated layout, according to SendState's code. Code 0 hides all three and code 1 shows only the
 * spinner. Codes 2 to 5 show the state's description and the icon, with a different drawable for 2
 * than for 3 to 5. A null state or an unknown code leaves the views as they were.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.cyrovel.youxin.R;

public class SendStateView extends RelativeLayout {

    private ProgressBar mSendProgressBar;
    private ImageView mRepeatSendIv;
    private TextView mSendStateTv;

    public SendStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SendStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendStateView(Context context) {
        super(context);
        init();
    }

    protected void init() {
        // Inflating with this view as root attaches the layout's children to this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ng_item_send_state,this);
        mSendStateTv = (TextView) view.findViewById(R.id.send_state_tv);
        mRepeatSendIv = (ImageView) view.findViewById(R.id.repeat_send_iv);
        mSendProgressBar = (ProgressBar)view.findViewById(R.id.send_progressbar);
        // Replaces the spinner's indeterminate drawable, so the sending state uses the app's own
        // rotating drawable.
        mSendProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(),R.drawable.progress_rotate));
    }

    /**
     * The result depends on the last call, since null input and unknown codes return without
     * touching any view.
     */
    public void updateSendStateVs(SendState sendState) {
        if(sendState == null){
            return;
        }

        switch (sendState.getCode()) {
            // Code 0 hides the text, icon and spinner alike.
            case 0:
                mSendStateTv.setVisibility(GONE);
                mRepeatSendIv.setVisibility(GONE);
                mSendProgressBar.setVisibility(GONE);
                break;

            //正在发送
            case 1:
                // Only the spinner shows while the post is sending; the text and icon are hidden.
                mSendStateTv.setVisibility(GONE);
                mRepeatSendIv.setVisibility(GONE);
                mSendProgressBar.setVisibility(VISIBLE);
                break;

            //发送失败
            case 2:
                // Failure shows the description from sendState and uses the failure drawable as
                // the icon image.
                mSendStateTv.setVisibility(VISIBLE);
                mRepeatSendIv.setVisibility(VISIBLE);
                mSendProgressBar.setVisibility(GONE);
                mSendStateTv.setText(sendState.getDesc());
                mRepeatSendIv.setImageResource(R.drawable.failure);
                break;

            // Codes 3, 4 and 5 run the same steps: they differ from code 2 only in the icon
            // drawable, and from each other only in the description text that SendState supplies.
            case 3:
                mSendStateTv.setVisibility(VISIBLE);
                mRepeatSendIv.setVisibility(VISIBLE);
                mSendProgressBar.setVisibility(GONE);
                mSendStateTv.setText(sendState.getDesc());
                mRepeatSendIv.setImageResource(R.drawable.network_remind);
                break;

            case 4:
                mSendStateTv.setVisibility(VISIBLE);
                mRepeatSendIv.setVisibility(VISIBLE);
                mSendProgressBar.setVisibility(GONE);
                mSendStateTv.setText(sendState.getDesc());
                mRepeatSendIv.setImageResource(R.drawable.network_remind);
                break;

            case 5:
                mSendStateTv.setVisibility(VISIBLE);
                mRepeatSendIv.setVisibility(VISIBLE);
                mSendProgressBar.setVisibility(GONE);
                mSendStateTv.setText(sendState.getDesc());
                mRepeatSendIv.setImageResource(R.drawable.network_remind);
                break;

            default:
                // An unknown code keeps whatever state the views already show.
                break;
        }
    }
}
