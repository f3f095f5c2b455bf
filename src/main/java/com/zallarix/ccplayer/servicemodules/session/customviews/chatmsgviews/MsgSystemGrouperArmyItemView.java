/*
 * Shows a chat row for a group-wide broadcast message. bindWhisper takes the broadcast helper from
 * the whisper and looks up the group by its gid in ChatDataManager. Both are assigned before
 * super.bindWhisper, so any update hook the parent runs from there can already read them.
 * updateContentView shows the group name and message text, with fallbacks for a missing group or
 * an unreadable message. A tap anywhere on the row opens GroupArmyCallActivity for the group, or
 * shows a toast when the lookup found nothing.
 */
package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmyCallActivity;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.SysMsgGroupArmyHelper;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.Logger2;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

/**
 * 类描述：帮派群发的广播
 */
public class MsgSystemGrouperArmyItemView extends MsgHeaderItemView implements View.OnClickListener {
    public View contentLayout;
    SysMsgGroupArmyHelper armyHelper;
    public TextView nickText;
    public TextView groupContentText;

    private View rootView;

    Group group;

    public MsgSystemGrouperArmyItemView(Context context) {
        super(context);
    }

    public MsgSystemGrouperArmyItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected void initContentView() {
        initViews();
    }

    @Override
    protected void updateContentLayout() {
        super.updateContentLayout();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // The content width is fixed at 204dp, converted to pixels, and the height wraps the text.
        params.width = DisplayUtil.dpToPx(204.0F);
        params.height = LayoutParams.WRAP_CONTENT;
        applyContentLayoutParams(params);
    }

    private void initViews() {
        // The layout is inflated with this view as the parent but is not attached. The parent
        // supplies the XML layout params, and the view is added explicitly on the last line.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_army_call_view, this, false);
        contentLayout = rootView.findViewById(R.id.content_rl);
        groupContentText = (TextView) rootView.findViewById(R.id.group_content_tv);
        nickText = (TextView) rootView.findViewById(R.id.group_nick_tv);
        // The whole item view is the tap target, and onClick treats every tap the same.
        setOnClickListener(this);
        addView(rootView);
    }

    @Override
    public void bindWhisper(Whisper whisper, Whisper previousWhisper) {
        super.whisper = whisper;
        armyHelper = whisper.getGroupArmyHelper();
        // This can be null when the group is not known locally, and both updateContentView and
        // onClick check for that.
        group = ChatDataManager.getInstance().getGroup(armyHelper.gid);
        super.bindWhisper(whisper, previousWhisper);
    }

    @Override
    protected void updateContentView() {
        if (group != null) {
            nickText.setText(group.name);
        } else {
            nickText.setText("未知帮派");
        }
        // This only chooses which fallback wording the catch block shows: the sender's own notice
        // or a notice from the group leader.
        boolean isSelfMsg = AppContext.getInstance().getAccount().getUid() == armyHelper.uid;
        try {
            // Any exception while reading the message content, such as a missing msgContent, falls
            // through to a generic "tap to view" notice.
            groupContentText.setText(armyHelper.msgContent.content);
        } catch (Exception e) {
            if (Logger2.isDebug()) {
                Logger2.logException("HomeActivity", e);
            }
            groupContentText.setText(isSelfMsg ? "您向该帮成员发送了一条通告,请点击查看" : "该帮派帮主在改帮派发送了一条通告,请点击查看");
        }
    }

    @Override
    public void onClick(View view) {
        if (group != null) {
            Intent intent = new Intent(getContext(), GroupArmyCallActivity.class);
            intent.putExtra("gId", group.gid);
            getContext().startActivity(intent);
        } else {
            ToastUtil.show(getContext(), "帮派不存在");
        }

    }
}
