/*
 * Shows the account's score or coin records. The type comes from the arguments (1 when absent) and
 * sets both the title and the presenter's query. The presenter is created in onCreate, loads
 * records for the initial load, refresh and load-more, and reports back through the
 * ScoreRecordView methods. Each report runs showRecords, which writes the total and replaces the
 * adapter's rows with a copy of the presenter's records.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.me.adapters.TransactionRecordAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecord;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecordModelList;
import com.zallarix.ccplayer.servicemodules.me.presenter.ScoreRecordPresenter;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The account's score (type 1) or coin records: the total at the top, then the records, newest
 * first, twenty a page.
 */
public class ScoreDetailFragment extends BaseXListViewFragment<TransactionRecord>
        implements ScoreRecordPresenter.ScoreRecordView {

    private static final String ARG_TYPE = "type";

    /**
     * Defaults to 1 when the fragment was built without arguments.
     */
    private int type = 1;
    private ScoreRecordPresenter presenter;
    private TextView totalText;

    /**
     * Storing the type in the arguments, not a field, lets it survive the fragment being
     * recreated.
     */
    public static ScoreDetailFragment newInstance(int type) {
        ScoreDetailFragment fragment = new ScoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE, 1);
        }
        // The presenter must exist before bindData, which takes its records and starts the first
        // load.
        presenter = new ScoreRecordPresenter(this, type);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_score_detail;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        totalText = (TextView) view.findViewById(R.id.score_total_tv);
    }

    @Override
    protected void bindData() {
        // The adapter starts with the presenter's current records.
        setAdapter(new TransactionRecordAdapter(getActivity(), presenter.getInitialRecords()));
        super.bindData();
        // The title bar may be absent from the layout, so it is set up only when present.
        if (mTitleBar != null) {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
            mTitleBar.setTitle(getString(type == 1 ? R.string.score_detail : R.string.coin_detail));
        }
        presenter.loadRecords(BaseXListViewActivity.TYPE_INIT);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        presenter.loadRecords(BaseXListViewActivity.TYPE_REFRESH);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        presenter.loadRecords(BaseXListViewActivity.TYPE_LOAD_MORE);
    }

    @Override
    public void onRecordsLoaded(TransactionRecordModelList data) {
        // Unlike onRecordsPage, this refreshes the rows and total but leaves the footer and load
        // state untouched.
        showRecords(data);
    }

    @Override
    public void onRecordsPage(TransactionRecordModelList data, boolean hasContent) {
        showRecords(data);
        // hasContent decides the footer before succeed ends the load.
        handleFooterView(hasContent);
        succeed();
    }

    /** The model keeps every record loaded so far; the list shows them all. */
    private void showRecords(TransactionRecordModelList data) {
        // The total is printed as a plain integer with %d.
        totalText.setText(String.format(Locale.getDefault(), "%d", data.getTotalCoin()));
        List<TransactionRecord> records = presenter.getInitialRecords();
        // The adapter gets its own copy, so its list and the presenter's list are separate
        // objects; each report rebuilds it from the presenter's full list.
        getAdapter().setData(new ArrayList<>(records));
    }

    @Override
    public void onRecordsFailed(String msg, int errorCode, Exception e) {
        // The message is shown first, then fail hands the exception to the base class.
        ToastUtil.show(msg);
        fail(e);
    }

    @Override
    protected String promptNoData() {
        // Text the base list shows when there is no record.
        return getString(R.string.no_record);
    }
}
