/*
 * Handles taps on items of a horizontal image strip and dispatches on each item's source type. The
 * tapped view carries the whole PicUrl list and its own index as view tags. Stories and ads open
 * in a web page, and videos either open a web page or play. Images, and any unrecognised type,
 * open a large-image browser limited to the list's image entries, using the owning strip's mode,
 * save permission and orientation.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.UrlSpan;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements View.OnClickListener {

    final ImageHorizontalScrollView view;

    ImageClickListener(ImageHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Both tags must have been set on the tapped view when the strip was built; a missing
        // position tag throws when it is unboxed to int.
        List<PicUrl> picUrlList = (List<PicUrl>) v.getTag(R.id.id_image_hsv_picUrl_list);
        int pos = (int) v.getTag(R.id.id_image_hsv_position);

        PicUrl picUrl = picUrlList.get(pos);
        switch (picUrl.getFrom()) {
            case "story":
            case "ads":
                WebActivity.start(view.getContext(), picUrl.getLink());
                break;
            case "video":
                if (!TextUtils.isEmpty(picUrl.getLink())) {
                    String url = picUrl.getLink();
                    // For a known host, the item's size is appended with '&'. For example, a link
                    // ending in ?id=1 for a 640x360 item becomes ?id=1&width=640&height=360. Links
                    // on other hosts are played as video directly.
                    if (UrlSpan.isKnownHost(picUrl.getLink())) {
                        url += "&width=" + picUrl.getWidth() + "&height=" + picUrl.getHeight();
                        WebActivity.start(view.getContext(), url);
                    } else {
                        PostBarControlUtil.playVideo(view.getContext(), picUrl.getLink());
                    }
                } else {
                    // With no link at all, the separate video URL is played instead.
                    PostBarControlUtil.playVideo(view.getContext(), picUrl.getVideoUrl());
                }
                break;
            case "image":
            default:
                // The browser pages through image entries only, so pos is remapped to the tapped
                // item's index in the filtered list. For example, with [video, image, image] and
                // the last one tapped, pos goes from 2 to 1.
                List<PicUrl> picList = new ArrayList<>();
                for (PicUrl p : picUrlList) {
                    if ("image".equals(p.getFrom())) {
                        picList.add(p);
                        if (p == picUrl) {
                            pos = picList.size() - 1;
                        }
                    }
                }
                if (!picList.isEmpty()) {
                    // If the tapped item is not an image (the default branch), pos keeps its
                    // original index and is reset to 0 only when that index lies past the filtered
                    // list's end.
                    if (pos >= picList.size()) {
                        pos = 0;
                    }
                    // The count is capped at four: six images pass 4, and two images pass 2.
                    int maxShow = 4 > picList.size() ? picList.size() : 4;
                    GridImageView.showLargeImage(view.getContext(), picList, v, pos, maxShow,
                            view.mode, v.getWidth(), v.getHeight(),
                            ImageUrlBuilder.PicType.DYNAMIC, BrowserLargeImagesActivity.class, 0, view.allowSavePhoto, view.viewOrientation);
                }
                break;
        }
    }
}
