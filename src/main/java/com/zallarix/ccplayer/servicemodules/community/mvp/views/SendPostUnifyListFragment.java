/*
 * A list fragment for one game id that keeps the user's own posts in progress at the top of the
 * list. It listens for sticky EBUpdateSendPostUI events. A post whose header item is already
 * listed, matched by sId, is updated in place; otherwise items are built for it and inserted at
 * position 0. Image picker results for request code 2 open the publish page for the game last
 * posted to.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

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

public class SendPostUnifyListFragment extends UnifyListFragment {

    /**
     * The gId stored here is read back in getIntentData and decides which posts this list shows.
     */
    public static SendPostUnifyListFragment createFragment(TabViewPagerHelper.ICategory category, LinkModel linkModel, int gId) {
        SendPostUnifyListFragment fragment = new SendPostUnifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("linkModel", linkModel);
        bundle.putInt("gId", gId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 until getIntentData reads the arguments.
     */
    private int mGId = 0;

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        mGId = bundle.getInt("gId");
    }

    /**
     * A post is shown only when its game id equals this fragment's; subclasses can override the
     * rule.
     */
    protected boolean isSendPostFragment(int gId) {
        return mGId == gId;
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registers is still
     * delivered once it does, so a post started earlier still appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EBUpdateSendPostUI event) {
        Recommend post = event.getPost();
        if (isSendPostFragment(post.getGId())) {
            boolean updated = updateSendPost(post);
            // No header with this sId exists yet, as on the first status 1 event for a post, so
            // fresh items are built and put at the top.
            if (!updated) {
                List<TagModel> tagModelList = TagModelBuilder.buildTags(post);
                mMultipleItemList.addAll(0, UnifyListResult.getMultipleItemList(tagModelList));
                mMultipleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Finds the first header item whose SendState sId matches the post and updates it by status.
     * It returns true when found, so the caller does not insert a duplicate.
     */
    protected boolean updateSendPost(Recommend post) {
        RecommendItem targetItem = null;
        for (RecommendItem recommendItem : mMultipleItemList) {
            TagModel tagModel = recommendItem.getTagModel();
            if (tagModel != null && tagModel.isHeaderTagModel()) {
                if (tagModel.getHeaderModel() != null && tagModel.getHeaderModel().getSendState().getSId() == post.getSId()) {
                    targetItem = recommendItem;
                    break;
                }
            }
        }
        if (targetItem != null) {
            TagModel tagModel = targetItem.getTagModel();
            HeaderModel headerModel = tagModel.getHeaderModel();
            SendState sendState = headerModel.getSendState();
            switch (post.getCode()) {
                // Status 0 (success): points the item's link at the new post id and sets the
                // post's uni id on the header operation and on the first footer among the
                // children.
                case 0:
                    sendState.setCode(post.getCode());
                    tagModel.getExtModel().setUrl(UrlSpan.buildTieziUrl(post.getId()));
                    headerModel.getOperation().setUniId(BaseModel.getPostUniId(post.getId()));
                    List<RecommendItem> childrens = targetItem.getChildren();
                    for (RecommendItem childItem : childrens) {
                        TagModel childTagModel = childItem.getTagModel();
                        if (childTagModel != null && childTagModel.isFooterTagModel()) {
                            FooterModel footerModel = childTagModel.getFooterModel();
                            if (footerModel != null) {
                                footerModel.setCandyUniId(BaseModel.getPostUniId(post.getId()));
                                break;
                            }
                        }
                    }
                    break;
                // Status 1 (sending again): if the previous state was 3, 4 or 5, which are failure
                // states set by handlePublishPostFail, the children are removed and the items
                // rebuilt at the top. After status 2, only the code changes.
                case 1:
                    int code = sendState.getCode();
                    sendState.setCode(post.getCode());
                    if (code == 3
                            || code == 4
                            || code == 5) {
                        mMultipleItemList.removeAll(targetItem.getChildren());
                        List<TagModel> tagModelList = TagModelBuilder.buildTags(post);
                        mMultipleItemList.addAll(0, UnifyListResult.getMultipleItemList(tagModelList));
                    }
                    break;
                // Status 3 (the 45200 failure) also copies the sensitive words so the header can
                // show them.
                case 3:
                    sendState.setCode(post.getCode());
                    sendState.setSensitiveWords(post.getSensitiveWords());
                    break;
                default:
                    sendState.setCode(post.getCode());
                    break;
            }
            mMultipleAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * For request code 2 with RESULT_OK, the selected images go to the publish page together with
     * the last post game, which SendPostProxy records for community posts and may be null.
     */
    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList result = (ArrayList) data.getSerializableExtra("selectedImages");
                    BaseGame postGame = GlobalGame.getInstance().getLastPostGame();
                    WebCommunityPublishActivity.startToMe(getActivity(), postGame, result);
                }
                break;
            default:
                break;
        }
    }
}
