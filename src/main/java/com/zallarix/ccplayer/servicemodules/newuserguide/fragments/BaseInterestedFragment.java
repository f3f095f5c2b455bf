/*
 * Shared screen for the selection steps, which show a grid of choices with all-select and
 * next-step buttons. bindData fixes the grid to three columns, sets the title from getTitleText,
 * builds the server-error empty view and then calls the loadData hook. Clicks on the two buttons
 * are routed to onAllSelectClick and onNextStepClick. Subclasses override those hooks, the title
 * and the loading.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshGridView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtil;
import com.zallarix.widget.GridViewWithHeaderAndFooter;
import com.cyrovel.youxin.R;

public class BaseInterestedFragment extends BaseGuideFragment {
    protected PullToRefreshGridView pullToRefreshGrid;

    protected GridViewWithHeaderAndFooter gridView;

    protected TextView allSelectView;
    protected TextView nextStepView;
    protected TextView titleView;

    /**
     * Created lazily by EmptyViewInflater and attached to the grid as its empty view by a failure
     * callback.
     */
    protected View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_interested_user;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        // The layout must contain the pull-to-refresh grid, because its inner grid view is taken
        // straight away.
        pullToRefreshGrid = (PullToRefreshGridView)view.findViewById(R.id.pullToRefreshGridView);
        gridView = pullToRefreshGrid.getRefreshableView();
        allSelectView = (TextView)view.findViewById(R.id.allSelTv);
        nextStepView = (TextView)view.findViewById(R.id.nextStepTv);
        titleView = (TextView)view.findViewById(R.id.titleTv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Pull-to-refresh is turned off, and the 10dp spacing is converted to pixels in both
        // directions.
        pullToRefreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView.setNumColumns(3);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalSpacing(ScreenUtil.dip2px(10.0F));
        gridView.setVerticalSpacing(ScreenUtil.dip2px(10.0F));
        gridView.setSelector(R.color.pure_white);
        titleView.setText(getTitleText());

        // The empty view is built before loading, so a request that fails at once already has a
        // view to put into the grid.
        initEmptyView();
        loadData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        allSelectView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
    }

    /**
     * The retry listener checks the network and then calls loadData again.
     */
    private void initEmptyView() {
        EmptyViewBuilder.EmptyViewProvider emptyViewProvider = new EmptyViewInflater(this);
        View.OnClickListener onClickListener = new RetryClickListener(this);
        emptyView = EmptyViewBuilder.createServerErrorView(emptyViewProvider, onClickListener);
    }

    protected void loadData(){}

    protected String getTitleText() {
        return "";
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.allSelTv:
                onAllSelectClick();
                break;
            case R.id.nextStepTv:
                onNextStepClick();
                break;
        }
    }

    protected void onAllSelectClick(){

    }

    protected void onNextStepClick(){

    }

    /**
     * Only the button's selected state changes; the items themselves and the enabled flag are left
     * untouched here.
     */
    public void setAllSelected(boolean selected , boolean enabled){
        if(allSelectView != null){
            allSelectView.setSelected(selected);
        }
    }
}
