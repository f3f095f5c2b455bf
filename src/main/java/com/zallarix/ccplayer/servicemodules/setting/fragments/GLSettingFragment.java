/*
 * Settings page variant that adds app and game strips from extension data on top of the base
 * settings list. bindData uses the Extend cached in AppConfigManager or fetches it through
 * GLExtendCallback. showExtend then reveals each non-empty section and adjusts the list's top
 * margin. Each section that is shown gets its own adapter, item listener and "more" link.
 */
package com.zallarix.ccplayer.servicemodules.setting.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.adapters.AppsAdapter;
import com.zallarix.ccplayer.servicemodules.discovery.models.Apps;
import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.HorizontalListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class GLSettingFragment extends SettingFragment {

    /**
     * Last Extend shown or read from config; showSection reads its lists, so it must be set before
     * any section is shown.
     */
    private Extend extend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gl_setting;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void bindData() {
        super.bindData();
        extend = AppConfigManager.getInstance().getExtend();
        if (this.extend == null) {
            // Without cached data, the result arrives later through onExtendLoaded; a failure
            // leaves both sections as they were.
            ApiRequests.requestExtend(this, 0, new GLExtendCallback(this));
        } else {
            showExtend(this.extend);
        }
    }

    public void onExtendLoaded(Extend extend) {
        showExtend(extend);
    }

    public void onExtendLoadFailed() {
    }

    private void showExtend(Extend extend) {
        // Stored first because showSection reads this.extend rather than the argument.
        this.extend = extend;
        List<Apps> apps = extend.getAppses();
        List<Apps> games = extend.getGames();
        if (apps.size() > 0) {
            showSection(R.id.app_view);
        }
        if (games.size() > 0) {
            showSection(R.id.game_view);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
        // Example: 0 apps and 0 games give a top margin of 15 dp converted to px; 3 apps and 0
        // games show only the app section and set the margin to 0.
        if (apps.size() == 0 && games.size() == 0) {
            layoutParams.topMargin = ScreenUtils.dp2px(15f);
        } else {
            layoutParams.topMargin = 0;
        }

        this.listView.setLayoutParams(layoutParams);
    }

    private void showSection(int viewId) {
        View rootView = getView();
        // getView is null when the fragment has no view, and then the section is skipped.
        if (rootView == null) {
            return;
        }
        View sectionView = rootView.findViewById(viewId);
        sectionView.setVisibility(View.VISIBLE);
        // Both dividers are turned on whenever either section is shown.
        rootView.findViewById(R.id.lv_diver_3).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.lv_diver_4).setVisibility(View.VISIBLE);
        HorizontalListView gridView = (HorizontalListView) sectionView.findViewById(R.id.extend_gv);
        View moreView = sectionView.findViewById(R.id.more_ll);
        TextView textView = (TextView) sectionView.findViewById(R.id.more_tv);
        String url = "";
        List<Apps> apps = null;
        // Each section picks its own list, "more" label and link; an unknown id gets an empty list
        // and an empty link.
        switch (viewId) {
            case R.id.app_view:
                apps = this.extend.getAppses();
                textView.setText("更多攻略应用");
                url = "http://apps.example/glyy";
                break;
            case R.id.game_view:
                apps = this.extend.getGames();
                textView.setText("更多小游戏");
                url = "http://games.example/";
                break;
            default:
                apps = new ArrayList<>();
        }

        gridView.setAdapter(new AppsAdapter(getActivity(), apps));
        // The listener gets the same list as the adapter, so a tapped position maps to the item
        // shown.
        gridView.setOnItemClickListener(new AppItemClickListener(this, viewId, apps));
        moreView.setOnClickListener(new MoreLinkClickListener(this, url));
    }
}
