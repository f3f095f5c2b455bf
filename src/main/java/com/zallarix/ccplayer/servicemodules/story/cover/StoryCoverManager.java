/*
 * Links a cover view to StoryCoverModel. fetchCovers asks the model for a page of covers and gives
 * it a new StoryCoverCallback that reports back to this manager's view. The getters read
 * categories, covers and title straight from the model. groupByCategory filters the model's
 * current covers down to one category.
 */
package com.zallarix.ccplayer.servicemodules.story.cover;

import android.content.Context;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverModel;
import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverView;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;

import java.util.ArrayList;
import java.util.HashMap;

public class StoryCoverManager {
    private StoryCoverModel model;
    /**
     * Package-private so StoryCoverCallback can reach the view.
     */
    StoryCoverView view;

    public StoryCoverManager(StoryCoverView view,StoryCoverModel model){
        this.view = view;
        this.model =model;
    }

    public void fetchCovers(Context context, int cateId,String sort,int pageId,String actionType,int activeId){
        model.loadCovers(context, cateId, sort, pageId, actionType, activeId, new StoryCoverCallback(this,cateId));
    }


    public ArrayList<TabViewPagerHelper.ICategory> getCategories() {
        return model.getCategories();
    }

    public ArrayList<StoryCoverMember> getCovers() {
        return model.getCovers();
    }

    /**
     * Returns a map with the single key cateId. Its list keeps that category's covers in model
     * order and skips null entries. An empty list is still stored when nothing matches. For
     * example, covers in categories 2, 5, 2 with cateId 2 give {2=[first, third]}.
     */
    public HashMap<Integer, ArrayList<StoryCoverMember>> groupByCategory(int cateId) {
        final HashMap<Integer, ArrayList<StoryCoverMember>> datas =new HashMap<>();
        final ArrayList<StoryCoverMember> covers=getCovers();
        final ArrayList<StoryCoverMember> covers_each_member=new ArrayList<>();
        for (int i = 0; i < covers.size(); i++) {
            StoryCoverMember cover = covers.get(i);
            if (cover != null && cover.getCateId() == cateId) {
                covers_each_member.add(cover);
            }
        }
        datas.put(cateId,covers_each_member);
        return datas;
    }

    public String getTitle() {
        return model.getTitle();
    }
}
