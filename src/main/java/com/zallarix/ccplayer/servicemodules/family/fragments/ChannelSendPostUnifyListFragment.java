/*
 * A channel tab list that additionally tracks the send state of posts: a sticky EBUpdateSendPostUI
 * event either updates the matching entry in place or inserts the post's items at the top. Only
 * events whose game id equals the gId from newInstance are handled. It inherits the list, adapter
 * and event handlers of ChannelUnifyListFragment, and ChannelDetailFragment creates it for tabs of
 * type 1. It also opens the web publish screen when an image pick returns with request code 2.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.FooterModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.HeaderModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModelBuilder;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UnifyListResult;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.UrlSpan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelSendPostUnifyListFragment extends ChannelUnifyListFragment {
    /**
     * Stays 0 until getIntentData reads "gId"; a 0 from createFragment means only events with game
     * id 0 match.
     */
    private int postGameId = 0;

    public static ChannelSendPostUnifyListFragment newInstance(TabViewPagerHelper.ICategory category, LinkModel linkModel, int gId) {
        ChannelSendPostUnifyListFragment fragment = new ChannelSendPostUnifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("linkModel", linkModel);
        bundle.putInt("gId", gId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        // The superclass reads its own arguments first; only "gId" is extra here.
        super.getIntentData(bundle);
        postGameId = bundle.getInt("gId");
    }

    protected boolean matchesGameId(int gId) {
        return postGameId == gId;
    }

    /**
     * Sticky, so an event posted before this list registered is still delivered when it does
     * register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EBUpdateSendPostUI ebEvent) {
        Recommend recommend = ebEvent.getPost();
        // Posts for any other game are ignored, so each channel shows only its own.
        if(!matchesGameId(recommend.getGId())) {
            return;
        }

        // When no entry has the same send id, the post's tags are built into list items and put at
        // index 0.
        boolean updated = updateSendState(recommend);
        if (!updated) {
            mMultipleItemList.addAll(0, UnifyListResult.getMultipleItemList(TagModelBuilder.buildTags(recommend)));
            mMultipleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans top-level items for a header tag whose send state id equals the post's sId; only the
     * first match is changed, the adapter is notified, and the method returns true. Returns false
     * when nothing matches.
     */
    protected boolean updateSendState(Recommend recommend) {
        boolean updated = false;
        for (RecommendItem recommendItem : mMultipleItemList) {
            TagModel TagModel = recommendItem.getTagModel();
            if (TagModel != null && TagModel.isHeaderTagModel()) {
                HeaderModel headerModel = TagModel.getHeaderModel();
                if (headerModel != null && headerModel.getSendState().getSId() == recommend.getSId()) {
                    SendState sendState = headerModel.getSendState();
                    switch (recommend.getCode()) {
                        // Code 0 stores the code and rewrites the entry's link, operation id and
                        // footer candy id from the post id.
                        case 0:
                            sendState.setCode(recommend.getCode());
                            TagModel.getExtModel().setUrl(UrlSpan.buildTieziUrl(recommend.getId()));
                            headerModel.getOperation().setUniId(BaseModel.getPostUniId(recommend.getId()));
                            List<RecommendItem> children = recommendItem.getChildren();
                            // Only the first footer found among the children gets the new candy
                            // id.
                            for(RecommendItem ri : children) {
                                TagModel rtm = ri.getTagModel();
                                if(rtm!= null && rtm.isFooterTagModel()) {
                                    FooterModel fm = rtm.getFooterModel();
                                    if(fm != null) {
                                        fm.setCandyUniId(BaseModel.getPostUniId(recommend.getId()));
                                        break;
                                    }
                                }
                            }
                            break;
                        case 1:
                            int tmpCode = sendState.getCode();
                            sendState.setCode(recommend.getCode());
                            // Previous code 3, 4 or 5 followed by code 1 rebuilds the entry at the
                            // top; previous code 2 followed by 1 only stores the code.
                            if(tmpCode == 3
                                    || tmpCode == 4
                                    || tmpCode == 5) {
                                // The list changes inside the for-each only here, and the break
                                // that follows keeps its iterator from being advanced again.
                                mMultipleItemList.removeAll(recommendItem.getChildren());
                                mMultipleItemList.addAll(0, UnifyListResult.getMultipleItemList(TagModelBuilder.buildTags(recommend)));
                            }
                            break;
                        // Code 3 stores the post's sensitive words along with the code.
                        case 3:
                            sendState.setCode(recommend.getCode());
                            sendState.setSensitiveWords(recommend.getSensitiveWords());
                            break;
                        default:
                            sendState.setCode(recommend.getCode());
                            break;
                    }
                    mMultipleAdapter.notifyDataSetChanged();
                    updated = true;
                    break;
                }
            }
        }
        return updated;
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK acts; other codes or a cancelled pick do nothing.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The selected images from the result and the last game posted to, taken from
                // GlobalGame, open the web publish screen.
                ArrayList mSelectedImages = (ArrayList) data.getSerializableExtra("selectedImages");
                BaseGame lastPostGame = GlobalGame.getInstance().getLastPostGame();
                WebCommunityPublishActivity.startToMe(getActivity(), lastPostGame, mSelectedImages);
            }
        }
    }
}
