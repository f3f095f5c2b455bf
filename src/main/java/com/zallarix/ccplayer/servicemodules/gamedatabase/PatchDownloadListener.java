/*
 * Counts finished patch downloads for one game and starts installation once every patch in the
 * list is marked downloaded. Progress and error callbacks take no action.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;
import com.lzy.okserver.download.DownloadInfo;

import java.util.List;

final class PatchDownloadListener extends com.lzy.okserver.listener.DownloadListener {
    final List<Patch> patches;
    final String gameId;

    PatchDownloadListener(List<Patch> list, String gameId) {
        this.patches = list;
        this.gameId = gameId;
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {

    }

    @Override
    public void onError(DownloadInfo downloadInfo, String s, Exception e) {

    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        // Marks the patch whose version equals the task key; a repeat finish for a patch already
        // marked returns early, so installPatches is not called twice.
        for (Patch p : patches) {
            if (TextUtils.equals(p.version, downloadInfo.getTaskKey())) {
                if (p.isDownloaded) {
                    return;
                } else {
                    p.isDownloaded = true;
                    break;
                }
            }
        }
        boolean allSuccess = true;
        for (Patch p : patches) {
            if (!p.isDownloaded) {
                allSuccess = false;
                break;
            }
        }
        // Example: with versions 1, 2 and 3, finishing 1 and 2 installs nothing; finishing 3 marks
        // all of them and installs once.
        if (allSuccess) {
            GamePatchManager.installPatches(gameId, patches);
        }
    }
}
