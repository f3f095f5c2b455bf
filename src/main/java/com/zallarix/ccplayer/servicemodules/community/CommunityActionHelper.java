/*
 * Handles the per-post actions of a community list. A click is dispatched by view id into liking,
 * candy, deletion, recommending, elite marking, reporting or navigation, and each network action
 * updates the model, the list and the adapter when it succeeds. One random UUID serves as the OkGo
 * tag for every request, so onDestroy can cancel them all together. mCurrentPostId remembers the
 * post last liked or given candy, so that after a login started from those paths
 * handleOnEventMainThread can find that post again and repeat the action. The more-button builds
 * an option list from admin, ownership and config checks and hands it, together with this helper,
 * to a CommunityActionDialog.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.optiondialog.BottomOptionDialog;
import com.zallarix.ccplayer.servicemodules.optiondialog.CommunityActionDialog;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.dialog.DeleteReasonDialog;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Generic over the row type T, so the same helper serves any list whose items implement
 * ICommunityModel; the request tag and the remembered post id belong to each instance.
 */
public class CommunityActionHelper<T extends CommunityActionHelper.ICommunityModel> implements OkGo.TagOwner {

   /**
    * Tid of the post from the last sendCandy or makeFavor call. It is stored before the code and
    * login checks so it survives a redirect to login, and it stays 0 until one of them runs.
    */
   private int mCurrentPostId;
   private FansDataSource mModel = new FansModel();
   /**
    * Generated once per helper and returned by getOkGoTag, so every request made here carries it
    * and onDestroy cancels all of them in one call.
    */
   private String mUUID = UUID.randomUUID().toString();
   BaseActivity mActivity;
   /**
    * Built once in the constructor with the same activity and reused by every showBottomDialog
    * call.
    */
   private CommunityActionDialog<T> mTHomePageTabBottomPopUpDialog;

    public CommunityActionHelper(BaseActivity act) {
        mActivity = act;
        mTHomePageTabBottomPopUpDialog = new CommunityActionDialog<>(act);
    }

    /**
     * Options are added in a fixed order with ids 1 to 5. A super admin viewing another user's
     * post on a type 1 list, with the not-interest switch on, sees all five, while an ordinary
     * user viewing their own post sees only delete. The type argument only gates the not-interest
     * option.
     */
    public void showBottomDialog(final T model, final List<T> dataModels, final BaseListAdapter adapter, final BaseGame game, int type) {
        List<BottomOptionDialog.OptionItem> options = new ArrayList<>();
        if (AppContext.getInstance().getAccount().isSuperAdmin()) {
            // The last argument is 2 when the post is already elite and 1 otherwise.
            options.add(new BottomOptionDialog.OptionItem(1, AppInfoUtil.getStringSafe(R.string.add_elite_post),
                    0, model.isElite() ? 2 : 1));
            // Likewise 1 when getCanRecommend returns 0, and 2 for any other value.
            options.add(new BottomOptionDialog.OptionItem(2, AppInfoUtil.getStringSafe(R.string.recommend_post),
                    0, model.getCanRecommend()  == 0 ?
                         1 : 2));
        }
        if (AppConfig.isNotInterestEnabled() && type == 1)
            options.add(new BottomOptionDialog.OptionItem(3,
                    AppInfoUtil.getStringSafe(R.string.not_interest)));
        // Delete is offered to super admins for any post and to every user for their own post; it
        // uses the red color resource.
        if (AppContext.getInstance().getAccount().isSuperAdmin() || model.isSelf()) {
            options.add(new BottomOptionDialog.OptionItem(4, AppInfoUtil.getStringSafe(R.string.delete),
                    R.color.item_red, 0));
        }
        // Report is the complement: it is shown for posts by others and never for the user's own.
        if (!model.isSelf())
            options.add(new BottomOptionDialog.OptionItem(5,
                    AppInfoUtil.getStringSafe(R.string.report)));
        mTHomePageTabBottomPopUpDialog.showOptions(options);
        // The dialog receives this helper along with the model, list, adapter and game that the
        // methods here take as arguments.
        mTHomePageTabBottomPopUpDialog.showActions(this,model, dataModels,adapter,game);
    }


