/*
 * Builds the account and password page of the login screen and forwards each button to the
 * Callback set by its host, which does the signing in. bindData loads the remembered accounts from
 * AppCacheStore into accountList, which the history list, its item click and findAccount all
 * share, and the first entry prefills the account field. Submitting trims the account and asks
 * findAccount whether it is remembered, passing true for showDefaultHead when it is not. The host
 * must call setCallback, because clicks are dropped while it is null.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.login.models.LoginAccount;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.DisableAndEnableScrollView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Account and password page of the login screen, with the accounts signed in before listed
 * under the form (a tap fills the account in, the cross forgets it).
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /** Where the remembered accounts are read from when the cache holds none. */
    public static final String ACCOUNT_FILE = StoragePaths.getDataPath() + "acct_list_cache";

    public interface Callback {
        void onFindPassword();

        void onBack();

        /**
         * showDefaultHead is true when the account typed is not among the remembered ones.
         */
        void onLogin(String account, String password, boolean showDefaultHead);

        void onRegister();
    }

    DisableAndEnableScrollView scrollView;
    EditText accountEdit;
    EditText passwordEdit;
    View accountHistoryLayout;
    final List<LoginAccount> accountList = new ArrayList<>();
    private AccountAdapter adapter;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        scrollView = (DisableAndEnableScrollView) view.findViewById(R.id.login_scroll);
        accountEdit = (EditText) view.findViewById(R.id.login_account_edit);
        passwordEdit = (EditText) view.findViewById(R.id.login_password_edit);
        accountHistoryLayout = view.findViewById(R.id.login_history_layout);
    }

    @Override
    protected void bindData() {
        super.bindData();
        List<LoginAccount> saved = AppCacheStore.getAccountList();
        // The list is cleared first so binding again does not list each account twice. A null
        // cache result leaves it empty.
        accountList.clear();
        if (saved != null) {
            accountList.addAll(saved);
        }
        adapter = new AccountAdapter(getActivity(), accountList);
        ((ListView) mRootView.findViewById(R.id.login_history_list)).setAdapter(adapter);
        // With nothing remembered, the history block is hidden and the account field keeps
        // whatever it had.
        accountHistoryLayout.setVisibility(accountList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!accountList.isEmpty()) {
            accountEdit.setText(accountList.get(0).wjacct);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRootView.findViewById(R.id.login_submit).setOnClickListener(this);
        mRootView.findViewById(R.id.login_find_password).setOnClickListener(this);
        mRootView.findViewById(R.id.login_register).setOnClickListener(this);
        mRootView.findViewById(R.id.login_back).setOnClickListener(this);
        ((ListView) mRootView.findViewById(R.id.login_history_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an account clears the password, so one typed for another account is not
                // sent with it. The keyboard task is posted, so it runs after the click is
                // handled.
                accountEdit.setText(accountList.get(position).wjacct);
                passwordEdit.setText("");
                passwordEdit.post(new HideKeyboardTask(LoginFragment.this));
            }
        });
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus, scrolling is switched back on and ScrollDelayTask is posted to run
                    // 50 ms later.
                    scrollView.setScrollEnabled(true);
                    scrollView.postDelayed(new ScrollDelayTask(LoginFragment.this), 50);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without a Callback every button does nothing.
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.login_submit) {
            // Only the account is trimmed, while the password goes as typed, spaces included. For
            // example, " user1 " becomes "user1", and if no remembered entry has that wjacct,
            // onLogin gets true for showDefaultHead.
            String account = accountEdit.getText().toString().trim();
            callback.onLogin(account, passwordEdit.getText().toString(), findAccount(account) == null);
        } else if (id == R.id.login_find_password) {
            callback.onFindPassword();
        } else if (id == R.id.login_register) {
            callback.onRegister();
        } else if (id == R.id.login_back) {
            callback.onBack();
        }
    }

    /**
     * The remembered entry of wjacct, null when the account was not signed in here before.
     */
    LoginAccount findAccount(String wjacct) {
        // A linear scan with TextUtils.equals, which also treats two nulls as equal. With
        // duplicate entries the first one wins.
        for (LoginAccount account : accountList) {
            if (TextUtils.equals(account.wjacct, wjacct)) {
                return account;
            }
        }
        return null;
    }

    class AccountAdapter extends BaseListAdapter<LoginAccount> {
        final LoginFragment fragment = LoginFragment.this;

        AccountAdapter(Context context, List<LoginAccount> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder;
            // Rows are recycled: a row is inflated once with its views kept in the tag, and later
            // binds reuse them.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_login_account, parent, false);
                holder = new AccountViewHolder();
                holder.accountText = (TextView) convertView.findViewById(R.id.login_account_item_name);
                holder.deleteButton = convertView.findViewById(R.id.login_account_item_delete);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            LoginAccount item = list.get(position);
            holder.accountText.setText(item.wjacct);
            // The delete listener is replaced on every bind, because a recycled row may now show a
            // different position and item.
            holder.deleteButton.setOnClickListener(new DeleteAccountClickListener(holder, position, item));
            return convertView;
        }

        class AccountViewHolder {
            final AccountAdapter adapter = AccountAdapter.this;
            TextView accountText;
            View deleteButton;
        }
    }
}
