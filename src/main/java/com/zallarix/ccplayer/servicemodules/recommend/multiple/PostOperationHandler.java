/*
 * Turns a post's Operation into an options dialog and carries out whichever option is tapped.
 * showOptions maps each Option to an OptionsModel and hands them to the dialog with an
 * OperationOptionClickListener. The listener calls handleOption, which dispatches on the option
 * type to either a dialog or a network request. Each callback then toasts, and either calls
 * removePost, which edits the adapter's data in place, or posts an EventBus event.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.widget.DeletePostChoiceItemDialog;
import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;
import com.zallarix.ccplayer.servicemodules.reports.ReportUserDialog;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

import java.util.ArrayList;
import java.util.List;

public class PostOperationHandler {
    /**
     * Supplies both the list data that removePost edits and the context that is used as the
     * hosting activity.
     */
    private RecommendAdapter adapter;
    /**
     * A single dialog, built in the constructor and refilled by each showOptions call.
     */
    private OptionsDialog optionsDialog;

    /**
     * 构造器
     */
    public PostOperationHandler(Context context, RecommendAdapter adapter) {
        this.adapter = adapter;
        this.optionsDialog = new OptionsDialog(context);
    }

    public void showOptions(Operation operation, String postId) {
        // A null operation or an empty option list shows no dialog.
        if (operation == null || operation.getOptionList().isEmpty()) {
            return;
        }

        List<Option> optionList = operation.getOptionList();

        List<OptionsModel> options = new ArrayList<>();
        for (Option option : optionList) {
            OptionsModel model = new OptionsModel();
            model.setType(option.getType());
            model.setTitle(option.getTitle());

            // Only the option's params travel inside the link. handleOption later reads "enabled"
            // from them and passes the whole map on to the requests.
            LinkModel linkModel = new LinkModel();
            linkModel.setParams(option.getParams());
            model.setLink(linkModel);

            options.add(model);
        }

        optionsDialog.setOptions(options, new OperationOptionClickListener(this, operation, postId));
        // The adapter's context must be a BaseActivity, because this cast is unchecked. The dialog
        // is shown through that activity.
        BaseActivity baseActivity = (BaseActivity) adapter.getContext();
        baseActivity.setDialog(optionsDialog);
        baseActivity.showDialog();
    }

    final Context getContext() {
        return adapter.getContext();
    }

    /**
     * 处理更多操作的点击事件
     */
    final void handleOption(Context context, Operation operation, OptionsModel option, String postId) {
        LinkModel linkModel = option.getLink();

        // This is parsed before the switch for every option type, so each option's params must
        // hold a numeric "enabled" entry. Otherwise the parse throws and the click listener only
        // logs it. Only adminRecommend and topPost use the value.
        int enable = Integer.valueOf(linkModel.getParams().get("enabled"));

        switch (option.getType()) {
            // 举报
            case "report":
                // The report dialog opens only when checkLogin returns false and the context is a
                // BaseActivity.
                if (!LoginControlActivity.checkLogin(context)) {
                    if (context instanceof BaseActivity) {
                        ReportUserDialog reportUserDialog = new ReportUserDialog(context, operation.getUniId());
                        ((BaseActivity) context).setDialog(reportUserDialog);
                        ((BaseActivity) context).showDialog();
                    }
                }
                break;

            // 屏蔽
            case "disinterest":
                if (!LoginControlActivity.checkLogin(context)) {
                    ApiRequests.getUnifyStats(context, operation.getUniId(), new DisinterestCallback(this, postId));
                }
                break;

            // 管理员删贴
            case "adminDelete":
                // uniId 为空时只从列表中移除
                if (TextUtils.isEmpty(operation.getUniId())) {
                    removePost(postId);
                    return;
                }

                // The callback keeps postId so that the row is removed only after the server
                // confirms.
                ApiRequests.getUnifyInfo(context, operation.getUniId(), new AdminDeleteCallback(this, postId));
                break;

            // 管理员帖子设置为推荐、取消推荐
            case "adminRecommend":
                ApiRequests.setUnifyEnabled(context, operation.getUniId(), enable, new AdminRecommendCallback(this));
                break;

            // 帖子置顶，取消置顶
            case "topPost":
                // topPost, elitePost, auditPost and passPost all send the whole params map. Each
                // callback gets the operation so its event can carry the uniId.
                ApiRequests.postUnifyOption(context, operation.getUniId(), linkModel.getParams(), new TopPostCallback(this, enable, context, operation));
                break;

            // 帖子加精，取消加精
            case "elitePost":
                ApiRequests.postUnifyOption(context, operation.getUniId(), linkModel.getParams(), new ElitePostCallback(this, context, operation));
                break;

            case "applyForDelete":
                if (context instanceof BaseActivity) {
                    // No request is made here. The dialog takes the params, and DeletePostCallback
                    // removes the row when the dialog calls back.
                    DeletePostChoiceItemDialog dialog = new DeletePostChoiceItemDialog(context, operation.getUniId(), linkModel.getParams());
                    dialog.setIDelPostCallBack(new DeletePostCallback(this, postId));
                    ((BaseActivity) context).setDialog(dialog);
                    ((BaseActivity) context).showDialog();
                }

                break;

            // 审核帖子
            case "auditPost":
                ApiRequests.postUnifyOption(context, operation.getUniId(), linkModel.getParams(), new AuditPostCallback(this, operation));
                break;

            // 审核帖子通过
            case "passPost":
                ApiRequests.postUnifyOption(context, operation.getUniId(), linkModel.getParams(), new PassPostCallback(this, operation));
                break;

            default:
                break;
        }
    }

    public void removePost(String postId) {
        // A null adapter or an empty id does nothing.
        if (adapter == null || TextUtils.isEmpty(postId)) {
            return;
        }

        List<RecommendItem> list = adapter.getData();

        // Walks backwards so that removing an index does not shift items still to be checked.
        // Every match goes: ids [a, b, a] with postId a leave [b].
        for (int i = list.size() - 1; i >= 0; --i) {
            if (postId.equals(list.get(i).getTagArrayId())) {
                list.remove(i);
            }
        }

        // The data list is edited in place, so the whole adapter is refreshed afterwards.
        adapter.notifyDataSetChanged();
    }
}