    /**
     * 处理底部弹窗点关于点赞，删除，加精华等等的操作 以及用户头像
     */
    public void handleOnAdapterItemClickListener(final T model, final List<T> dataModels, final BaseListAdapter adapter, View view, final int position, BaseGame communityDetailModel, int type, boolean sendMessage) {

        /**处理底部的弹窗*/
        switch (view.getId()) {
            // Branches key on the clicked view's id. The first four are bottom-dialog item ids and
            // the rest are views inside the list cell. sendMessage is read only in the candy
            // branch and type only in the more-button branch.
            case R.id.id_bottom_dialog_item_add_elite_post:
                setElitePost(model);
                break;
            case R.id.id_bottom_dialog_item_delete:
                delTieZi(model,dataModels,adapter);
                break;
            case R.id.id_bottom_dialog_item_recommend_post:
                recommendPost(model,dataModels,adapter);
                break;
            case R.id.id_bottom_dialog_item_report:
                // Built from the post's tid and author uid and handed to the activity, which shows
                // it.
                ReportTypeDialog reportDialog = new ReportTypeDialog(mActivity, 3,
                        model.getTId(), model.getAuthorUid(),1);
                mActivity.setDialog(reportDialog);
                mActivity.showDialog();
                break;
            case R.id.candy_btn:
            case R.id.candyShineBtn:
                // Candy is sent only when the user has not already given it. Tracking runs right
                // after the request is started, not after it succeeds, and only when sendMessage
                // is true.
                if (!model.isMyCandy()) {
                    sendCandy(position, model, adapter);
                    if (sendMessage)
                    AnalyticsManager.trackCandy(model.getTId(),model.getType());
                }
                break;
             case R.id.moreIv:
                showBottomDialog(model, dataModels,adapter,communityDetailModel, type);
                break;
            case R.id.userHeadAPV:
            case R.id.userTitleTv:
                // Opens the author's profile for every uid except 10001, which does nothing.
                if (model.getAuthorUid() != 10001)
                    VisitUserDetailActivity.startVisitUserDetail(mActivity, model.getUserInfo(), false,"");
                break;
            case R.id.zanIv:
                makeFavor(position, model, adapter);
                break;
            // Code 2 reposts the model as an EBPostSend event, and codes 3 to 5 reopen the publish
            // screen with the post, its vote flag and the channel; other codes do nothing. Both
            // paths cast the model to Recommend, so a model of another type throws
            // ClassCastException here.
            case R.id.sendStateView:
                /**如果是发送失败的处理方式*/
                if (model.getCode() == 2)
                    EventBus.getDefault().post(EBPostSend.getInstance((Recommend) model));
                else if (model.getCode() == 3 || model.getCode() == 4 || model.getCode() == 5) {
                    WebCommunityPublishActivity.startToMe(mActivity, communityDetailModel, (Recommend) model, model.isVote(),0,0);
                }
                break;
            // Opens the channel page built from the passed-in BaseGame, then falls through into
            // default, which only breaks.
            case R.id.communityNameTv:
                ChannelDetailActivity.start(mActivity, new Game(communityDetailModel));
             default:
                break;
        }
    }

    /***
     * 删除帖子
     */
    public void delTieZi(final T model,final List<T> list,final BaseListAdapter adapter) {
        // Owners and non-admins both get the plain confirm dialog. Only a super admin deleting
        // someone else's post gets the reason picker, which calls a different endpoint.
        if (model.isSelf()) {
            showDeletePostDialog(model,list, adapter);
        } else if (AppContext.getInstance().getAccount().isSuperAdmin()) {
            showChoiceDeletePostDialog(model, list,adapter);
        } else {
            showDeletePostDialog(model,list, adapter);
        }
    }

