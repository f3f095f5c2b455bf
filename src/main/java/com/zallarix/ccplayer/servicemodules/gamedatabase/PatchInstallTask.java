/*
 * Installs a game's downloaded patches. It unzips each patch's zip in the user's folder and
 * removes the matching download task. It clears the game's folder if the first patch asks for
 * that, copies each unzipped folder into the game root, and then posts an event with the overall
 * result and the local index.html path.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchInstallEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.ZipUtils;
import com.lzy.okserver.download.DownloadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PatchInstallTask implements Runnable {
    final List<Patch> patches;
    final String gameId;

    PatchInstallTask(List<Patch> list, String gameId) {
        this.patches = list;
        this.gameId = gameId;
    }

    @Override
    public void run() {
        try {
            // Waits one second before touching the zips; an interrupt here skips the whole install
            // and posts no event.
            Thread.sleep(1000);
            List<String> zipFilePaths = new ArrayList<>();
            String userPath = StoragePaths.getUserPath() + AppContext.getInstance().getAccountUid() + File.separator;
            String upZipPath;
            for (Patch p : patches) {
                upZipPath = ZipUtils.unzip(userPath + gameId + p.version + ".zip", userPath);
                DownloadManager.getInstance().removeTask(p.version, true);
                // The value returned by unzip is treated as a path relative to the user's folder.
                zipFilePaths.add(userPath + upZipPath);
            }

            // Only the first patch's rm flag decides whether the installed game folder is deleted
            // first; the list must not be empty.
            if (patches.get(0).rm == 1) {
                FileOps.deleteDirectory(StoragePaths.getGameRootPath() + gameId);
            }

            boolean success = true;
            for (String zipFilePath : zipFilePaths) {
                // &= keeps copying after a failure but leaves success false if any copy failed.
                success &= FileOps.copyDirectory(zipFilePath, StoragePaths.getGameRootPath() + gameId);
            }
            String indexLocalUrl = StoragePaths.getGameRootPath() + gameId + "/index.html";
            EventBus.getDefault().post(PatchInstallEventFactory.create(success, indexLocalUrl));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
