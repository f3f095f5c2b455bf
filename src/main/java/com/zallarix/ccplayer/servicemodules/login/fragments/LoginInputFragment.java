/*
 * Account-and-password login form that loads the saved login accounts off the calling path, lists
 * them in a drop-down under the account field and prefills the first one. Loading starts in
 * bindData with LoadAccountsTask, whose result comes back through handleMessage to showAccounts. A
 * saved password is never written into the field: the field gets placeholder characters of the
 * same length, while the real value stays in password and passwordSaved tells login to send it.
 * The host screen receives login requests, errors and focus events through the LoginCallback given
 * to setListener2, which must be set before the login button or the arrow is tapped.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginProblemActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.LoginAccount;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ViewUtil;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.util.debug.DebugSettings;
import com.zallarix.widget.MaxHeightVariableListView;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener of the arrow, both clear icons, the eye icon, the login button
 * and the problem link, and as the focus listener of both edit fields.
 */
public class LoginInputFragment extends BaseFragment implements View.OnFocusChangeListener, BaseActivity.ActivityCallback {

	public EditText accountEdit, passwordEdit;
	/**
	 * Only countEdit is ever read, in login; the other two are hidden in findView and otherwise
	 * unused here.
	 */
	private EditText countEdit, socketEdit, webEdit;// 调试用输入框，默认隐藏
	private View accountLine, passwordLine, hiddenView;
	public ImageView accountClearImage, passwordClearImage, accountArrow;
	private ImageView eyeIcon;
	MaxHeightVariableListView accountListView;
	private Button loginButton;
	private TextView loginProblem;

	private boolean passwordVisible;// 密码是否可见

	private String account = null;
	String password = null;
	ArrayList<LoginAccount> accountList = new ArrayList<LoginAccount>();
	/**
	 * While true, login sends the stored password and ignores what the field holds; showAccounts
	 * sets it false when no account is stored.
	 */
	public boolean passwordSaved = true;// 为true时使用本地保存的密码

	boolean accountChanged = false;
	boolean passwordChanged = false;

	/**
	 * When set, the saved accounts are still listed but neither field is prefilled.
	 */
	private boolean tokenInvalid = false;// token失效
	boolean hasAccounts = false;
	LoginCallback listener;

