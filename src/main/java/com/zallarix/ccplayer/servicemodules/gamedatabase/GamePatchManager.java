/*
 * Static entry points for a game's patch flow. requestVersion and requestPatchList fetch
 * version.ini and patch.ini from the game's folder under the base URL and hand the text to
 * callbacks that post events. downloadPatches queues one zip download per patch into the user's
 * folder. Once PatchDownloadListener sees every patch finish, it calls installPatches, which runs
 * PatchInstallTask on the app's executor.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadManager;
import com.zallarix.lib.storage.StoragePaths;

import java.io.File;
import java.util.List;

public class GamePatchManager {
    public static String getBaseUrl() {
        // A system property of this name overrides the built-in base URL.
        return System.getProperty("youxin.gamedata.base", "http://downloads.example/wjwap");
    }

    public static String getVersionUrl(String gameName) {
        // Example: gameName "g1" gives base + "/g1/version.ini"; the name is inserted as is,
        // without escaping.
        return getBaseUrl() + "/" + gameName + "/version.ini";
    }

    public static String getPatchUrl(String gameName) {
        return getBaseUrl() + "/" + gameName + "/patch.ini";
    }

    public static void requestVersion(String gameName) {
        OkGo.get(getVersionUrl(gameName)).execute(new VersionCallback(gameName));
    }

    public static void requestPatchList(String gameName) {
        OkGo.get(getPatchUrl(gameName)).execute(new PatchListCallback(gameName));
    }

    public static void downloadPatches(String gameName, List<Patch> patches) {
        // A null or empty list queues nothing.
        if (null == patches || patches.isEmpty()) {
            return;
        }

        GetRequest request;
        // One listener is shared by all tasks so that it can tell when the whole list is done.
        PatchDownloadListener downloadListener = new PatchDownloadListener(patches, gameName);
        // The zips go to the user's folder, where PatchInstallTask unzips them.
        String folder = DownloadManager.getInstance().getTargetFolder();
        DownloadManager.getInstance().setTargetFolder(
                StoragePaths.getUserPath() + AppContext.getInstance().getAccountUid() + File.separator);
        for (Patch p : patches) {
            // identity asks the server for the zip without any content encoding.
            request = OkGo.get(p.url).headers("Accept-Encoding", "identity");
            // The task key is the patch version, which PatchDownloadListener matches against; the
            // file name gameName + version + ".zip" is the path PatchInstallTask unzips.
            DownloadManager.getInstance().addTask(gameName + p.version + ".zip", p.version, request, downloadListener, 2);
        }
        // Restores the previous target folder once the patch tasks are queued.
        DownloadManager.getInstance().setTargetFolder(folder);
    }

    public static void installPatches(String gameName, List<Patch> patches) {
        AppContext.getInstance().executeTask(new PatchInstallTask(patches, gameName));
    }
}
