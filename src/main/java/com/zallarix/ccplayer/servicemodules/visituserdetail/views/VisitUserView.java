/*
 * Callbacks the presenter uses to drive the profile screen: get the host Activity, bind the user,
 * show and refresh tabs, and show or dismiss processing and confirm dialogs.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import android.app.Activity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;

import java.util.List;

public interface VisitUserView
{
    Activity getHostActivity();

    void bindUser(User user);

    void showTags(List<VisitUserTag> visitUserTags);

    void refreshTabs();

    void showProcessingDialog(String message, boolean cancelable);

    void hideProcessingDialog();

    void showCommonDialog(String message, View.OnClickListener sureListener, View.OnClickListener cancelListener);

    void dismissDialog();
}