	/**
	 * Events the host screen handles; this form only gathers and checks input and hands it over
	 * through login.
	 */
	public interface LoginCallback {
		void beforeLogin();
		void showError(int index, String errorMsg);
		void login(int accountType, String account, String password,	String captcha, boolean isSavePwd);
		void onDropdownToggle(View accountArrow);
		void onAccountFocused(EditText accountEdit);
		void onPasswordFocused(EditText passwordEdit);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// A missing key reads as false.
			tokenInvalid = args.getBoolean("isTokenInValidate");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login_input, container, false);
		return rootView;
	}

	@Override
	public void findView(View contentView) {
		accountEdit = (EditText) contentView.findViewById(R.id.et_account);
		accountLine = contentView.findViewById(R.id.line_login_account);
		accountClearImage = (ImageView) contentView.findViewById(R.id.login_account_clear_image);
		accountArrow = (ImageView) contentView.findViewById(R.id.login_account_arrow);
		accountListView = (MaxHeightVariableListView) contentView.findViewById(R.id.account_listview);

		passwordEdit = (EditText) contentView.findViewById(R.id.et_pswd);
		passwordLine = contentView.findViewById(R.id.line_login_password);
		passwordClearImage = (ImageView) contentView.findViewById(R.id.login_pwd_clear_image);
		eyeIcon = (ImageView) contentView.findViewById(R.id.icon_eye);

		loginButton = (Button) contentView.findViewById(R.id.btn_login_1);
		loginProblem = (TextView) contentView.findViewById(R.id.login_problem);

        hiddenView = contentView.findViewById(R.id.hidden_view);

        countEdit = (EditText) contentView.findViewById(R.id.count_et);
        socketEdit = (EditText) contentView.findViewById(R.id.socket_et);
        webEdit = (EditText) contentView.findViewById(R.id.web_et);

        countEdit.setVisibility(View.GONE);
        socketEdit.setVisibility(View.GONE);
        webEdit.setVisibility(View.GONE);
	}

	@Override
	protected void bindData() {
		// The what value 0 is the code handleMessage matches to hand the loaded list to
		// showAccounts.
		AppContext.getInstance().executeTask(new LoadAccountsTask(0, this));
	}

	/**
	 * Called from LoadAccountsTask.queryAccounts when the task runs.
	 */
	public ArrayList<LoginAccount> loadAccounts() {
		return CacheManager.getLoginAccounts();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// msg.obj is the list LoadAccountsTask returned; a null or empty list takes the
			// no-accounts branch of showAccounts.
			showAccounts((ArrayList<LoginAccount>) msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * With accounts, fills the drop-down and, unless the token is invalid, prefills the first
	 * account and a placeholder password; with none, hides the arrow and switches to typed
	 * passwords.
	 */
	private void showAccounts(final ArrayList<LoginAccount> list) {
		if (list != null && list.size() > 0) {
			hasAccounts = true;
			accountList.addAll(list);
			AccountAdapter adapter = new AccountAdapter(getActivity(), accountList);
			accountListView.setAdapter(adapter);
			accountListView.setListViewHeight(DisplayUtil.dpToPx(191f));
			// Focus is parked on the hidden view so that neither edit field holds focus right
			// after loading.
			ViewUtil.clearFocus(accountEdit);
			ViewUtil.requestFocus(hiddenView);
			if (!tokenInvalid) {
				accountEdit.setText(list.get(0).wjacct);
				// The cursor goes to the end of the prefilled account.
				accountEdit.setSelection(list.get(0).wjacct.length());
				StringBuilder sb = new StringBuilder();
				// One '0' per stored password character, e.g. passLen 6 gives "000000", so the
				// field's length matches the saved password without holding its text.
				for (int i = 0; i < accountList.get(0).passLen; i++) {
					sb.append("0");
				}
				// An empty stored password leaves the field blank.
				passwordEdit.setText("".equals(accountList.get(0).pass) ? "" : sb);
				// 保存当前密码和状态
				password = list.get(0).pass;
				// passwordSaved already starts true; an empty stored password does not turn it off
				// here.
				if (!TextUtils.isEmpty(password)) {
					passwordSaved = true;
				}
			} else {// token失效时清空
				accountEdit.setText("");
				passwordEdit.setText("");
			}
		} else {
			accountArrow.setVisibility(View.GONE);
			passwordSaved = false;
            // The account field gets focus after a 50 ms delay through AccountFocusRunnable.
            accountEdit.postDelayed(new AccountFocusRunnable(this), 50L);
		}
	}

	public void setListener2(LoginCallback listener) {
		this.listener = listener;
	}

	/**
	 * Rows of the drop-down, built over the fragment's accountList, so removals from that list
	 * show after notifyDataSetChanged.
	 */
	public class AccountAdapter extends BaseListAdapter<LoginAccount> {

        public AccountAdapter(Context context, List<LoginAccount> list) {
			super(context, list);
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder;
            // Recycled row views keep their holder in the tag, so findViewById runs once per row
            // view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.login_input_account_list_item, parent, false);
                holder = new AccountViewHolder();
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            // Both bindings run on every call, so a recycled row gets the data and delete listener
            // of its new position.
            holder.bindAccount(position);
            holder.bindDeleteButton(position);
            return convertView;
        }

		class AccountViewHolder {
            ScaleImageView avatarImage;
            TextView accountText;
            ImageView deleteButton;

            private AccountViewHolder() {
            }

            public void bindViews(View rootView) {
                avatarImage = (ScaleImageView) rootView.findViewById(R.id.avatar_imageview);
                accountText = (TextView) rootView.findViewById(R.id.account_textview);
                deleteButton = (ImageView) rootView.findViewById(R.id.delete_btn);
            }

            public void bindAccount(int position) {
                LoginAccount item = list.get(position);
                PicUrl picUrl = item.getAvatarPicUrl();
                // Requests an avatar URL sized for 30dp and shows it in a 30dp by 30dp view, with
                // the default avatar drawable as fallback.
                ImageUrlBuilder
                        .displayImage(avatarImage,
                                picUrl,
                                picUrl.getUrlBySize(DisplayUtil.dpToPx(30.0f), ImageUrlBuilder.PicType.HEADER),
                                R.drawable.icon_default_avatar_110,
                                DisplayUtil.dpToPx(30f),
                                DisplayUtil.dpToPx(30f),
                                DisplayUtil.dpToPx(15f));
                accountText.setText(item.wjacct);
            }

            public void bindDeleteButton(final int position) {
                final LoginAccount item = list.get(position);
                // Forgets the row's account once the dialog is confirmed, as LoginFragment's rows do.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommonDialog(AppInfoUtil.getStringSafe(R.string.hint_delete_account_history), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Storage is updated by list position, then the same position is
                                // removed from the in-memory list, so both must keep the same
                                // order.
                                Account.deleteAcct(position);
                                accountList.remove(position);
                                notifyDataSetChanged();
                                // If the removed account is the one in the field, compared after
                                // trimming, both fields are cleared.
                                if (TextUtils.equals(item.wjacct, accountEdit.getText().toString().trim())) {
                                    accountEdit.setText("");
                                    passwordEdit.setText("");
                                }
                                // Once the last account is gone, the list and its arrow are
                                // hidden.
                                if (accountList.isEmpty()) {
                                    accountListView.setVisibility(View.GONE);
                                    accountArrow.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
		}
	}

	/**
	 * Closes the drop-down and sends the user back into the account field with the keyboard shown;
	 * the account clear icon shows only when the field has non-blank text, and the password clear
	 * icon is hidden.
	 */
	final void collapseAccountList() {
		passwordClearImage.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
			accountClearImage.setVisibility(View.VISIBLE);
		}
		accountListView.setVisibility(View.GONE);// 隐藏账号列表
		accountArrow.setImageResource(R.drawable.iconfont_arrow_down);
		// Focus leaves the hidden view that showAccounts parked it on.
		ViewUtil.clearFocus(hiddenView);
		ViewUtil.requestFocus(accountEdit);
		ViewUtil.showSoftInput((View) accountEdit);
		if (listener != null) {
			listener.onAccountFocused(accountEdit);
		}
	}

	@Override
	protected void setListener() {
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		passwordEdit.setOnKeyListener(new PasswordKeyListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		accountListView.setOnItemClickListener(new AccountItemClickListener(this));

		// These clicks all reach handleOnClick, which tells them apart by view id.
		accountArrow.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		accountClearImage.setOnClickListener(this);
		passwordClearImage.setOnClickListener(this);
		eyeIcon.setOnClickListener(this);
		loginProblem.setOnClickListener(this);
		accountEdit.setOnTouchListener(new AccountTouchListener(this));
		passwordEdit.setOnTouchListener(new PasswordTouchListener(this));
		accountEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_account:
			accountLine.setSelected(hasFocus);
			break;
		case R.id.et_pswd:
			passwordLine.setSelected(hasFocus);
			break;
		}
	}

	@Override
	protected void handleOnClick(View v) {
		switch (v.getId()) {
		case R.id.login_account_clear_image:
			accountEdit.setText("");
			break;
		case R.id.login_account_arrow:
			// On opening, the list is raised above its siblings, both fields lose focus and both
			// clear icons become invisible so nothing sits over the list.
			if (accountListView.getVisibility() == View.VISIBLE) {
				accountListView.setVisibility(View.GONE);
				accountArrow.setImageResource(R.drawable.iconfont_arrow_down);
			} else {
                accountListView.setVisibility(View.VISIBLE);
                accountListView.bringToFront();
				accountArrow.setImageResource(R.drawable.iconfont_arrow_up);
				listener.onDropdownToggle(accountArrow);
				accountEdit.clearFocus();
				passwordEdit.clearFocus();
				accountClearImage.setVisibility(View.INVISIBLE);
				passwordClearImage.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.login_pwd_clear_image:
			passwordEdit.setText("");
			break;
		case R.id.icon_eye:
			passwordVisible = !passwordVisible;
			eyeIcon.setSelected(passwordVisible);
			if (passwordVisible)
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			else
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// After the input type changes, the cursor is put back at the end of the text.
			passwordEdit.setSelection(passwordEdit.getText().length());
			break;
		case R.id.btn_login_1:
			// beforeLogin runs before any input is read or checked.
			listener.beforeLogin();
			login();
			break;
		case R.id.login_problem:
			startActivity(new Intent(getActivity(), LoginProblemActivity.class));
			break;
		}
	}

	private void login() {
		// The account always comes from the field; the password only when no saved password is in
		// use.
		account = accountEdit.getText().toString().trim();
		if (!passwordSaved) {
            password = passwordEdit.getText().toString().trim();
		}
		if (validateInput()) {
			// When the hidden debug field is filled, its number goes into DebugSettings.count
			// before the request; its text must be digits, since Integer.valueOf throws on
			// anything else.
			if (countEdit != null && !TextUtils.isEmpty(countEdit.getText().toString())) {
				DebugSettings.count = Integer.valueOf(countEdit.getText().toString());
			}
			// Always account-type login with an empty captcha; passwordSaved is passed as the
			// save-password flag.
			listener.login(AccountUtils.LOGIN_TYPE_ACCOUNT, account, password, "", passwordSaved);
		}
	}

	/**
	 * Checks the account first, then the password; on either failure the password field is cleared
	 * and the host gets showError with index 0. Returns true only when both are non-empty, e.g.
	 * account "abc" with a null password fails on the second check.
	 */
	public boolean validateInput() {
		boolean isPass = false;
		if (account == null || account.equals("")) {
			passwordEdit.setText("");
            listener.showError(0, "请输入帐号");
		} else if (password == null || password.equals("")) {
            passwordEdit.setText("");
            listener.showError(0, "请输入密码");
		} else {
			isPass = true;
		}
		return isPass;
	}

	/**
	 * The login screen tells the form when the soft keyboard comes up or goes; the account list
	 * closes while the keyboard is up, so that the two do not cover each other.
	 */
	public void setKeyboardShow(boolean shown) {
		if (shown && accountListView.getVisibility() == View.VISIBLE) {
			accountListView.setVisibility(View.GONE);
			accountArrow.setImageResource(R.drawable.iconfont_arrow_down);
		}
	}

	public ListView getAccountListView() {
		return accountListView;
	}

	@Override
	public String getAnalyticsTitle() {
		return getString(R.string.account_login_page);
	}

    /**
     * Static, so it holds no implicit outer reference; it reaches the fragment through getRef.
     */
    private static class LoadAccountsTask extends BaseActivity.BaseTask {
        public LoadAccountsTask(int what, LoginInputFragment fragment) {
            super(what, fragment);
        }
        @Override
        protected Object executeTask() {
            return queryAccounts();
        }
        protected ArrayList<LoginAccount> queryAccounts() {
            return ((LoginInputFragment)getRef()).loadAccounts();
        }
    }
}
