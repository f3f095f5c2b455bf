/*
 * Shows a linked list page through the shared UnificationFragment with no title bar and no back
 * arrow, under a half-dp top line. Before each load result goes to the base class, it attaches a
 * fixed empty-state placeholder.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.unification.UnificationFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonModelList;
import com.zallarix.ccplayer.servicemodules.unification.models.EmptyModel;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

public class FamilyBonusDetailFragment extends UnificationFragment {


    /**
     * The base fragment reads these argument keys. "link" names the content to load. The
     * topLineHeight value is 0.5 dp converted to pixels for the current screen.
     */
    public static FamilyBonusDetailFragment newInstance(LinkModel linkModel) {
        FamilyBonusDetailFragment fragment = new FamilyBonusDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("link", linkModel);
        args.putBoolean("showTitleBar", false);
        args.putBoolean("showLeftArrow", false);
        args.putInt("topLineHeight", ScreenUtils.dp2px(0.5f));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onDataLoaded(int updateType, CommonModelList modelList) {
        // A new EmptyModel is attached on every load, before super runs, so the placeholder is
        // always in place when the base class decides what to show for an empty list. The
        // description is a single space, not wording.
        EmptyModel emptyModel = new EmptyModel();
        emptyModel.setIcon("drawable://2130838025");
        emptyModel.setDesc(" ");
        modelList.setEmptyModel(emptyModel);
        super.onDataLoaded(updateType, modelList);
    }
}
