/*
 * Report-style dialog reused to request a post's deletion. The user picks one of six fixed
 * reasons, may type a note, and confirm sends both to the server. The inherited dialog supplies
 * the choice list, the note field and the reason getters, and this class fills them with delete
 * reasons and handles the reply. A caller learns the post is gone only through IDelPostCallBack.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.models.ApplyDeletePostModel;
import com.zallarix.ccplayer.servicemodules.reports.ReportDialog;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class DeletePostChoiceItemDialog extends ReportDialog {

  private String mUniId;
  private HashMap<String, String> mParams;


  /**
   * Parallel to the names array: the type at index i belongs to the name at index i, so both
   * arrays must keep the same length and order.
   */
  private static final int[] DELETE_POST_REASON_TYPES =
      {1, 2, 3, 4, 5, 6};
  private static final String[] DELETE_POST_REASON_NAMES =
      {"色情低俗信息", "政治敏感", "垃圾广告信息", "引战/人身攻击言论", "恶意刷帖行为", "盗版侵权"};

  public DeletePostChoiceItemDialog(Context context, String uniId,HashMap<String, String> params) {
    super(context);
    mUniId = uniId;
    mParams = params;
    initData(AppInfoUtil.getStringSafe(R.string.del_post_reason), DELETE_POST_REASON_TYPES, DELETE_POST_REASON_NAMES);
  }

  @Override
  protected void setDlgData() {
    super.setDlgData();
    mReportReasonEt.setHint("删帖原因：(选填)");
  }

  @Override protected void confirm() {

    // Joins the chosen reason name and the typed note with a comma into one string. mContext must
    // be a BaseActivity, because both callbacks cast it to hide the processing dialog.
    ApiRequests.applyDeletePost(mContext, mUniId, mParams, getReportReasonName() + "," + getReportReasonDesc(),
        new ResponseCallback<LzyResponse<ApplyDeletePostModel>>() {
      @Override
      public void onFailure(LzyResponse<ApplyDeletePostModel> response, Call call, Response response2, Exception e) {
        ((BaseActivity) mContext).hideProcessingDialog();
        dismiss();
        ToastUtil.showToast(ApiRequests.getResponseDesc(response));
      }

      @Override
      public void onSuccess(LzyResponse<ApplyDeletePostModel> response, Call call, Response response2) {
        ((BaseActivity) mContext).hideProcessingDialog();
        dismiss();
        ToastUtil.showToast(ApiRequests.getResponseDesc(response));
        // The callback fires only when the server reports direct deletion and a callback has been
        // set; otherwise the reply just shows the toast.
        if(response.getData().isDeleteDirect() && mIDelPostCallBack != null) {
          mIDelPostCallBack.call();
        }
      }
    });
  }

  public interface IDelPostCallBack {

    void call();
  }
  IDelPostCallBack mIDelPostCallBack;
  public void setIDelPostCallBack(IDelPostCallBack iDelPostCallBack){
    mIDelPostCallBack = iDelPostCallBack;
  }
}
