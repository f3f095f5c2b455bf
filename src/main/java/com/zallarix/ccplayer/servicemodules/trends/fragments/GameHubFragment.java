package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsPublishActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

/**
 * The trends ("timeline") home tab: the trends of everyone, newest first. Publishing starts from
 * the camera or the gallery, each after its permission.
 */
public class GameHubFragment extends BaseGameHubRefreshListViewFragment {

    final PermissionCallback cameraPermissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, TrendsPublishActivity.class);
                intent.putExtra("selectPhoto", true);
                activity.startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onPermissionDenied() {
        }
    };
    final PermissionCallback galleryPermissionCallback = new GameHubGalleryPermissionListener(this);

    @Override
    protected String getListUrl() {
        return ApiUrls.getTrendsUrl();
    }

    /**
     * Asks how to add a picture: item 0 the camera, item 1 the gallery.
     */
    public void showPublishMenu() {
        ((BaseActivity) getActivity()).showMiddleDialog(
                new String[]{getString(R.string.trends_take_photo), getString(R.string.trends_pick_photo)},
                new GameHubPhotoItemClickListener(this));
    }
}
