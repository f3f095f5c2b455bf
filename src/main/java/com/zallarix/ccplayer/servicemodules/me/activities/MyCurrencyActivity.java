/*
 * Screen for the user's coin balance, a paged list of coin transaction records and the flow that
 * exchanges coins for a red-envelope code. Records are requested in pages of 15 with a type: 0 for
 * the first load, 1 for a pull-down refresh or reload, 2 for load-more, and
 * TransactionRecordCallback hands results to onRecordsLoaded or onRequestFailed with that type. A
 * successful response also updates the account's coin total and the exchangeable flag that gates
 * the exchange. Empty and error states are ViewStub overlays inflated on first use.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.adapters.TransactionRecordAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.HongBaoCode;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecord;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecordModelList;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyCurrencyActivity extends BaseXListViewActivity<TransactionRecord> implements BaseActivity.ActivityCallback {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCurrencyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_currency);
    }

    /***************************** 运行状态 ******************************/
    private boolean dataLoaded = false;
    /**
     * Set by the first refresh that returned records; after that, an empty or failed refresh keeps
     * the shown list instead of showing an overlay.
     */
    boolean hasCache = false;
    /**
     * Comes from the latest records response and is kept across instance state; until a response
     * or restore sets it, exchange only shows an error dialog.
     */
    private boolean exchangeable = false;

    /***************************** 数据 ******************************/
    private Account account;
    /**
     * Last code received; copyRedCode does nothing while it is empty.
     */
    private String redCode;

    /***************************** 控件 ******************************/
    private TextView coinText, ruleText, exchangeButton;
    private View noDataView;
    private View exceptionView;

    /***************************** 初始化 - 可重写 ******************************/
    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        View header =  LayoutInflater.from(this).inflate(R.layout.my_currency_header, null);
        coinText = (TextView) header.findViewById(R.id.currency_count);
        ruleText = (TextView) header.findViewById(R.id.currency_rule);
        exchangeButton = (TextView) header.findViewById(R.id.exchange_red_envelope);
        // The header holding the balance, rule link and exchange button is not selectable and
        // scrolls with the records.
        getRefreshListView().addHeaderView(header, null, false);
    }

    @Override
    protected void bindData() {
        // Starts with an empty adapter; onRecordsLoaded fills it.
        setAdapter(new TransactionRecordAdapter(this, new ArrayList<TransactionRecord>()));
        super.bindData();
        mTitleBar.setTitle(getString(R.string.my_currency));
        account = AppContext.getInstance().getAccount();
        getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
        requestInitialData();
        // Shows the locally held coin count at once; onRecordsLoaded replaces it with the server
        // total.
        coinText.setText(String.format(Locale.getDefault(), "%d", account.getCoin()));
    }

    @Override
    public TransactionRecordAdapter getAdapter() {
        return (TransactionRecordAdapter) super.getAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
        ruleText.setOnClickListener(new CurrencyRuleClickListener(this));

        exchangeButton.setOnClickListener(new ExchangeClickListener(this));
    }

    /***************************** 刷新控制与展示 ******************************/
    @Override
    protected void requestInitialData() {
        // Both overlays are hidden before the request so that a retry does not leave an old empty
        // or error view on screen.
        setExceptionVisibility(View.GONE);
        setNoDataVisibility(View.GONE);
        requestRecords(0, 0);
    }

    private void requestRecords(int type, int lastId) {
        // lastId is the paging cursor and 15 the page size, the same size onRecordsLoaded uses to
        // detect the last page.
        HttpRequests.getTransactionRecords(this, isTypeRefresh(type), lastId, 15, new TransactionRecordCallback(this, type));
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Checks in order: network, the exchangeable flag from the server, then a bound phone number;
     * only when all pass does the exchange dialog open, and with no phone the dialog offers phone
     * binding instead.
     */
    final void onExchangeClick() {
        if (!NetworkState.isAvailable()) {
            ToastUtil.show(noNetWorkTips);
            return;
        }
        if (!exchangeable) {
            showCommonDialog(getString(R.string.hint_coin_error1));
        } else {
            if (TextUtils.isEmpty(account.getPhone())) {
                showCommonDialog(getString(R.string.hint_coin_error2), getString(R.string.bind_phone), new BindPhoneClickListener(this));
            } else {
                showExchangeDialog();
            }
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // A refresh re-enables load-more, which an earlier short page may have turned off.
        getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
        requestRecords(1, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        List<TransactionRecord> list = getAdapter().getData();
        // Pages by the id of the last shown record; an empty list gives 0, the same cursor as a
        // fresh load.
        int lastId = list.isEmpty() ? 0 : list.get(list.size() - 1).id;
        requestRecords(2, lastId);
    }

    /***************************** 辅助方法 ******************************/

    private void showExchangeDialog() {
        showMiddleDialog(getStringArray(R.array.redcode), new RedCodeDialogListener(this));
    }

    final void copyRedCode() {
        if (!TextUtils.isEmpty(redCode)) {
            ClipboardUtil.copy(this, redCode, getString(R.string.msg_copy_red_code_success));
        }
    }

    /**
     * Asks the server for a red-envelope code for the account's coins.
     */
    final void requestRedCode() {
        // The processing dialog stays until onRedCodeLoaded or onRedCodeFailed hides it.
        showProcessingDialog();
        HttpRequests.post(this, ApiUrls.getBaseUrl() + "/user/redCode", new RedCodeCallback(this));
    }

    final void onRedCodeLoaded(HongBaoCode hongBaoCode) {
        hideProcessingDialog();
        // An empty code leaves the previous redCode in place and only shows a toast.
        if (TextUtils.isEmpty(hongBaoCode.getHbCode())) {
            ToastUtil.showWithContext(this, "红包码为空");
        } else {
            redCode = hongBaoCode.getHbCode();// 替换红包码
            copyRedCode();
            // After copying, the first page is reloaded as a refresh, which also updates the
            // balance and the exchangeable flag from the response.
            requestRecords(1, 0);
        }
    }

    final void onRedCodeFailed() {
        hideProcessingDialog();
        // Offers a retry through RegetRedCodeListener.
        showCommonDialog(getString(R.string.hint_get_redcode_failure), getString(R.string.reget),
                new RegetRedCodeListener(this));// 提示用户是否重新获得
    }


    final void onRecordsLoaded(int type, TransactionRecordModelList model) {
        complete();
        List<TransactionRecord> data = model.getData();
        // Refresh types replace the list; other types append to it.
        if (isTypeRefresh(type)) {
            if (data == null || data.isEmpty()) {
                // An empty refresh with nothing loaded before hides the list, shows the no-data
                // view and returns before the coin and flag updates; with earlier records it keeps
                // the list and falls through.
                if (!hasCache && (data == null || data.isEmpty())) {
                    getRefreshListView().setVisibility(View.GONE);
                    setEmptyTipsForNoData("暂无记录");
                    return;
                }
            } else {
                getRefreshListView().setVisibility(View.VISIBLE);
                getAdapter().getData().clear();
                getAdapter().addData(data);
                dataLoaded = true;
                hasCache = true;
            }
        } else {
            // An empty or short page ends paging: the mode becomes pull-from-start only until the
            // next refresh, e.g. a page of 9 records is appended and load-more then stops.
            if (data == null || data.isEmpty()) {
                getRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                if (data.size() < 15)
                    getRefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                getAdapter().appendData(data);
                dataLoaded = true;
            }
        }

        // Each response that gets this far overwrites the account's coin total with the server's
        // value.
        account.setCoin(model.getTotalCoin());
        coinText.setText(String.format(Locale.getDefault(), "%d", account.getCoin()));

        exchangeable = model.isExchangeable();
        setExceptionVisibility(View.GONE);
        setNoDataVisibility(View.GONE);
    }

    final void onRequestFailed(int type) {
        // A failed refresh shows the error overlay only when nothing has been loaded before; a
        // failed load-more only ends the loading state.
        if (isTypeRefresh(type)) {
            if (hasCache) {
                complete();
            } else {
                complete();
                getRefreshListView().setVisibility(View.GONE);
                setEmptyTipsForExcepion();
            }
        } else {
            complete();
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Keeps the exchange permission across recreation, so the exchange works before records
        // reload.
        outState.putBoolean("key_exchangeable", exchangeable);
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        exchangeable = savedInstanceState.getBoolean("key_exchangeable");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 空白无数据提示。
     *
     */
    @Override
    protected void setEmptyTipsForNoData(String tipsMsg) {
        // ViewStub.inflate may run only once, so the inflated view is kept and this check guards
        // later calls; the coin count inside is set on that first inflate only.
        if (null == noDataView) {
            noDataView = ((ViewStub) findViewById(R.id.no_data_view_stub)).inflate();
            noDataView.findViewById(R.id.currency_rule).setOnClickListener(new NoDataRuleClickListener(this));
            ((TextView) noDataView.findViewById(R.id.currency_count)).setText(String.format(Locale.getDefault(), "%d", account.getCoin()));
        }
        setNoDataVisibility(View.VISIBLE);
        ToastUtil.show(tipsMsg);
    }

    /**
     * 网络异常提示
     *
     */
    @Override
    public void setEmptyTipsForExcepion() {
        // Inflated once like the no-data view, with the retry listener attached at that time.
        if (null == exceptionView) {
            exceptionView = ((ViewStub) findViewById(R.id.exception_view_stub)).inflate();
            String title = getString(R.string.network_error_empty_desc);
            String desc = getString(R.string.network_error_empty_detail);
            XListView.initExceptionLayout(exceptionView, 0, R.drawable.icon_no_network, title, desc, new ExceptionRetryClickListener(this));
        }
        setExceptionVisibility(View.VISIBLE);
    }

    private void setExceptionVisibility(int value) {
        if (exceptionView != null) {
            exceptionView.setVisibility(value);
        }
    }

    private void setNoDataVisibility(int value) {
        if (noDataView != null) {
            noDataView.setVisibility(value);
        }
    }


}
