/*
 * Runnable, built by RecommendSendTask on a successful send, that shows the result toast. An empty
 * description, or one equal to the app's success string, is replaced by a fixed message chosen by
 * the recommend's type: post published for 1, comment succeeded for 2, and empty text otherwise.
 * Any other description is shown as it is.
 */
package com.zallarix.util.sendsystem;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class SendResultToast implements Runnable {

    final String desc;
    final Recommend recommend;
    final RecommendSendTask task;

    SendResultToast(RecommendSendTask task, String desc, Recommend recommend) {
        this.task = task;
        this.desc = desc;
        this.recommend = recommend;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(desc) || TextUtils.equals(desc, AppInfoUtil.getStringSafe(R.string.success))) {
            String tips = "";
            if (recommend.getType() == 1) {
                tips = "帖子发布成功";
            } else if (recommend.getType() == 2) {
                tips = "评论成功";
            }
            GameStrategyDetailPresenter.showToast(tips);
        } else {
            GameStrategyDetailPresenter.showToast(desc);
        }
    }
}
