/*
 * Sends a family's details to the server, creating a new family or updating an existing one.
 * applyUploadedImage writes uploaded image paths into the FamilyDetail as icon or cover. doSend
 * then reads those values back along with name, intro, join type and show type. The server's reply
 * is handled by FamilyCreateCallback or FamilyUpdateCallback, each of which reports back to this
 * task.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;

import java.util.List;

public class FamilySendTask extends BaseSendToServerTask<FamilyDetail> {


    public FamilySendTask(FamilyDetail familyDetail, List<UploadImageItem> images, UploadCallback responseInterface) {
        super(familyDetail, images, responseInterface);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, FamilyDetail familyDetail, UploadImageItem item) {
        // Index 1 fills the icon and every other index, including 0, fills the cover. With images
        // at indexes 0 and 1, the first becomes the cover and the second the icon.
        if (index == 1) {
            familyDetail.setIcon(item.getImagePath());
        } else {
            familyDetail.setCover(item.getImagePath());
        }
    }

    @Override
    protected void doSend(FamilyDetail familyDetail, List<UploadImageItem> list) {

        // An id of 0 marks a family the server does not have yet, so it is created; any other id
        // updates that family. Both calls pass this task to ApiRequests and a callback bound to
        // it.
        if (familyDetail.getId() == 0) {
            ApiRequests.createFamily(this
                    , familyDetail.getName()
                    , familyDetail.getIcon()
                    , familyDetail.getCover()
                    , familyDetail.getIntro()
                    , familyDetail.getJoinType()
                    , familyDetail.getShowType()
                    , new FamilyCreateCallback(this));
        } else {
            ApiRequests.updateFamily(this
                    , familyDetail.getId()
                    , familyDetail.getName()
                    , familyDetail.getIcon()
                    , familyDetail.getCover()
                    , familyDetail.getIntro()
                    , familyDetail.getJoinType()
                    , familyDetail.getShowType()
                    , new FamilyUpdateCallback(this));
        }
    }
}
