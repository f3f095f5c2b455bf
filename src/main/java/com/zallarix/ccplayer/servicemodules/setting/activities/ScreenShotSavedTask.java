package com.zallarix.ccplayer.servicemodules.setting.activities;

import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

/**
 * On the main thread once the edited screenshot is written: tells the user and hands the screenshot
 * to the feedback screen in place of the editor.
 */
class ScreenShotSavedTask implements Runnable {
    final ScreenShotSaveTask task;

    ScreenShotSavedTask(ScreenShotSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.show(task.activity, task.activity.getString(R.string.screen_shot_saved));
        SettingFeedbackActivity.startWithImage(task.activity, task.activity.imagePath);
        task.activity.finish();
    }
}
