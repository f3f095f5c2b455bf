/*
 * Callbacks a detail screen implements so other code can update it: a processing dialog, the
 * title, like state with like and comment counts, play link, view count, image and share dialog.
 * It also exposes its activity, type and web scroll offset, and receives share results as a
 * ShareListener.
 */
package com.zallarix.ccplayer.servicemodules.community;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;

public interface IGameStrategyDetailView extends ShareHelper.ShareListener{

    void showProcessingDialog(String content, boolean canCancel);
    void hideProcessingDialog();
    void updateTitle(int type);

    void updateFavor(int favor, int favorNum, int commentNum);
    void refreshCommentNumView(int num);
    void updatePlayLink(String playLink);
    void setViews(String views);
    void showShareDialog(String[] tags);
    BaseActivity getBaseActivity();
    int getType();
    boolean checkUserPan();
    void videoComment(int position);
    void setImage(String url, String share);
    void setTitle(String title);
    void onGetCommentNumSuccess();
    void showDict();
    int getWebScrollY();
    ShareHelper.ShareListener getOnShareMsg();
    void dismissDialog();
    void updateInformationSpecialCarouselInfo(boolean isShow, int carouselInfoId);
}
