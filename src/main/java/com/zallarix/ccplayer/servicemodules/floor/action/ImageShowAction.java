/*
 * Opens the large-image viewer for the pictures in a tapped floor. It starts at the tapped index
 * and uses the orientation of the host post.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.html5.model.JResult;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

/**显示图片处理
 */
public class ImageShowAction implements ActionHandler {
    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        //查看大图
        target.setJEventResult(jEvent);
        // The event is stored on the host before the viewer starts.
        seeImages(target, jEvent.getJResult());
    }

    @Override
    public void release() {
        
    }

    private void seeImages(ActionHost target, JResult jResult) {

        int uid = jResult.getUid();
        int position = jResult.getIndex();
        boolean prevent = jResult.isPrevent();

        // The flag after 1000 is false only when the images are marked prevent and belong to
        // another account. For example, prevent=true with the uid equal to the account uid still
        // gives true.
        PostBarControlUtil.toShowImageWindowActivity(target.getContext(),
                target.getContentView(),
                position, jResult.getPicUrlList(), uid,
                1000, !prevent || uid == AppContext.getInstance().getAccountUid(),
                target.getHostData().getShowLargeImageOrientation());
    }
}
