/*
 * Presents the photo-set list of the me section: it loads pages through the photo model, opens a
 * chosen set by fetching its photo list, and records analytics. Opened set ids are collected so
 * repeats count once. reportStats sends three figures: the number of distinct sets opened, the
 * whole seconds since the presenter was created, and the size of the model's local list.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.me.fragments.MeView;
import com.zallarix.ccplayer.servicemodules.me.models.IPhotoModel;
import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ListUtil;
import com.cyrovel.youxin.R;

import java.util.HashSet;

public class YellowPhotoPresenter extends BasePresenter<YellowPhotoSet>{
    /**
     * A HashSet, so opening the same set twice counts once in the opened-sets figure.
     */
    private HashSet<Integer> visitedIds = new HashSet<>();
    /**
     * Creation time; reportStats measures the stay time from here.
     */
    private long startTime = System.currentTimeMillis();

    public YellowPhotoPresenter(MeView view, IPhotoModel<YellowPhotoSet> model) {
        super(view, model);
    }

    public void loadPhotos(Object userId, int offset) {
        model.getData(userId, offset, new YellowPhotoDataCallback(this, offset));
    }

    public void openPhotoSet(int position){
        // The detail event is sent on every call, even when the position holds no item.
        AnalyticsUtil.onEvent(view.getContext(), "flsq_detail");
        YellowPhotoSet photoSet = ListUtil.getItem(model.getLocalData(),position);
        // A position with no item skips the id tracking, the dialog and the request.
        if (photoSet != null) {
            visitedIds.add(photoSet.getId());
            AnalyticsUtil.onEventWithArgs(view.getContext(), "flsq_dk_num", new String[]{AppInfoUtil.getStringSafe(R.string.yellow), String.valueOf(photoSet.getId())});
            view.showProcessingDialog(true);
            int id = photoSet.getId();
            ApiRequests.getPhotoList(view.getContext(), id, new YellowPhotoJoinCallback(this, id));
        }
    }

    public void reportStats(){
        // Nothing is reported once the view has no context.
        if (view.getContext() != null){
            AnalyticsUtil.reportEventValue(view.getContext(), "flsq_xq_num", visitedIds.size(), new String[]{AppInfoUtil.getStringSafe(R.string.yellow), "打开图集数"});
            // Truncated to whole seconds: 125900 ms elapsed gives 125.
            int stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            AnalyticsUtil.reportEventValue(view.getContext(), "flsq_time", stayTime, new String[]{AppInfoUtil.getStringSafe(R.string.yellow), "停留时间"});
            // Uses the size of the model's local list at report time.
            AnalyticsUtil.reportEventValue(view.getContext(), "flsq_num", model.getLocalData().size(), new String[]{AppInfoUtil.getStringSafe(R.string.yellow), "单次加载条数"});
        }
    }

}
