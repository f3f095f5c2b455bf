/*
 * Shows one friend-validation entry, looked up by the uid passed in the intent, with its nick,
 * avatar and stored message history, and lets the user reply, accept or add the sender, open their
 * profile or report them. getIntentData must run before bindData and the event handlers, because
 * all of them read the friend it looks up. A tap on the main button first checks network and
 * socket connectivity. It then opens a private chat, sends an add request through one of two
 * protocols, or opens a reply dialog. Results come back as EventBus events on the main thread, and
 * each handler drops events for a different uid.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.FriendDao;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddResultEvent2;
import com.zallarix.ccplayer.servicemodules.session.events.FriendOperateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRequestEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendValidationResultEvent;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendSyncProtocol;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ButtonStyler;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.MaxHeightVariableListView;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.dialog.InputDialog;
import com.zallarix.widget.dialog.InputDialogListener;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FriendValidationDetailActivity extends TitleBarActivity{
	/**
	 * Uid read from the intent, -1 when the extra is absent; the FriendNew handler compares
	 * against it, and the requests and report dialog send it.
	 */
	private int uid;
	private View userInfoView;
	private ScaleImageView headImage;
	private ImageView sexImage;
	private TextView nameText;
	private Button replyButton;
	private TextView validatingButton;
	private Button deleteButton;
	private Button reportButton;
	private MaxHeightVariableListView validationListView;
	private ArrayAdapter adapter;
	/**
	 * Backing list of the adapter; handlers clear and refill it from FriendDao rather than
	 * replacing it, so the adapter keeps pointing at the same list.
	 */
	private ArrayList<String> infoList = new ArrayList<String>();
	
	/**
	 * Set just before an accept or a type-2 add request; a successful FriendOperateEvent saves it
	 * to FriendDao, and every matching FriendOperateEvent resets it to null.
	 */
	FriendNew pendingFriend = null;
	FriendNew friend;
	/**
	 * Kept so onDestroy can dismiss a dialog that is still showing.
	 */
	InputDialog replyDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_validation_detail);
		// Registration here is paired with the unregister in onDestroy; without it no
		// onEventMainThread handler below is called.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void getIntentData(Intent data) {
		uid = data.getIntExtra("uid", -1);
		// bindData and every handler read friend.uid, so this lookup is expected to find an entry
		// for the uid.
		friend = ChatDataManager.getInstance().getFriendNew(uid);
	}
	
	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_EMPTY);
		userInfoView = findViewById(R.id.user_info);
		headImage = (ScaleImageView) findViewById(R.id.user_head_image);
		nameText = (TextView) findViewById(R.id.user_name);
		sexImage = (ImageView) findViewById(R.id.user_sex);
		replyButton = (Button) findViewById(R.id.reply_button);
		validatingButton = (TextView) findViewById(R.id.validating_button);
		deleteButton = (Button) findViewById(R.id.delete_button);
		reportButton = (Button) findViewById(R.id.report_button);
		validationListView = (MaxHeightVariableListView) findViewById(R.id.validation_info_listview);
		applyThemeBackground(validatingButton);
	}
	
	/**
	 * Gives the view a rounded background with 4dp corners, the theme colour when idle and the
	 * darker theme colour when pressed.
	 */
	private void applyThemeBackground(TextView view) {
		int normalColor = ConfigHelper.getInstance().getThemeColor();
		int pressedColor = ConfigHelper.getInstance().getDarkenThemeColor();
		ButtonStyler.setPressedBackground(view, DisplayUtil.dp2px(4.0f), normalColor, pressedColor);
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		mTitleBar.setTitle(getString(R.string.detailed_info));
		mTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Picks the main button label: an existing good friend gets "send message"; otherwise type
		// 2 gets "add to contacts" and any other type gets "pass validation". For example, a
		// stranger with type 1 gets "pass validation".
		GoodFriend goodfriend = ChatDataManager.getInstance().goodFriendMap.get(friend.uid);
		if(goodfriend == null){
			validatingButton.setText( friend.type == 2 ? 
					getString(R.string.add_to_contacts) : getString(R.string.pass_validation));
		}else{
			validatingButton.setText(R.string.send_message);
		}
		nameText.setText(friend.nick);
		PicUrl picUrl = PicUrl.newPicUrl(friend.iconfile);
		// Loads the avatar at 55dp square, with the default avatar drawable as placeholder and a
		// corner value of 10.
		ImageUrlBuilder.loadImage(headImage, picUrl, picUrl.getUrlBySize(DisplayUtil.dp2px(55.0f), ImageUrlBuilder.PicType.HEADER),
				R.drawable.icon_default_avatar_110, DisplayUtil.dp2px(55.0f), DisplayUtil.dp2px(55.0f), 10.0f);
		infoList.addAll(FriendDao.getValidationInfo(friend.uid));
		// Caps the history list at 95dp high; selecting index getCount() scrolls to the newest
		// entry at the bottom.
		validationListView.setListViewHeight(DisplayUtil.dp2px(95.0f));
		adapter = new ArrayAdapter<String>(this, R.layout.item_friend_validation ,infoList);
		validationListView.setAdapter(adapter);
		validationListView.setSelection(adapter.getCount());
	}
	
	/**
	 * Builds a new reply dialog on each call. Confirm shows a processing dialog and sends the
	 * typed text as an add request with type 0 through FriendAddProtocol2; that processing dialog
	 * stays until a result handler for this uid hides it.
	 */
	final void showReplyDialog() {
		replyDialog = InputDialog.create(this, "\u56de\u590d", null, null, 1,
				null, new InputDialogListener(){
			
					@Override
					public void onConfirmClicked(String input) {
						
						showProcessingDialog(getString(R.string.add_ing), true);
						FriendAddProtocol2.getInstance().sendAddRequest(uid, 0, input);
					}

					@Override
					public void onCancelClicked(String input) {

					}
		});
		replyDialog.show();
	}
	
	@Override
	protected void setListener() {
		// A single listener serves all five clickable views and dispatches on the view id.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.user_info:
					VisitUserActivity.start(FriendValidationDetailActivity.this,
									uid);
					break;
				case R.id.reply_button:
					// This path builds a new dialog on every tap and keeps it in replyDialog,
					// like showReplyDialog.
					String name = FriendValidationDetailActivity.this.getString(R.string.reply);
					String ctx = FriendValidationDetailActivity.this.getString(R.string.input_verify_info);
					replyDialog = InputDialog.create(FriendValidationDetailActivity.this,name, ctx, null, 1, ctx, new InputDialogListener() {
						
						@Override
						public void onConfirmClicked(String input) {
							showProcessingDialog(FriendValidationDetailActivity.this.getString(R.string.add_ing), true);
							
							FriendAddProtocol2.getInstance().sendAddRequest(uid, 0, input);
						}
						
						@Override
						public void onCancelClicked(String input) {
						}
					});
					replyDialog.show();
					
					break;
				case R.id.validating_button:
					//同意或者发消息、加友，先判断网络
					if (!NetworkUtil.isConnected()) {
						showToastShort(R.string.net_not_available);
						return;
					}else if(!SocketConnection.getInstance().isConnected()){
						showToastShort(R.string.net_land);
						return;
					}
					// An existing good friend goes straight to PersonalWhisperActivity, and no
					// request is sent.
					if( ChatDataManager.getInstance().goodFriendMap.get(friend.uid) != null ){
						BaseWhisperActivity.start(FriendValidationDetailActivity.this, PersonalWhisperActivity.class, friend.uid, friend.nick, 0, -1, 0);
						return;
					}
					GoodFriend goodFriend = ChatDataManager.getInstance().goodFriendMap.get(uid);
					// An entry not yet handled (OPERATE_UN) is accepted through FriendAddProtocol
					// with flag 0. pendingFriend is set so that a successful FriendOperateEvent
					// can save the entry and reload the history.
					if(friend.result == FriendNew.ResultType.OPERATE_UN.getValue()){
						pendingFriend = friend;
						String message = FriendValidationDetailActivity.this
								.getString(R.string.send_message_temp);
						FriendValidationDetailActivity activity = FriendValidationDetailActivity.this;
						showProcessingDialog(message, true);
						String format = FriendValidationDetailActivity.this.getString(R.string.send_message_format);
						String msgContent = String.format(format, 
								AppContext.getInstance().getAccount().getNickname());
						FriendAddProtocol.getInstance().send(uid, (byte) 0);
					} else if(ChatDataManager.getInstance().isBuddy(friend.uid)
							|| (goodFriend != null && goodFriend.getUid() == friend.uid)){
						
						// When the sender is already a buddy or a good friend, the user is asked
						// for a reply text instead of sending a fixed message.
						showReplyDialog();
					}else if(friend.type == 2){
						pendingFriend = friend;
						FriendValidationDetailActivity.this.showProcessingDialog(FriendValidationDetailActivity.this.getString(R.string.add_ing),
								true);
						String result = FriendValidationDetailActivity.this.getString(R.string.send_message_format);
						String format = String.format(result, 
								AppContext.getInstance().getAccount().getNickname());
						FriendAddProtocol2.getInstance().sendAddRequest(uid, 0, format);
					}
					break;
				case R.id.delete_button:
					break;
				case R.id.report_button:
					// Opens the report dialog with the current account's uid as reporter and the
					// shown uid as target.
					setDialog(new ReportTypeDialog(FriendValidationDetailActivity.this, 1, AppContext.getInstance().getAccountUid(), uid, 2));
					showDialog();
					break;
				default:
					break;
				}
			}
		};
		userInfoView.setOnClickListener(listener);
		replyButton.setOnClickListener(listener);
		validatingButton.setOnClickListener(listener);
		deleteButton.setOnClickListener(listener);
		reportButton.setOnClickListener(listener);
	}
	
	/**
	 * Only result codes 0, 1, 2, 4 and 5 show a toast. Any other code for this uid just hides the
	 * processing dialog.
	 */
	public void onEventMainThread(FriendAddResultEvent2 event){
		int op_uid = event.getUid();
		int result = event.getResult();
		if( op_uid != friend.uid ){
			return;
		}
		this.hideProcessingDialog();
		if(result == 0){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.validate_success));
			
		}else if( 1 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
	        	.getString(R.string.validate_failure));
		}else if( 2 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.friend_reply_vali_add_err1));
		}else if( 4 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.friend_reply_vali_add_err3));
		}else if( 5 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.add_friend_need_request));
		}
	}
	
	/**
	 * On result 0 the pending entry is saved before the history is reloaded, so the reloaded list
	 * includes it. With no pending entry, only the toast is shown.
	 */
	public void onEventMainThread(FriendOperateEvent event){
		int op_uid = event.getUid();
		int result = event.getResult();
		if( op_uid != friend.uid ){
			return;
		}
		// Hidden only for a FriendOperateEvent for this uid.
		this.hideProcessingDialog();
		if(result == 0){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.friend_reply_vali_add_suc));
			if( pendingFriend != null ){
				FriendDao.save(pendingFriend);
				infoList.clear();
				infoList.addAll(FriendDao.getValidationInfo(friend.uid));
				adapter.notifyDataSetChanged();
				validationListView.setSelection(adapter.getCount());
			}
		}else if( 1 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
	        	.getString(R.string.friend_reply_vali_add_err1));
		}else if( 2 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.friend_reply_vali_add_err2));
		}else if( 3 == result ){
			ToastUtil.showToast(FriendValidationDetailActivity.this, this
		        .getString(R.string.friend_reply_vali_add_err3));
		}
		// Cleared after every matching event, success or failure, so a later event cannot save a
		// stale entry.
		pendingFriend = null;
	}
	
	/**
	 * Success with a locally known entry hides the processing dialog, requests a friend sync,
	 * marks the entry YES and closes the screen. Result 1 shows a toast and closes. Results 2, 3
	 * and any other code only show a toast and leave the processing dialog showing.
	 */
	public void onEventMainThread(FriendValidationResultEvent event){
		int op_uid = event.getUid();
		int result = event.getResult();
		if( op_uid != friend.uid ){
			return;
		}
		if(result == 0){
			FriendNew valiFriend = ChatDataManager.getInstance().getFriendNew(op_uid);
			if(valiFriend != null){
				this.hideProcessingDialog();
				FriendSyncProtocol.getInstance().requestSync();
				// Keeps OPERATE_UN when the entry was still unhandled and otherwise records
				// OPERATE_ADD. For example, a stored result equal to OPERATE_UN's value becomes
				// (OPERATE_UN, YES).
				FriendNew.ResultType resultType = (FriendNew.ResultType.OPERATE_UN.getValue()) == valiFriend.result
						? FriendNew.ResultType.OPERATE_UN : FriendNew.ResultType.OPERATE_ADD;
				ChatDataManager.getInstance().updateFriendResult(valiFriend.uid, resultType,
						FriendNew.ResultType.YES);
				ToastUtil.showIconToast(this.getString(R.string.friend_vali_add_suc), 
						FriendValidationDetailActivity.this, R.drawable.tieba_sccg);
				this.finish();
			}
		}else if(1 == result){
			ToastUtil.showIconToast(this.getString(R.string.friend_vali_add_err1),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
			FriendValidationDetailActivity.this.finish();
		}else if(2 == result){
			ToastUtil.showIconToast(this.getString(R.string.friend_vali_add_err2),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
		}else if(3 == result){
			ToastUtil.showIconToast(this.getString(R.string.friend_vali_add_err3),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
		}else {
			ToastUtil.showIconToast(this.getString(R.string.friend_vali_add_err_),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
		}
	}
	
	/**
	 * A FriendNew posted on the bus reloads the history, but only when its uid matches the uid
	 * from the intent. The parameter hides the friend field inside this method.
	 */
	public void onEventMainThread(FriendNew friend){
		if(uid != friend.uid){
			return;
		}
		infoList.clear();
		infoList.addAll(FriendDao.getValidationInfo(friend.uid));
		adapter.notifyDataSetChanged();
		validationListView.setSelection(adapter.getCount());
	}
	
	/**
	 * Result 2 is the only code that also closes the screen. Codes 0, 1 and 4 show an icon toast,
	 * and any other code only hides the processing dialog.
	 */
	public void onEventMainThread(FriendAddResultEvent event){
		int op_uid = event.getUid();
		int result = event.getResult();
		if( op_uid != friend.uid ){
			return;
		}
		this.hideProcessingDialog();
		if(result == 0){
			ToastUtil.showIconToast(this.getString(R.string.friend_direct_add_suc), 
					FriendValidationDetailActivity.this, R.drawable.tieba_sccg);
		}else if( 1 == result ){
			ToastUtil.showIconToast(this.getString(R.string.friend_direct_add_err1),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
		}else if( 2 == result ){
			ToastUtil.showIconToast(this.getString(R.string.friend_direct_add_err2),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
			FriendValidationDetailActivity.this.finish();
		}else if( 4 == result ){
			ToastUtil.showIconToast(this.getString(R.string.friend_direct_add_err4),
					FriendValidationDetailActivity.this, R.drawable.chat_popup_tishi);
		}
	}
	
	/**
	 * With a locally known entry, this requests a sync and closes the screen. The entry is marked
	 * (OPERATE_ADD, YES) only when the sender is already in the good-friend map.
	 */
	public void onEventMainThread(FriendRequestEvent event){
		int op_uid = event.getUid();
		if( op_uid != friend.uid ){
			return;
		}
		FriendNew valiFriend = ChatDataManager.getInstance().getFriendNew(op_uid);
		if(valiFriend != null){
			FriendSyncProtocol.getInstance().requestSync();
			if(ChatDataManager.getInstance().goodFriendMap != null 
					&& ChatDataManager.getInstance().goodFriendMap.get(valiFriend.uid) != null){
				ChatDataManager.getInstance().updateFriendResult(valiFriend.uid, FriendNew.ResultType.OPERATE_ADD,
						FriendNew.ResultType.YES);
			}
			FriendValidationDetailActivity.this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Dismissing a dialog that is still showing keeps it from outliving the destroyed activity
		// window.
		if( replyDialog != null && replyDialog.isShowing() ){
			replyDialog.dismiss();
		}
	}
}
