/*
 * Shows one row from the group helper list, covering join applications, invitations and dissolved
 * groups. bind stores the row index and the whisper, fills in the avatar, nickname and tips, and
 * sets up the confirm button from the helper type and whisper.isGroupHandle. onClick reads the
 * stored whisper, so bind must run before the view can be tapped. A tap on a pending button sends
 * an agree request through GroupMemberProtocol and records the index in PlayerPreferences. A tap
 * on the row opens PersonalGroupHelperActivity.
 */
package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalGroupHelperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.models.SysMessageGroupHelper;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

public class MsgSystemGrouperItemView extends RelativeLayout implements View.OnClickListener {
    public ScaleImageView headImage;

    public TextView contentText;
    public TextView nickText;
    public View notifyLayout;
    /**
     * Pixel sizes are computed once when the view is constructed. The avatar size is used both for
     * the image URL size and for the load target.
     */
    private int avatarSize = DisplayUtil.dpToPx(36.0F);
    private int padding = DisplayUtil.dpToPx(10.0F);
    public TextView confirmText;

    private Whisper whisper;
    private int index;
    private String description;

    public MsgSystemGrouperItemView(Context context) {
        super(context);
        init();
    }

    public MsgSystemGrouperItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init();
    }

    private void init() {
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.pure_white);
        // Inflating with attachToRoot returns this view itself, so the later findViewById calls
        // search its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_whisper_system_grouper, this);
        confirmText = (TextView) view.findViewById(R.id.confirm_tv);
        // The button and the row share this listener, and onClick tells them apart by view id.
        confirmText.setOnClickListener(this);
        contentText = (TextView) view.findViewById(R.id.group_content_tv);
        nickText = (TextView) view.findViewById(R.id.group_nick_tv);
        headImage = (ScaleImageView) view.findViewById(R.id.group_head_image);
        headImage.setCornerRadius(DisplayUtil.dpToPxExact(5.0F));
        notifyLayout = view.findViewById(R.id.notify_rl);
        setOnClickListener(this);
    }

    public void bind(int index, Whisper whisper) {
        this.index = index;
        this.whisper = whisper;
        SysMessageGroupHelper groupHelper = whisper.getGroupHelper();
        int type = groupHelper.type;
        User user = groupHelper.user;
        description = groupHelper.desc;
        // When user is null, the avatar and nickname are not touched and keep whatever the
        // previous binding set.
        if (user != null) {
            PicUrl picUrl = user.initPicUrl(user.getAvatar());
            String url = picUrl.getUrlBySize(avatarSize, ImageUrlBuilder.PicType.HEADER);
            ImageUrlBuilder.loadImage(headImage, picUrl, url, R.drawable.icon_default_avatar_110, avatarSize, avatarSize);
            nickText.setText(user.getNickname());
        }
        contentText.setText(groupHelper.tips);

        // Button states by type: type 5 shows a gray "dissolved" label. Types 1 and 3 depend on
        // isGroupHandle: 1 shows "agreed", any other positive value shows "rejected", 0 shows the
        // green agree button, -1 shows "dissolved", and any other negative value hides the button.
        // All other types hide it. For example, type 3 with isGroupHandle 2 shows the rejected
        // label.
        if (type == 5) { // 帮派已经被解散
            confirmText.setVisibility(View.VISIBLE);
            confirmText.setBackgroundResource(R.color.transparent);
            confirmText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            confirmText.setText("已解散");
        } else if (type == 1 || type == 3) { // 加入帮派申请，被邀请加入帮派申请
            // A positive value means the request was already handled. The button becomes a plain
            // gray label with a transparent background.
            if (whisper.isGroupHandle > 0) {
                confirmText.setVisibility(View.VISIBLE);
                confirmText.setBackgroundResource(R.color.transparent);
                confirmText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                if (whisper.isGroupHandle == 1) { // 已同意
                    confirmText.setText(R.string.agree_already);
                } else { // 已拒绝
                    confirmText.setText("已拒绝");
                }
            } else {
                // Only 0 gives an actionable green button, which matches the isGroupHandle != 0
                // early return in onClick.
                if (whisper.isGroupHandle == 0) {
                    confirmText.setVisibility(View.VISIBLE);
                    confirmText.setText(R.string.agree);
                    confirmText.setBackgroundResource(R.drawable.btn_green_sel);
                    confirmText.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
                } else if (whisper.isGroupHandle == -1) { // 已解散
                    confirmText.setVisibility(View.VISIBLE);
                    confirmText.setBackgroundResource(R.color.transparent);
                    confirmText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    confirmText.setText("已解散");
                } else {
                    confirmText.setVisibility(View.GONE);
                }
            }
        } else { //默认都已处理
            confirmText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_tv) {
            // Rows that are not pending ignore taps on the button.
            if (whisper.isGroupHandle != 0) {
                return;
            }
            // Type, group and user are read again from the helper. The agree calls below use
            // group.gid and user.getUid(), so both must be non-null for types 1 and 3.
            int type = whisper.getGroupHelper().type;
            Group group = whisper.getGroupHelper().group;
            User user = whisper.getGroupHelper().user;
            if (type == 1 || type == 3) { // 加入帮派申请，被邀请加入帮派申请
                ((BaseActivity) getContext()).showProcessingDialog2(getContext().getString(R.string.operating), false);
                if (type == 1) {
                    // Type 1 approves an application and adds the user as an ordinary member. Type
                    // 3 accepts an invitation.
                    GroupMemberProtocol.getInstance().agreeJoinApply(group.gid, user.getUid(), (byte) GroupMember.MEMBER_TYPE.MEMBER_ORDINARY.getMembertype());
                } else {
                    GroupMemberProtocol.getInstance().agreeJoinInvite(group.gid, user.getUid());
                }
                // The index is recorded right after the request is sent, without waiting for a
                // reply. The whisper's own isGroupHandle is left unchanged here.
                PlayerPreferences.setHandledIndex(index);
            }
        } else if (view.getId() == getId()) {
            // The cast requires the context to be an Activity. The description passed along was
            // captured during bind.
            PersonalGroupHelperActivity.start((Activity) getContext(), whisper, index, description);
        }
    }

}
