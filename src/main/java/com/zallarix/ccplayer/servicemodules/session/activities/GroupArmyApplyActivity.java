/*
 * Army (group) detail screen for a group the user can apply to join, built on
 * BaseArmyDetailActivity. start and startForResult pack the group's fields into intent extras,
 * which getIntentData reads back. The apply button's label and action share one test: the group is
 * cached in ChatDataManager and its stamp is "0". When the test passes the button enters the group
 * chat; otherwise it opens GroupArmyValidationActivity. If a login is required first, the matching
 * LoginEvent re-runs the apply step one second later.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.common.ChatDataManager.ArmyTypeItem;
import com.zallarix.ccplayer.common.ChatDataManager.MyGroup;
import com.zallarix.ccplayer.servicemodules.login.events.LoginEvent;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginPanelActivity;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ButtonStyler;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.cyrovel.youxin.R;

@SuppressLint("InlinedApi")
public class GroupArmyApplyActivity extends BaseArmyDetailActivity {

	private View applyLayout;
	private TextView applyText;
	private String iconFile;
	private String intro;
	int tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_army_app);
	}

	/**
	 * Uses openFrom -1 and request code 0.
	 */
	public static void start(Context context, int gid, String iconfile,
			String gName, int gNum, String gIntro, int gTag) {
		startForResult(context, gid, iconfile, gName, gNum, gIntro, gTag, -1, 0);
	}

	/**
	 * context is cast to Activity, so callers must pass an Activity or this throws
	 * ClassCastException.
	 */
	public static void startForResult(Context context, int gid, String iconfile,
                                      String groupName, int mNum, String intro, int gTag, int openFrom, int code) {
		Intent i = new Intent(context, GroupArmyApplyActivity.class);
		i.putExtra("gId", gid);
		i.putExtra("gIconfile", iconfile);
		i.putExtra("gName", groupName);
		i.putExtra("gNum", mNum);
		i.putExtra("gIntro", intro);
		i.putExtra("gTag", gTag);
		i.putExtra("openFrom", openFrom);
		((Activity) context).startActivityForResult(i, code);
	}

	@Override
	protected void getIntentData(Intent data) {
		super.getIntentData(data);
		iconFile = data.getStringExtra("gIconfile");
		tag = data.getIntExtra("gTag", -1);
		intro = data.getStringExtra("gIntro");
		// openFrom is kept in the inherited role field; it is -1 when absent, for example when
		// opened through start.
		role = data.getIntExtra("openFrom", -1);
	}

	@Override
	protected View createContentView() {
		View view = View.inflate(this,
				R.layout.group_army_app_content_view, null);
		return view;
	}
	
	@Override
	protected void bindViews() {
		super.bindViews();
		applyLayout = contentView.findViewById(R.id.applyadd_rl);
        applyText = (TextView) contentView.findViewById(R.id.applyadd_tv);
        applyThemeBackground(applyLayout);
	}
	
	
	private void applyThemeBackground(View view) {
		int radius = DisplayUtil.dp2px(4.0f);
		int normalColor = ConfigHelper.getInstance().getThemeColor();
		int pressedColor = ConfigHelper.getInstance().getDarkenThemeColor();
		ButtonStyler.setPressedBackground(view, radius, normalColor, pressedColor);
	}

	@Override
	protected void bindData() {
		
		PicUrl picUrl = PicUrl.newPicUrl(iconFile);
    	// Loads the army icon at 80dp, with icon_army_92 as placeholder and a 44dp corner value.
    	ImageUrlBuilder.loadImage(avatarView, picUrl, picUrl.getUrlBySize(DisplayUtil.dp2px(80.0f), ImageUrlBuilder.PicType.HEADER), 
    			R.drawable.icon_army_92, DisplayUtil.dp2px(80.0f), DisplayUtil.dp2px(76.0f), DisplayUtil.dp2px(44.0f));
		imageInfo.setCacheUrl(picUrl.getUrlBySize(DisplayUtil.dp2px(80.0f), ImageUrlBuilder.PicType.HEADER));
		imageInfo.setUrl(iconFile);
		introText.setText(TextUtils.isEmpty(intro) ? 
		        getString(R.string.no_introduction) : intro);
		// The tag name arrives asynchronously; a null result leaves the tag text unchanged.
		ChatDataManager.getInstance().loadArmyType(tag, new ChatDataManager.DataReadyListener<ArmyTypeItem>() {
			
			@Override
			public void onDataReady(ArmyTypeItem result) {
				if (result != null) {
					tagText.setText(result.name);
				}
			}
		});
		// super.bindData runs last, after the avatar, intro and tag fields are filled.
		super.bindData();
	}

	@Override
	protected void loadGroup() {
		// Sets the label at once from the cached group, then again once loadMyGroup reports back.
		onMembersChanged();
		ChatDataManager.getInstance().loadMyGroup(groupId, new ChatDataManager.DataReadyListener<MyGroup>() {

			@Override
			public void onDataReady(final MyGroup mygroup) {
				onMembersChanged();
			}
		});
	}

	@Override
	protected void setListener() {
		super.setListener();
		applyLayout.setOnClickListener(this);
        memberLayout.setRejectTouchEvent(true);
	}

	@Override
	protected void handleOnClick(View v) {
		super.handleOnClick(v);
		switch (v.getId()) {
		case R.id.applyadd_rl:
			// needLogin returns false when no login is needed, so apply runs now. Otherwise the
			// LoginEvent handler retries after login.
			if (!LoginPanelActivity.needLogin(this, null, LoginEvent.LOGIN_FOR_ARMY_APPLY)) {
				handleApply();
			}
			break;

		default:
			break;
		}

	}
	
	/**
     * 已在军团中则进入军团聊天，否则进入申请验证
     */
	final void handleApply() {
		Group group = ChatDataManager.getInstance().getGroup(groupId);

        // An uncached group counts as not joined and leads to the validation screen.
        boolean isonline = (group == null ? false : "0".equals(group.stamp));
		
		if (isonline) {
			enterArmyChat();
		} else {
			openValidation();
		}
	}

	public void enterArmyChat() {
        startActivity(GroupWhisperActivity.createIntent(this, groupId, groupName,2, GroupWhisperActivity.class));
        finish();
	}
	
	
	public void openValidation(){
		Intent results = new Intent(this,GroupArmyValidationActivity.class);
		results.putExtra("gid",groupId);
		startActivity(results);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For an admin, back returns RESULT_OK to the caller that used startForResult.
			if (isAdmin) {
				setResult(Activity.RESULT_OK);
			}
			this.finish();
			result = true;

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onMembersChanged() {
		Group group = ChatDataManager.getInstance().getGroup(groupId);
		// Same test as handleApply. For example, a cached group with stamp "0" shows "enter army";
		// any other stamp, or no cached group, shows "apply to join".
		boolean isonline = (group == null ? false : "0".equals(group.stamp));
		String btnText = isonline ? getString(R.string.enter_army)
				: getString(R.string.apply_to_join);
		applyText.setText(btnText);
	}

	@Override
	protected void refreshGroup() {
		super.refreshGroup();
		onMembersChanged();
	}

    @Override
    protected void addAddMemberItem() {
        // do nothing
    }

	@Override
	public void onEventMainThread(GroupInviteEvent event) {
		int result = event.getResult();
		// Only result 10 refreshes the button label.
		if (result == 10) {
			onMembersChanged();
		}
	}
	
	public void onEventMainThread(LoginEvent event){
		if(event.type == LoginEvent.LOGIN_FOR_ARMY_APPLY){
			// The apply step runs 1000ms after the login event, not straight away.
			applyLayout.postDelayed(new Runnable() {
				
				@Override
				public void run(){
					handleApply();
				}
			}, 1000L);
		}
	}

}
