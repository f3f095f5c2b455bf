/*
 * Lists red-envelope records for one target in a pull-to-refresh list, with a header text above
 * the rows and a help button that opens the rules page. start() puts the id in the intent,
 * getIntentData reads it, and bindData builds the presenter, adapter and header before the first
 * load. The presenter reports back through the RedEnvelopesRecordView methods: showRecords ends
 * the refresh, sets the header text and redraws the list, while showError ends the refresh and
 * shows a toast. The loadRecords calls pass 0 on the first load, 1 on pull-down and 2 on pull-up,
 * each with the same record id.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.redenvelopes.adapter.RedEnvelopesRecordAdapter;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.presenter.RedEnvelopesRecordPresenter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

public class RedEnvelopesRecordActivity extends BaseXListViewActivity<RedEnvelopesRecordList.RedEnvelopesRecord> implements
        RedEnvelopesRecordView {
    private RedEnvelopesRecordPresenter presenter;
    /**
     * The id goes under the "id" extra, which getIntentData reads back.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, RedEnvelopesRecordActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }
    private int recordId;
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra gives 0, which is then used as the record id for every load.
        recordId = intent.getIntExtra("id",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelopes_record);
    }

    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    @Override
    protected void setStatusBar() {
        // Only on API levels above 19; any exception from the immersion setup is logged in debug
        // builds and otherwise ignored.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                ImmersionBar.with(this).statusBarDarkFont(true, 0.4F).init();
            } catch (Exception e) {
                if (LogUtil.isDebug())
                    LogUtil.printError(this.getClassSimpleName(), (Object) e);
            }
        }
    }

    private View headView;
    private TextView contentTextView;
    private EmptyView emptyView;
    @SuppressLint("InflateParams")
    @Override
    protected void findView() {
        super.findView();
        // Inflated without a parent because it is added later as a list header; contentTv inside
        // it is where the record text is shown.
        headView = LayoutInflater.from(this).inflate(R.layout.view_re_record_head, null, false);
        contentTextView = (TextView) headView.findViewById(R.id.contentTv);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    @Override
    protected void bindData() {
        // The presenter must exist before the adapter, which is built around the presenter's
        // record list.
        presenter = new RedEnvelopesRecordPresenter(this, new RedEnvelopesRecordModel());
        setAdapter(new RedEnvelopesRecordAdapter(this, R.layout.item_red_envelopes_record, presenter.getRecords()));
        super.bindData();
        getListView().setSelector(R.color.transparent);
        getListView().setHeaderBg(R.color.pure_white);
        getListView().setCircleImageViewBgColor(R.color.pure_white);
        getListView().getFooterView().setBackgroundResource(R.color.pure_white);
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        // The help icon is tinted with StateDrawableUtil; tapping it reaches
        // handleRightButtonClicked.
        StateDrawableUtil.setStateDrawable(getContext(), mTitleBar.getRightImage(), R.drawable.top_icon_help,
                AppInfoUtil.getColor(R.color.pure_white),
                null, null, AppInfoUtil.getColor(R.color.pure_white));
        mTitleBar.setTitle(getString(R.string.red_envelopes_record));
        // The spacer view reserves the status bar height so content starts below it.
        setStayViewHeight(findViewById(R.id.stay_view).getLayoutParams());
        // The header is added before the first load so the text set by showRecords appears above
        // the rows.
        getListView().addHeaderView(headView);
        // Initial load uses mode 0.
        presenter.loadRecords(0, recordId);
    }

    // Reserves room for the status bar on versions where the bar is drawn over the content
    protected void setStayViewHeight(ViewGroup.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT > 19) {
            layoutParams.height = ScreenUtils.getStatusBarHeight((Activity) getContext());
        } else {
            layoutParams.height = 0;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A transparent title bar with white title and back icon lets the screen background show
        // through behind it.
        mTitleBar.setBackgroundResource(R.color.transparent);
        mTitleBar.hideBottomLine();
        mTitleBar.setTitleTextColor(ContextCompat.getColor(this, R.color.pure_white));
        StateDrawableUtil.setStateDrawable(getContext(), mTitleBar.getLeftIv(), R.drawable.top_icon_back,
                AppInfoUtil.getColor(R.color.pure_white),
                null, null, AppInfoUtil.getColor(R.color.text_grey));
    }

    @Override
    protected void handleRightButtonClicked() {
        // Opens the same rules page as the rule link in the send dialog.
        WebActivity.start(this, ApiUrls.getRedEnvelopesRuleUrl());
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Pull-down reloads with mode 1.
        presenter.loadRecords(1,recordId);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // Pull-up loads more with mode 2.
        presenter.loadRecords(2,recordId);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showRecords(String content,boolean hasStart) {
        // The header text is set before the list is redrawn, so both change in one pass.
        contentTextView.setText(content);
        complete();
        getAdapter().notifyDataSetChanged();
        // When hasStart is false, the list is limited to pulling from the start, so pull-up
        // loading no longer fires.
        if (!hasStart) {
            setModel(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void showHeadText(String text) {
        contentTextView.setText(text);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError(String text) {
        // The refresh is ended before the toast so the spinner does not stay up after a failure.
        complete();
        ToastUtil.show(this,text);
    }

    @Override
    protected void complete() {
        super.complete();
    }
}