    /**
     * The right button starts the delete and cancel has no listener. On failure the progress
     * dialog is hidden here and the server's desc is shown, or an empty toast when no response was
     * parsed; on success the shared handler hides it.
     */
    private void showDeletePostDialog(final T model,final List<T> list,final BaseListAdapter adapter) {
        mActivity.showCommonDialog(AppInfoUtil.getStringSafe(R.string.hint_delete_tiezi),
                AppInfoUtil.getStringSafe(R.string.hint_delete_tiezi_desc),
                AppInfoUtil.getStringSafe(R.string.cancel), null, AppInfoUtil.getStringSafe(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.deleting), true);
                        ApiRequests.deletePost(getOkGoTag(), model.getTId(), new ModelCallback<SimpleResponse>() {

                            @Override
                            public void onFailure(SimpleResponse response, Call call, okhttp3.Response httpResponse, Exception exception) {
                                mActivity.hideProcessingDialog();
                                ToastUtil.show(response != null ? response.getDesc() : "");
                            }

                            @Override
                            public void onSuccess(SimpleResponse response, Call call, okhttp3.Response httpResponse) {
                                handleDeleteTieZiSuccess(model,list,adapter,true);
                            }

                        });
                    }
                });
   }



    /**
     * Admin path: the reasons come from the del_post_reasons array, and the zero-based selection
     * is sent one-based, so picking the first reason sends 1 to deleteRidRecord along with the
     * author uid and tid.
     */
    private void showChoiceDeletePostDialog(final T model,final List<T> list , final BaseListAdapter adapter) {
        final DeleteReasonDialog choiceDialog = new DeleteReasonDialog(mActivity);
        String[] stringArray = mActivity.getResources().getStringArray(R.array.del_post_reasons);
        choiceDialog.show(AppInfoUtil.getStringSafe(R.string.del_post_reason), Arrays.asList(stringArray),
                AppInfoUtil.getStringSafe(R.string.cancel),
                AppInfoUtil.getStringSafe(R.string.confirm), null
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedIndex = choiceDialog.getSelectedIndex();
                        // -1 means no reason is selected. Only a toast is shown and the picker
                        // stays open, so the user can choose a reason and confirm again.
                        if (selectedIndex == -1) {
                            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.please_select_del_post_reason));
                        } else {
                            choiceDialog.dismiss();
                            mActivity.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.deleting), true);
                            ApiRequests.deleteRidRecord(getOkGoTag(), model.getAuthorUid(), model.getTId(), selectedIndex + 1, new ModelCallback<SimpleResponse>() {

                                @Override
                                public void onFailure(SimpleResponse response, Call call, okhttp3.Response httpResponse, Exception exception) {
                                    mActivity.hideProcessingDialog();
                                    ToastUtil.show(response != null ? response.getDesc() : "");
                                }

                                @Override
                                public void onSuccess(SimpleResponse response, Call call, okhttp3.Response httpResponse) {
                                    handleDeleteTieZiSuccess(model,list,adapter,true);
                                }
                            });
                        }
                    }
                });
        mActivity.setDialog(choiceDialog);
        mActivity.showDialog();
    }

    /**
     * 删除不感兴趣的帖子
     */
    public void deleteNotInterestTieZi(final T model,final List<T> list ,final BaseListAdapter adapter) {
        // Starts no progress dialog of its own, though failure still calls hideProcessingDialog.
        // On success the post is removed from the list without the success toast.
        ApiRequests.removeById(getOkGoTag(), model.getTId(), new ModelCallback<SimpleResponse>() {

            @Override
            public void onFailure(SimpleResponse response, Call call, okhttp3.Response httpResponse, Exception exception) {
                mActivity.hideProcessingDialog();
                ToastUtil.show(response != null ? response.getDesc() : "");
            }

            @Override
            public void onSuccess(SimpleResponse response, Call call, okhttp3.Response httpResponse) {
               handleDeleteTieZiSuccess(model,list,adapter,false);
            }
        });
    }




    /**
     * Shared by all three delete paths; showSuccess is false only for the not-interest removal.
     * list.remove matches by equals, so the model must match the list entry, and the whole adapter
     * is refreshed rather than one row.
     */
    final void handleDeleteTieZiSuccess(T model,List<T> list ,BaseListAdapter adapter,boolean showSuccess) {
        mActivity.hideProcessingDialog();
        /**显示成功*/
        if (showSuccess)
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.success_to_delete_tie_zi));
        /**删除当前的数据模型*/
        list.remove(model);
        adapter.notifyDataSetChanged();

    }

    /***
     * 设置推荐状态
     */
    public void recommendPost(final T model, final List<T> list, final BaseListAdapter adapter) {
        // Sends the whole model to the recommend endpoint, not just its tid.
        ApiRequests.setRecommend(getOkGoTag(), model, new ModelCallback<SimpleResponse>() {

            @Override
            public void onFailure(SimpleResponse response, Call call, okhttp3.Response httpResponse, Exception exception) {
                ToastUtil.show(response != null ? response.getDesc() : "");
            }

            @Override
            public void onSuccess(SimpleResponse response, Call call, okhttp3.Response httpResponse) {
                //如果是未推荐
                if (model.getCanRecommend() == 0) {
                    // Taken out of the list only while getCanRecommend still reads 0. This check
                    // has to run before setCanRecommend below, because it must read the old value.
                    list.remove(model);   //移除数据
                    adapter.notifyDataSetChanged();
                }
                // Toggle: 0 becomes 1 and any non-zero value becomes 0, so 2 also becomes 0. This
                // matches the dialog, which treats every non-zero value alike.
                model.setCanRecommend(model.getCanRecommend() == 0 ?
                        1 : 0);
                ToastUtil.show(response.getDesc());
            }

        });
    }

    public void setElitePost(final T model) {

        // Requests the opposite of the current flag: 0 to clear it when the post is elite, and 1
        // to set it otherwise.
        ApiRequests.updateTagTopic(getOkGoTag(), model.getTId(), model.isElite() ? 0 : 1, new ModelCallback<SimpleResponse>() {

            @Override
            public void onFailure(SimpleResponse response, Call call, okhttp3.Response httpResponse, Exception exception) {
                ToastUtil.show(response != null ? response.getDesc() : "");
            }

            @Override
            public void onSuccess(SimpleResponse response, Call call, okhttp3.Response httpResponse) {
                // The local flag is flipped the same way only after the server accepts, so a
                // failed request leaves the model unchanged.
                model.setEliteId(model.isElite() ? 0 : 1);
                ToastUtil.show(response.getDesc());
            }
        });
    }


    /**
     * Guard order: the tid is stored first so a login redirect can retry this post. Then any
     * non-zero code is refused with a toast, login is started if needed, and finally the
     * activity's checkUserPan can stop the request.
     */
    private void sendCandy(final int position, final T model, final BaseListAdapter adapter) {
        mCurrentPostId = model.getTId();
        if (model.getCode() != 0) { //发送中的不能赞
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_send_un_success));   //不能赞
            return;
        } else if (LoginControlActivity.startLoginIfNeeded(mActivity, null, EBLogin.LOGIN_FOR_CANDY))   //然后 登陆账号
            return;
        else if (mActivity.checkUserPan()) {
            return;
        }
        // The request passes the model's getId, while the reply is matched below against getTId.
        ApiRequests.cancelFavor(getOkGoTag(), model.getId(), new ModelCallback<LzyResponse<FavorModel>>() {

            @Override
            public void onFailure(LzyResponse<FavorModel> response, Call call, okhttp3.Response httpResponse, Exception exception) {
                ToastUtil.show(response != null ? response.getDesc() : "");
            }

            @Override
            public void onSuccess(LzyResponse<FavorModel> response, Call call, okhttp3.Response httpResponse) {
                ToastUtil.show(response.getDesc());
                FavorModel data = response.getData();
                // The reply is applied only if its target id equals this post's tid; otherwise
                // only the toast shows. The row at position is refreshed with kind 4 and the
                // returned data, which requires the adapter to be a RecommendAdapter.
                if (model.getTId() == data.getTargetId()) {
                    model.setIsMyCandy(data.isMy());
                    model.setCandyNum(data.getCount());
                    ((RecommendAdapter) adapter).updateView(position, 4, data);     //传回去的是数据
                }
            }
        });
    }

    /**处理点赞的请求*/
    private void makeFavor(final int position, final T model, final BaseListAdapter adapter) {
        // Same tid bookkeeping and guards as sendCandy, with the login tagged LOGIN_FOR_FAVOR so
        // the retry comes back to this method.
        mCurrentPostId = model.getTId();
        if (model.getCode() != 0) { //发送中的不能赞
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_send_un_success));   //不能赞
            return;
        } else if (LoginControlActivity.startLoginIfNeeded(mActivity, null, EBLogin.LOGIN_FOR_FAVOR))   //然后 登陆账号
            return;
        else if (mActivity.checkUserPan()) {
            return;
        }
        // canZan on the model can also drop the click silently. The click time is stamped right
        // after it and cleared again on a matching success or on a type 1 failure.
        if(!model.canZan()){
            return;
        }
        model.setClickZanTime(System.currentTimeMillis());
        // Type 1 posts call addFavor by tid. All others call setFavorState by id, with the fixed
        // value 5 and the negation of isFavored, so a post that is already favored sends false.
        if (model.getType() == 1) {
            ApiRequests.addFavor(getOkGoTag(), model.getTId(), new ModelCallback<LzyResponse<FavorModel>>() {

                @Override
                public void onFailure(LzyResponse<FavorModel> response, Call call, okhttp3.Response httpResponse, Exception exception) {
                    model.setClickZanTime(0);
                    GameStrategyDetailPresenter.showToast(response != null ? response.getDesc() : "");
                }

                @Override
                public void onSuccess(LzyResponse<FavorModel> response, Call call, okhttp3.Response httpResponse) {
                    handleMakeFavorSuccess(response,model,(RecommendAdapter) adapter,position);
                }
            });
        } else {
            ApiRequests.setFavorState(getOkGoTag(), model.getId(), 5, !model.isFavored(), new ModelCallback<LzyResponse<FavorModel>>() {

                @Override
                public void onFailure(LzyResponse<FavorModel> response, Call call, okhttp3.Response httpResponse, Exception exception) {
                    // On this path the click time is not cleared on failure, and a fixed
                    // favor_fail text is shown instead of the server desc.
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.favor_fail));
                }

                @Override
                public void onSuccess(LzyResponse<FavorModel> response, Call call, okhttp3.Response httpResponse) {
                    handleMakeFavorSuccess(response,model,(RecommendAdapter)adapter,position);
                }

            });
        }
    }

    /***
     * 处理点赞成功的逻辑
     */
    final void handleMakeFavorSuccess(LzyResponse<FavorModel> response, T model, RecommendAdapter adapter, int  position) {
        // Both request paths end here. A reply for another target is ignored and leaves the click
        // time set. The row is refreshed with kind 0, where candy uses 4.
        FavorModel data = response.getData();
        if (data.getTargetId() == model.getTId()) {
            model.setClickZanTime(0);
            model.setMyFavor(data.isMy());
            model.setFavorCount(data.getCount());
            adapter.updateView(position, 0, response.getData());
            GameStrategyDetailPresenter.showToast(response.getDesc());
        }
    }

    /**
     * 处理登陆后回调
     */
    public void handleOnEventMainThread(EBLogin login, List< ICommunityModel> data, BaseListAdapter adapter) {
        // mCurrentPostId locates the post in the current list; -1 means it is no longer there, so
        // nothing is retried. The retry goes through every guard again, including the login check,
        // and the element is cast unchecked to T.
        int postIndex = PostBarControlUtil.getPostIndexByTid(data, mCurrentPostId);    // 找到当前的帖子Id
        if (postIndex != -1) {
            if (login.getResultCode() == EBLogin.LOGIN_FOR_FAVOR)   // 赞
                makeFavor(postIndex, (T) data.get(postIndex),adapter);
            else if (login.getResultCode() == EBLogin.LOGIN_FOR_CANDY) {
                sendCandy(postIndex, (T)data.get(postIndex),adapter);
            }
        }
    }
    /**请求的tag固定为mUUID，此处不做处理*/
    public void setOkGoTag(String tag) {

    }

    @Override
    public String getOkGoTag() {
        // Always the per-instance UUID, because setOkGoTag leaves it unchanged.
        return mUUID;
    }

    public void onDestroy() {
        // Call this when the owning screen is destroyed; it cancels every in-flight request tagged
        // with this helper's UUID.
        OkGo.getInstance().cancelTag(mUUID);
    }

    /**
     * 通用的cell中需要用的接口
     */
    public interface ICommunityModel {

        String getAuthorNickname();

        String getAuthorAvatar();

        int getAuthorUid();

        /**
         * The tid identifies the post in every request except candy and setFavorState, and it is
         * also used for list lookups and for matching replies.
         */
        int getTId();

        int getId();

        User getUserInfo();

        boolean isSelf();

        /**
         * The helper only ever distinguishes 0 from non-zero values here.
         */
        int getCanRecommend();

        int getRelation();

        int getType();

        boolean isVote();

        boolean isHide();

        boolean isMyCandy();

        void setCandyNum(int candyNum);

        boolean isFavored();

        int getCommentNum();

        /**
         * A non-zero code blocks liking and candy. On the send-state view, 2 and 3 to 5 pick
         * different resend paths.
         */
        int getCode();

        boolean canZan();

        void setCanRecommend(int canRecommend);

        boolean isElite();

		void setCommented(int i);

		boolean isJoinStory();

		void setJoinStory(boolean b);

		/**
		 * Set to the current time when a like starts, and back to 0 on a matching reply or a type
		 * 1 failure.
		 */
		void setClickZanTime(long time);

        void setMyFavor(int myFavor);

        void setCommentNum(int commentNum);

        void setFavorCount(int count);

        /**
         * Receives the isMy value from a matching candy reply.
         */
        void setIsMyCandy(int i);

        void setElite(String e);

        /**
         * Receives 1 to mark the post elite and 0 to clear it, only after updateTagTopic succeeds.
         */
        void setEliteId(int i);
    }


}
