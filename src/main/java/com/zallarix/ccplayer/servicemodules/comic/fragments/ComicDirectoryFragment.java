/*
 * Shows the directory of one comic, whose id comes from the "id" argument, in a list whose adapter
 * reads the presenter's ComicInfo list. bindData creates the presenter and the adapter and starts
 * loadDirectory, and results come back through showDirectory or onLoadFailed. selectCurrentComic
 * marks and scrolls to the entry whose URL matches the one UserCache stores for this comic. It
 * does this on load and again on resume when that stored URL has changed. Tapping an entry builds
 * a Comic from it and starts ComicDetailActivity.
 */
package com.zallarix.ccplayer.servicemodules.comic.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.zallarix.ccplayer.servicemodules.comic.ComicDirectoryPresenter;
import com.zallarix.ccplayer.servicemodules.comic.adapters.ComicDirectoryAdapter;
import com.zallarix.ccplayer.servicemodules.comic.activities.ComicDetailActivity;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicDirectory;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class ComicDirectoryFragment extends BaseXListViewFragment<ComicDirectory.ComicInfo> implements ComicContract.DirectoryView {

    private ComicDirectoryAdapter directoryAdapter;

    private int comicId;
    private RadioGroup radioGroup;
    private TextView contentView;

    ComicDirectoryPresenter presenter;
    private String currentUrl;
    boolean pendingRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave comicId at 0, which is then used both for the load and for
            // the UserCache lookup.
            comicId = bundle.getInt("id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic_directory, container, false);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        contentView = (TextView) view.findViewById(R.id.contentTv);
    }
    @Override
    protected void bindData() {
        getXListView().setFooterHint(true, "");
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        presenter = new ComicDirectoryPresenter(this);

        // The adapter is handed the presenter's list and later updates only call
        // notifyDataSetChanged, so entries have to arrive in that same list.
        directoryAdapter = new ComicDirectoryAdapter(getActivity(), presenter.getComicInfoList());
        setAdapter(directoryAdapter);

        super.bindData();
        // Pull-to-refresh is turned off after the base setup, so the directory is loaded only by
        // the call below.
        getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        presenter.loadDirectory(comicId);
    }

    @Override
    protected void setListener() {
        super.setListener();
        radioGroup.setOnCheckedChangeListener(new DirectoryCheckedChangeListener(this));
    }

    @Override
    public void showDirectory(ComicDirectory comicDirectory) {
        // succeed() runs even for an empty directory, which ends the loading state either way;
        // selection is forced here because the list content is new.
        if (!comicDirectory.isNull()) {
            setTitleBarTitle(comicDirectory.getName());
            contentView.setText(comicDirectory.getDesc());
            if (pendingRefresh) {
                presenter.setReversed(true);
            }
            selectCurrentComic(comicDirectory.getComicInfo(), true);
            getAdapter().notifyDataSetChanged();
        }
        succeed();
    }

    /**
     * Returns true only when a stored URL exists and matches an entry; without isForceUpdate, a
     * URL equal to the last selected one is skipped. Example: a stored URL equal to entry 4's URL
     * sets currentUrl, selects position 4 and posts the scroll to the list to run later rather
     * than immediately.
     */
    public boolean selectCurrentComic(ArrayList<ComicDirectory.ComicInfo> list, boolean isForceUpdate) {
        String current = UserCache.getInstance().getCurrentUrl(comicId);
        if (!TextUtils.isEmpty(current) && (isForceUpdate ||
                !TextUtils.equals(currentUrl, current))) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getUrl(), current)) {
                    if(LogUtil.isDebug()) {
                        LogUtil.logDebug("ComicDirectory", "current : " + current);
                    }
                    currentUrl = current;
                    directoryAdapter.setSelectedPosition(i);
                    final int index = i;
                    getListView().post(new SelectPositionRunnable(this, index));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is null until bindData has run; the unforced selection only redraws when the
        // stored URL differs from the last match.
        if (presenter != null) {
            if (getAdapter() != null
                    && selectCurrentComic(presenter.getComicInfoList(), false)) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadFailed(String message, int code, Exception e) {
        // Only the exception is passed on; the message and code are not used.
        fail(e);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        ComicDirectory.ComicInfo comicInfo = getAdapter().getItem(position);
        if (comicInfo != null) {
            Comic comic = new Comic();
            comic.setId(comicInfo.getId());
            comic.setTitle(comicInfo.getTitle());
            comic.setYouxinUrl(comicInfo.getUrl());
            comic.setDictId(comicId);
            // Until the app config has loaded, full screen defaults to true.
            if (AppConfig.isConfigLoaded()) {
                ComicDetailActivity.start(getContext(), comic,
                        AppConfigManager.getInstance().canFullScreen());
            } else {
                ComicDetailActivity.start(getContext(), comic, true);
            }
        }
    }
}
