/*
 * Posted to the UI thread by ClearCacheTask to toast the freed size. The exact text "0.00M" gets a
 * plain "cache cleared" message instead of "cleared 0.00M of cache".
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import com.zallarix.widget.util.ToastUtil;

class ClearCacheResultRunnable implements Runnable {

    final ClearCacheTask task;
    final String resultText;

    ClearCacheResultRunnable(ClearCacheTask task, String resultText){
        this.task = task;
        this.resultText = resultText;
    }


    @Override
    public void run() {
        if ("0.00M".equals(resultText)) {
            ToastUtil.show("缓存已清除完毕");
        } else {
            ToastUtil.show("已清除" + resultText + "缓存");
        }
    }
}
