/*
 * Drives a photo wall screen. It reads its mode and the visited user from the launch bundle, asks
 * PhotoWallModel for walls, and pushes results, titles, menus and dialogs to the PhotoWallView.
 * Type 0 shows the general wall and type 1 one user's walls. Opening a wall's menu stores the wall
 * in selectedWall, which the menu and delete classes in this package read later. onEvent keeps the
 * news count and favor counts current. reportStats sends viewed-photo, time-on-screen and
 * loaded-wall figures, with viewed ids merged back from the detail screen.
 */
package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.cache.CacheHelper;
import com.zallarix.ccplayer.servicemodules.photowall.activities.NewsActivity;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallDetailActivity;
import com.zallarix.ccplayer.servicemodules.photowall.events.PhotoWallFavorEvent;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallFragment;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallView;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWallModel;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.NewsCountEvent;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ListUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class PhotoWallPresenter {

    /**
     * Built lazily by getEmptyText and then kept, so the first call's type and fragment decide it
     * for the presenter's lifetime.
     */
    private SpannableString emptyText;

    /**
     * Also reached directly by the listener and callback classes in this package.
     */
    protected PhotoWallView fragment;

    private PhotoWallModel model;
    //photo wall type
    int type;

    private int visitUserId;
    private int visitUserSex;
    private int newsCount;

    /**
     * A set, so each photo id counts once however often the detail screen reports it.
     */
    private HashSet<Integer> viewedPhotoIds = new HashSet();
    /**
     * Set when the presenter is created; reportStats measures time on screen from this point.
     */
    private long startTime = System.currentTimeMillis();

    public PhotoWallPresenter(PhotoWallView fragment, PhotoWallModel model, Bundle bundle) {
        this.fragment = fragment;
        this.model = model;
        // Without a bundle, all four fields keep the int default 0. That makes visitUserSex 0
        // here, but 1 when a bundle simply lacks the key.
        if (bundle != null) {
            type = bundle.getInt("key_type", 0);
            visitUserId = bundle.getInt("key_visit_user_id", 0);
            visitUserSex = bundle.getInt("key_visit_user_sex", 1);
            newsCount = bundle.getInt("news_count", 0);
        }
    }

    public void openNews() {
        // Only a signed-in viewer looking at their own wall opens news; everyone else gets an
        // information dialog.
        if (AppContext.getInstance().getAccount() != null
                && AppContext.getInstance().getAccount().getUid() == visitUserId) {
            // With no pending news the screen starts with 1, 0, 60. With, say, 4 pending it starts
            // with 0, 4, 60.
            if (newsCount <= 0) {
                NewsActivity.start(fragment.getContext(), 1, 0, 60);
            } else {
                NewsActivity.start(fragment.getContext(), 0, newsCount, 60);
            }
        } else {
            fragment.showCommonDialog(AppInfoUtil.getStringSafe(R.string.photo_wall_tips), null, null, null,
                    AppInfoUtil.getStringSafe(R.string.know), null);
        }
    }

    public void loadWalls(Object sender, int startId) {
        PhotoWallModel.DataListener listener = new PhotoWallDataListener(this);
        // A type other than 0 or 1 loads nothing.
        if (type == 0) {
            model.loadWalls(sender, startId, listener);
        } else if (type == 1) {
            model.loadUserWalls(sender, visitUserId, 20, startId, listener);
        }
    }

    public ArrayList<PhotoWall> getWalls() {
        return model.getWalls();
    }

    public void reportStats() {
        AnalyticsUtil.onEventWithValue(fragment.getContext(), "zpq_xq_num",
                viewedPhotoIds.size(), new String[]{AppInfoUtil.getStringSafe(R.string.photo_wall), "打开照片数"});
        // Integer division truncates, so 125,900 ms on screen is reported as 125 seconds.
        int stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000L);
        AnalyticsUtil.onEventWithValue(fragment.getContext(), "zpq_time", stayTime, new String[]{AppInfoUtil.getStringSafe(R.string.photo_wall), "停留时间"});
        // The loaded count is sent only when at least one wall is in the model.
        if (!model.getWalls().isEmpty()) {
            AnalyticsUtil.onEventWithValue(fragment.getContext(), "zpq_num",
                    model.getWalls().size(), new String[]{"照片墙单次加载", "加载条数"});
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 250 is the request code openDetail passes to the detail screen, so only that screen's
        // results are merged. Ids stored under "youmeng" are added to the set, and repeats
        // collapse.
        if (requestCode == 250 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                HashSet<Integer> viewedPIds = (HashSet<Integer>) bundle.getSerializable("youmeng");
                if (viewedPIds != null) {
                    viewedPhotoIds.addAll(viewedPIds);
                }
            }
        }
    }

    public void openDetail(Activity activity, int position) {
        PhotoWallDetailActivity.start(activity, model.getWalls(),
                position, 250);
    }

    public void cacheWalls() {
        CacheHelper.savePhotoWalls(model.getWalls());
    }

    public SpannableString getEmptyText(PhotoWallFragment fragment) {
        if (emptyText == null) {
            if (type == 0) {
                emptyText = new SpannableString("已经到底了，上墙露脸好时机");
                // The span covers characters 6 to 9, the four right after the comma. Those
                // characters take the span's colour and call the fragment's
                // handleRightButtonClicked when tapped.
                emptyText.setSpan(new RightButtonSpan(fragment), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                emptyText = new SpannableString("已经到底了");
            }
        }
        return emptyText;
    }

    public void saveWall(PhotoWall wall) {
        // Takes the wall out of the model list; DeleteCallback calls this after a successful
        // delete.
        model.removeWall(wall);
    }

    public void showWallMenu(int wallId) {
        PhotoWall wall = ListUtil.getById(model.getWalls(), wallId);
        // A wall id not in the loaded list shows no menu.
        if (wall != null) {
            ArrayList<String> menuItems = new ArrayList<>();

            // A super admin gets report then delete. Any other signed-in user gets report only,
            // and only on someone else's wall. The wall's owner and signed-out users get an empty
            // list and no dialog.
            if (AppContext.getInstance().getAccount() != null
                    && AppContext.getInstance().getAccount().isPWSuperAdmin()) {
                menuItems.add(AppInfoUtil.getStringSafe(R.string.report));
                menuItems.add(AppInfoUtil.getStringSafe(R.string.delete));
            } else if (AppContext.getInstance().getAccount() != null
                    && AppContext.getInstance().getAccount().getUid() != wall.getUid()){
                menuItems.add(AppInfoUtil.getStringSafe(R.string.report));
            }
            if (!menuItems.isEmpty()) {
                // Stored before the dialog opens because DeleteItemListener, DeleteConfirmListener
                // and DeleteCallback read it after the user picks an item.
                selectedWall = wall;
                fragment.showMiddleDialog(menuItems, itemClickListener);
            }
        }
    }

    PhotoWall selectedWall;
    /**
     * One listener instance serves every menu this presenter shows.
     */
    private AdapterView.OnItemClickListener itemClickListener
            = new DeleteItemListener(this);

    public void onEvent(Object event) {
        if (event instanceof NewsCountEvent) {
            NewsCountEvent pushEvent = (NewsCountEvent) event;
            // Counts of type 3 replace the stored value, and only on the viewer's own profile.
            if (pushEvent.getType() == 3 &&
                    isOwnProfile()) {
                newsCount = pushEvent.getCount();
                fragment.updateNewsCount(newsCount);
            }
        } else if (event instanceof PushNews) {
            PushNews content = (PushNews) event;
            switch (content.action) {
                case 61:
                case 62:
                case 63:
                    if (isOwnProfile()) {
                        // Actions 61, 62 and 63 each add one pending item. The pre-increment sends
                        // the new value, so a count of 2 is shown as 3.
                        fragment.updateNewsCount(++newsCount);
                    }
                    break;
            }
        } else if (event instanceof PhotoWallFavorEvent) {
            PhotoWallFavorEvent favorEvent = (PhotoWallFavorEvent) event;
            ArrayList<PhotoWall> walls = model.getWalls();
            // Every loaded wall with a matching id is updated. A favor on a wall showing 5 sets it
            // to 6, and an unfavor sets it to 4. The adapter is refreshed even when no wall
            // matches.
            for (PhotoWall wall : walls) {
                if (wall.getId() == favorEvent.wallId) {
                    wall.setFavor(favorEvent.favor);
                    int favor = wall.getFavorCount();
                    if (favorEvent.favor) {
                        favor = favor + 1;
                    } else {
                        favor = favor - 1;
                    }
                    wall.setFavorCount(favor);
                }
            }
            fragment.refreshAdapter();
        }
    }

    public void refreshHeader() {
        if (type==0) {
            fragment.initTitleBar();
        } else {
            boolean oneself = isOwnProfile();
            // The own profile gets the "my" title. Otherwise sex 0 picks the "her" title and any
            // other value the "his" title.
            String title = AppInfoUtil.getStringSafe(oneself ? R.string.my_photo_wall :
                    visitUserSex == 0 ? R.string.her_photo_wall : R.string.his_photo_wall);
            fragment.updateTitleBar(newsCount, oneself, title);
        }
    }

    private boolean isOwnProfile() {
        // False when there is no account; otherwise compares the account uid with visitUserId.
        return AppContext.getInstance().getAccount() != null &&
                AppContext.getInstance().getAccountUid() == visitUserId;
    }

    private static class RightButtonSpan extends ClickableSpan {
        /**
         * Held weakly, so the span kept inside the cached emptyText does not by itself keep the
         * fragment reachable.
         */
        private WeakReference<PhotoWallFragment> fragmentRef;

        RightButtonSpan(PhotoWallFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#09bb07"));// 设置文字颜色
            ds.setUnderlineText(false);// 设置下划线
        }

        @Override
        public void onClick(View widget) {
            // Does nothing once the fragment has been collected.
            if (fragmentRef.get() != null) {
                fragmentRef.get().handleRightButtonClicked();
            }
        }
    }
}
