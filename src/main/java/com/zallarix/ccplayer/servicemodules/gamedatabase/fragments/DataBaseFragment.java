/*
 * Shows a game's data pages in a web view and prefers an offline copy under the game root.
 * requestData loads the local index.html if it exists, else the given url, then asks
 * GamePatchManager for the server version. While registered on EventBus, from onCreate to
 * onDestroy, three main-thread handlers form a chain: a newer VersionEvent requests the patch
 * list, a PatchListEvent downloads the patches newer than the installed version, and a successful
 * PatchInstallEvent for this game's index reloads the local page.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.WebViewFragment;
import com.zallarix.ccplayer.servicemodules.gamedatabase.GamePatchManager;
import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchInstallEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchListEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.event.VersionEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Version;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A game's data pages (the "database" tab). With a game code the pages are kept offline under the
 * game root: the server's version.ini is compared with the installed one, the newer patches are
 * downloaded and unpacked, and the local index page is shown; without them (or without a game
 * code) the given url is shown.
 */
public class DataBaseFragment extends WebViewFragment {

    private String gCode;
    private String url;
    private String title;

    /**
     * The argument keys match the ones onCreate reads back.
     */
    public static DataBaseFragment newInstance(String gCode, String url, String title) {
        DataBaseFragment fragment = new DataBaseFragment();
        Bundle args = new Bundle();
        args.putString("gCode", gCode);
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gCode = bundle.getString("gCode");
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
        // Paired with the unregister in onDestroy; the handlers rely on gCode, which is read just
        // above.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (mTitleBar != null) {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void requestData() {
        String local = getLocalIndexPath();
        // The local copy wins over url. With neither, nothing loads here, though a later install
        // event can still load the local page.
        if (local != null && new File(local).exists()) {
            loadUrl("file://" + local);
        } else if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        // The check runs even when the local page is already shown, so an out-of-date copy stays
        // visible until the update installs.
        if (!TextUtils.isEmpty(gCode)) {
            GamePatchManager.requestVersion(gCode);
        }
    }

    String getLocalIndexPath() {
        // Null without a game code, so requestData skips the offline check.
        return TextUtils.isEmpty(gCode) ? null : StoragePaths.getGameRootPath() + gCode + "/index.html";
    }

    /**
     * The version installed with the local pages; empty when none are installed.
     */
    Version getLocalVersion() {
        File file = new File(StoragePaths.getGameRootPath() + gCode + "/version.ini");
        // A missing file parses as empty text, which gives an empty version that any non-empty
        // server version counts as newer than.
        return Version.parse(gCode, file.exists() ? FileOps.readFile(file) : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionEventFactory.VersionEvent event) {
        // Only a version for this game that is newer than the installed one leads to a patch-list
        // request; an equal or older one leaves the page as it is.
        if (!TextUtils.isEmpty(gCode) && TextUtils.equals(gCode, event.getVersion().getGameName())
                && event.getVersion().isNewerThan(getLocalVersion())) {
            GamePatchManager.requestPatchList(gCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PatchListEventFactory.PatchListEvent event) {
        if (TextUtils.isEmpty(gCode) || !TextUtils.equals(gCode, event.getGameName())) {
            return;
        }
        GamePatchManager.downloadPatches(gCode, newerPatches(event.getPatches(), getLocalVersion()));
    }

    /**
     * The patches newer than the installed version, in the listed order.
     */
    static List<Patch> newerPatches(List<Patch> patches, Version local) {
        List<Patch> newer = new ArrayList<>();
        for (Patch patch : patches) {
            // Parts are compared as numbers, with missing parts as 0. With local "1.9", patches
            // "1.9", "1.10" and "2" keep "1.10" and "2". With no local version, the empty string
            // compares as 0, so every patch above 0 is kept.
            if (Version.compare(patch.version, local.getVersion()) > 0) {
                newer.add(patch);
            }
        }
        return newer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PatchInstallEventFactory.PatchInstallEvent event) {
        // The match is on the full path rather than the game name, so only an install of this
        // game's index reloads the view.
        if (event.isSuccess() && TextUtils.equals(event.getIndexLocalUrl(), getLocalIndexPath())) {
            loadUrl("file://" + event.getIndexLocalUrl());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown keeps the handlers from loading pages into a
        // fragment being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
