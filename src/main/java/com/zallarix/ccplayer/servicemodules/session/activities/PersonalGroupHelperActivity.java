/*
 * Shows one group-helper system notification and lets the user accept or refuse it when it is a
 * pending invite (type 1) or application (type 3). The Whisper arrives in the intent, is parsed
 * into a SysMessageGroupHelper in bindData, and the resulting type, group and user drive the
 * header, tip text and buttons. Button clicks send a request through the group socket protocols,
 * and the replies come back as EventBus events. Those handlers record the outcome on the Whisper,
 * persist it with WhisperDao, redraw through updateActionState, and mark the result for return to
 * the launching screen on back.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMembersEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.models.SysMessageGroupHelper;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupProtocol;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 个人群助手Activity
 */
public class PersonalGroupHelperActivity extends TitleBarActivity {


    /**
     * Parcelled notification from the intent; its other field holds the handling status that
     * updateActionState reads and the event handlers rewrite.
     */
    private  Whisper whisper;
    /**
     * Index supplied by the caller, not used here, and handed back unchanged in the result so the
     * caller can locate its row.
     */
    private int index;
    private String desc;
    private Group group;
    private User user;
    private SysMessageGroupHelper helper;
    private TextView tipText;
    private View refuseView;
    private View confirmView;
    private View operateLayout;
    private TextView groupHeadText;
    private ScaleImageView groupHeadImage;
    private TextView resultText;
    private TextView validationTipText;
    private View validationLayout;
    /**
     * Notification kind copied from the parsed helper; 1 is an invite, 3 an application, 5 a
     * dismissed group, and it also picks the tip text layout.
     */
    private int type;
    private View infoLayout;
    private View contentLayout;
    /**
     * Set by the invite events; only when true does the back button return a result.
     */
    private boolean resultChanged = false;
    /**
     * Member models gathered across GroupMembersEvent replies after a tap on the content area;
     * cleared before each new request.
     */
    private ArrayList<ISearchItemModel> items = new ArrayList<>();  //群兵列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whisper_ststem_grouper_detail);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            // If the bundle is missing, whisper stays null and bindData finishes the screen.
            whisper = bundle.getParcelable("whisper");
            index = bundle.getInt("index");
            desc = bundle.getString("desc");
        }
    }

    @Override
    protected void findView() {
        super.findView();
        // The right side of the title bar is left empty because this screen has no title action.
        mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        groupHeadText = (TextView )findViewById(R.id.group_head_tv);
        groupHeadImage = (ScaleImageView) findViewById(R.id.group_head_iv);
        resultText = (TextView) findViewById(R.id.result_tv);
        refuseView = findViewById(R.id.refuse_tv);
        confirmView = findViewById(R.id.confirm_tv);
        tipText = (TextView) findViewById(R.id.tip_iv);
        operateLayout = findViewById(R.id.operate_ll);
        validationLayout = findViewById(R.id.validition_ll);
        validationTipText = (TextView) findViewById(R.id.validition_tip_tv);
        infoLayout = findViewById(R.id.info_rl);
        contentLayout = findViewById(R.id.content_ll);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(getString(R.string.notification_details));

        // The validation block appears only when the caller passed a non-empty desc, and it is
        // checked before the whisper null check.
        if(!TextUtils.isEmpty(desc)){
            validationLayout.setVisibility(View.VISIBLE);
            String tip = "验证信息：" +desc;
            validationTipText.setText(tip);
        }else{
            validationLayout.setVisibility(View.GONE);
        }

        groupHeadImage.setCornerRadius(8);//圆角

        // Without a notification there is nothing to parse, so the screen shows a toast and closes
        // before the helper is built.
        if(whisper==null){
            ToastUtil.showToast("没有相关信息");
            finish();
            return;
        }

        helper = new SysMessageGroupHelper(whisper.message);
        type = helper.type;
        group = helper.group;
        user = helper.user;
        // The header shows the other user's avatar and nickname, not the group's, requested at
        // 36dp.
        PicUrl url = PicUrl.newPicUrl(user.getAvatar());
        String uri = url.getUrlBySize(DisplayUtil.dpToPx(36.0F), ImageUrlBuilder.PicType.HEADER);
        ImageUrlBuilder.displayImage(groupHeadImage, url,uri,
                R.drawable.icon_default_avatar_110, DisplayUtil.dpToPx(36.0F), DisplayUtil.dpToPx(36.0F), 5f);
        groupHeadText.setText(user.getNickname());
        String messageTip = SysMessageGroupHelper.groupSparseArray.get(helper.type);
        // A type with no template in groupSparseArray gets the ver_low_tip string and no
        // highlight.
        if (messageTip == null) {
            String tip = AppContext.getInstance().getResources().getString(R.string.ver_low_tip);
            tipText.setText(tip);
        } else {
            // 处理不同类型的文字
            if (helper.type == 8) {
                // For type 8 the group name is substituted into the template, and the span runs
                // from 3 to 3 plus the name length. For example, name "abc" gives [3,6), which
                // matches the name only when the template's placeholder sits at offset 3.
                messageTip = String.format(messageTip, group.name);
                int nameStartIndex = 3;
                int nameEndIndex = 3 + group.name.length();
                highlightText(tipText, messageTip, Color.parseColor("#44608c"), nameStartIndex, nameEndIndex, group);
            } else {
                // For other types the name is appended, so it runs from the template length to the
                // end. An 8-char template plus "abc" gives [8,11).
                int messageTipLen = messageTip.length();
                StringBuilder sb = new StringBuilder(messageTip);
                sb.append(group.name);
                int length = sb.length();
                highlightText(tipText, sb.toString(), Color.parseColor("#44608c"), messageTipLen, length, group);
            }
        }

        updateActionState();

    }

    //这边注意两个通知需要进行判断是否有处理。
    private void updateActionState (){

        if (type == 5) //解散的群就不用添加操作按钮
        {
            operateLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
            resultText.setText(R.string.hint_grouparmy_dismissed);
        }else if (type == 1 || type == 3) {

            // Only an agreed or refused status counts as handled and swaps the buttons for a
            // result line; the invite or application wording depends on type.
            if (whisper.other.equals(AccountUtils.STATUS_AGREED) || whisper.other.equals(AccountUtils.STATUS_REFUSED)) { //已处理
                operateLayout.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);

                if (whisper.other.equals("1")) { //1为同意推送消息 2为拒绝推送消息
                    resultText.setText(String.format("已同意该%s",(type==1)?"邀请":getString(R.string.apply)));
                } else {
                    resultText.setText(String.format("已拒绝该%s",(type==1)?"邀请":getString(R.string.apply)));
                }
            } else {
                //未处理
                if (whisper.other.equals("9")) { //1为同意推送消息 2为拒绝推送消息,9为群已解散
                    operateLayout.setVisibility(View.GONE);
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText(R.string.hint_grouparmy_dismissed);
                } else {
                    operateLayout.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.GONE);
                }
            }
        }else {
            // Every other notification type is informational, so both the buttons and the result
            // line stay hidden.
            operateLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        }
    }

    /**
     * @params [textView, text, color, start, end]
     * @description 高亮显示文字中的群名称
     */
    public void highlightText(TextView textView, String text, int color, int start, int end, Group group) {

        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(span);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registration is needed for the onEventMainThread handlers below to receive replies, and
        // it is balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        refuseView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void handleLeftButtonClicked() {
        // On back, the updated Whisper, its index and its type are returned with result code 0
        // only if an invite event changed the status. Otherwise the caller receives no data.
        if(resultChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("whisper",whisper);
            bundle.putInt("index",index);
            bundle.putInt("type",type);
            intent.putExtras(bundle);
            setResult(0, intent);
        }
        finish();
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);

        switch (v.getId()){
            case R.id.refuse_tv:
                // The loading dialog stays up until a matching GroupInviteEvent hides it; types
                // other than 1 and 3 never show these buttons.
                showProcessingDialog2(getString(R.string.loading), false);
                if(type == 1){//拒绝邀请
                    GroupMemberProtocol.getInstance().declineInvite(group.gid, user.getUid());
                }else if(type == 3){//拒绝申请
                    GroupMemberProtocol.getInstance().rejectApply(group.gid, user.getUid());
                }
                break;
            case R.id.confirm_tv:
                showProcessingDialog2(getString(R.string.loading), false);
                if (type == 1) { //同意邀请
                    GroupMemberProtocol.getInstance().acceptInvite(group.gid, user.getUid(), (byte) GroupMember.MEMBER_TYPE.MEMBER_ORDINARY.getMembertype());
                } else if (type == 3) { //同意申请
                    GroupMemberProtocol.getInstance().acceptApply(group.gid, user.getUid());
                }
                break;
            case R.id.info_rl:
                VisitUserActivity.startGroupMember(PersonalGroupHelperActivity.this,  user.getUid(), user.getNickname(), user.getAvatar(), ResourceUtil.getString(R.string.go_back), null, null, null, null);
                break;
            case R.id.content_ll:
                // Without a network connection the tap only shows a toast and sends nothing.
                if(!NetworkState.isAvailable()){
                    ToastUtil.show(noNetWorkTips);
                    break;
                }
                // Clearing first means the list rebuilt by onEventMainThread(GroupMembersEvent)
                // holds only this request's members.
                items.clear();
                showProcessingDialog2(getString(R.string.loading), false);
                GroupProtocol.getInstance().requestMembers(String.valueOf(group.gid), (byte) 100, 0, (byte) 30);
                break;
        }

    }

    public static void start(Activity activity, Whisper whisper, int index, String desc) {
        Intent intent = new Intent(activity, PersonalGroupHelperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("whisper", whisper);
        bundle.putInt("index",index);
        bundle.putString("desc",desc);
        intent.putExtras(bundle);
        // Launched for a result so handleLeftButtonClicked can report the changed notification
        // back, and desc becomes the validation text.
        activity.startActivityForResult(intent, 65535);
    }

    /**
     * Non-empty pages are appended to items. An empty page ends collection: exactly one collected
     * item opens the apply screen for that item, and any other count, including zero, shows the
     * dismissed-group dialog.
     */
    public void onEventMainThread(GroupMembersEvent event) {
        hideProcessingDialog();
        ArrayList<ISearchItemModel> list = event.getItems();
        if(list.isEmpty()){
            if(items.size()==1){
                ISearchItemModel item = items.get(0);
                GroupArmyApplyActivity.start(this, item.getId(), item.getImageUrl().getUrl(), item.getTitleText(), item.getCount(), "", item.getTag());
            } else {
                showCommonDialog(getString(R.string.hint_grouparmy_dismissed));
            }
        }else {
            items.addAll(list);
        }
    }

    public void onEventMainThread(GroupInviteEvent event) {
        // Actions 12 and 13 are accepted only when both uid and gid match this notification, so
        // replies meant for other notifications are ignored and leave the dialog up.
        if(event.getAction()==12 || event.getAction()==13){
            int resultCode = event.getResult();
            int share = event.getHandleType();
            int gid = event.getGid();
            if(event.getUid()==user.getUid() && gid==group.gid){
                hideProcessingDialog();
                resultChanged = true;
                if(resultCode==0){
                    // Handle type 5 marks the notification agreed with isGroupHandle 1, and any
                    // other value marks it refused with 2. Both fields are saved before redrawing.
                    whisper.other = share==5? AccountUtils.STATUS_AGREED: AccountUtils.STATUS_REFUSED;
                    WhisperDao.updateOther(whisper.other, whisper.id);
                    whisper.isGroupHandle = share==5?1:2;
                    WhisperDao.updateGroupHandle(whisper.id, whisper.isGroupHandle);
                    updateActionState();
                }else{
                    // A non-zero result stores "9", which updateActionState shows as the
                    // dismissed-group hint.
                    whisper.other = "9";
                    WhisperDao.updateOther(whisper.other, whisper.id);
                    updateActionState();
                }
            }
        }else if(event.getAction()==14 || event.getAction()==15){
            int resultCode = event.getResult();
            int gid = event.getGid();
            // For actions 14 and 15 this flag is set before the gid check, so a reply for another
            // group still makes back return a result.
            resultChanged = true;
            if(gid==group.gid){
                hideProcessingDialog();
                // Result codes 0 and 2 are both recorded as agreed with isGroupHandle 1.
                if(resultCode==0 || resultCode == 2){
                    whisper.other = AccountUtils.STATUS_AGREED;
                    WhisperDao.updateOther(whisper.other, whisper.id);
                    whisper.isGroupHandle = 1;
                    WhisperDao.updateGroupHandle(whisper.id, whisper.isGroupHandle);
                    updateActionState();
                }else{
                    whisper.other = "9";
                    WhisperDao.updateOther(whisper.other, whisper.id);
                    updateActionState();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding on to this activity and calling its handlers
        // after it has been destroyed.
        EventBus.getDefault().unregister(this);
    }


}
