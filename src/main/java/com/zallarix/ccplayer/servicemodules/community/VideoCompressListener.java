/*
 * Receives the outcome of one asynchronous video compression started by
 * PostBarControlUtil.exeCompress and turns it into an EBCompressVideo event on the default
 * EventBus. The constructor captures everything the decision needs: source and output paths,
 * source size and duration, the requestCode as tag, and whether the source may be sent instead.
 * onSuccess measures the output and posts 0 with the path to send, or -3 when the chosen file
 * exceeds the size limit; onFail posts -1. An output is stored in AppCacheStore only when it is
 * the file being sent.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.app.Activity;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompressVideo;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.file.FileSizeFormatter;
import com.zallarix.util.ImageSizeUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

final class VideoCompressListener implements ImageSizeUtil.CompressListener {
    final String compressVideoPath;
    final long videoFileSize;
    /**
     * True only for MP4 sources; it lets onSuccess send the original when compression made the
     * file bigger.
     */
    final boolean isOriginalAllow;
    /**
     * The requestCode from exeCompress, copied into every event so the receiver can match it.
     */
    final String tag;
    final String videoFilePath;
    final Recommend recommend;
    final Activity activity;
    final long videoDuration;

    VideoCompressListener(String compressVideoPath, long videoFileSize, boolean isOriginalAllow, String tag, String videoFilePath, Recommend recommend, Activity activity, long videoDuration) {
        this.compressVideoPath = compressVideoPath;
        this.videoFileSize = videoFileSize;
        this.isOriginalAllow = isOriginalAllow;
        this.tag = tag;
        this.videoFilePath = videoFilePath;
        this.recommend = recommend;
        this.activity = activity;
        this.videoDuration = videoDuration;
    }

    @Override
    public void onSuccess() {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("compressVideo", "压缩视频成功 onSuccess compressVideoPath=" + compressVideoPath);
        }
        long compressVideoFileSize = FileOps.getFileSize(new File(compressVideoPath));
        // Case for an MP4 that grew, e.g. a 20,000,000-byte original compressed to 25,000,000
        // bytes.
        if ((compressVideoFileSize > videoFileSize) && isOriginalAllow) {
            // The original is sent if it is at most 31457280 bytes, and the larger output is
            // deleted. It is never cached, so the same source is compressed again next time.
            if (videoFileSize <= 31457280L) {
                FileOps.deleteFile(compressVideoPath);
                EventBus.getDefault().post(EBCompressVideo.getInstance(0, tag, videoFilePath, videoFilePath, recommend));
                // The debug-only dialogs report sizes and size*8/duration rates; they need the
                // activity to be a BaseActivity.
                if (LogUtil.isDebug()) {
                    ((BaseActivity) activity).showCommonDialog("原文件：大小=" + FileSizeFormatter.formatSize(videoFileSize) + ",时长=" + videoDuration + ",码率 =" + videoFileSize * 8 / videoDuration
                            + "\n压缩文件：大小=" + FileSizeFormatter.formatSize(compressVideoFileSize) + ",时长=" + videoDuration + ",码率 =" + compressVideoFileSize * 8 / videoDuration
                            + "\n发送文件：大小=" + FileSizeFormatter.formatSize(videoFileSize) + ",时长=" + videoDuration + ",码率 =" + videoFileSize * 8 / videoDuration);
                }
            } else {
                if (LogUtil.isDebug()) {
                    ((BaseActivity) activity).showCommonDialog("原文件：大小=" + FileSizeFormatter.formatSize(videoFileSize) + ",时长=" + videoDuration + ",码率 =" + videoFileSize * 8 / videoDuration
                            + "\n压缩文件：大小=" + FileSizeFormatter.formatSize(compressVideoFileSize) + ",时长=" + videoDuration + ",码率 =" + compressVideoFileSize * 8 / videoDuration
                            + "\n该视频是MP4格式，压缩文件比原文件大，并且原文件>30M");
                }
                // Too large either way: -3 is posted with the compressed path, and the output is
                // not deleted here.
                EventBus.getDefault().post(EBCompressVideo.getInstance(-3, tag, videoFilePath, compressVideoPath, recommend));
            }
        } else {
            // Reached when the output is not larger than the source, or when the source is not
            // MP4; only the compressed size is checked here.
            if (compressVideoFileSize <= 31457280L) { //压缩文件小于或等于30M才可以发

                // The only place a compressed path is cached, so isInCompressCache can hit only
                // for outputs sent from this branch.
                AppCacheStore.saveCompressVideoPath(videoFilePath, compressVideoPath);

                EventBus.getDefault().post(EBCompressVideo.getInstance(0, tag, videoFilePath, compressVideoPath, recommend));
                if (LogUtil.isDebug()) {
                    ((BaseActivity) activity).showCommonDialog("原文件：大小=" + FileSizeFormatter.formatSize(videoFileSize) + ",时长=" + videoDuration + ",码率 =" + videoFileSize * 8 / videoDuration
                            + "\n压缩文件：大小=" + FileSizeFormatter.formatSize(compressVideoFileSize) + ",时长=" + videoDuration + ",码率 =" + compressVideoFileSize * 8 / videoDuration
                            + "\n发送文件：大小=" + FileSizeFormatter.formatSize(compressVideoFileSize) + ",时长=" + videoDuration + ",码率 =" + compressVideoFileSize * 8 / videoDuration);
                }
            } else {
                if (LogUtil.isDebug()) {
                    ((BaseActivity) activity).showCommonDialog("原文件：大小=" + FileSizeFormatter.formatSize(videoFileSize) + ",时长=" + videoDuration + ",码率 =" + videoFileSize * 8 / videoDuration
                            + "\n压缩文件：大小=" + FileSizeFormatter.formatSize(compressVideoFileSize) + ",时长=" + videoDuration + ",码率 =" + compressVideoFileSize * 8 / videoDuration
                            + "\n该视频不是MP4格式，压缩文件>30M");
                }
                // Output above the limit posts -3 and is neither cached nor deleted.
                EventBus.getDefault().post(EBCompressVideo.getInstance(-3, tag, videoFilePath, compressVideoPath, recommend));
            }
        }

    }

    @Override
    public void onFail() {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("compressPostVideo", "压缩视频失败,videoFilePath=" + videoFilePath + ",compressVideoPath=" + compressVideoPath);
        }
        // The output file is removed before -1 is posted.
        FileOps.deleteFile(compressVideoPath);
        EventBus.getDefault().post(EBCompressVideo.getInstance(-1, tag, videoFilePath, compressVideoPath, recommend));

    }
}
