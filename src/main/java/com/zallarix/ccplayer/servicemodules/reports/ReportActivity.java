/*
 * Screen for reporting an item or user. The user picks one reason from a single-choice list and
 * may open ReportTwoActivity to attach text and photos. Tapping the right title-bar button
 * submits. Submitting builds upload items and a ReportInfo and hands both to PublishManager. A
 * weakly held ReportCallback then either opens ReportSuccessActivity or shows a toast.
 * reasonIndex, content and photos are carried across recreation by the save and restore hooks.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.setting.models.ReportInfo;
import com.zallarix.util.ButtonStyler;
import com.zallarix.util.ConfigHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.sendsystem.PublishListener;
import com.zallarix.util.sendsystem.PublishManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportActivity extends TitleBarActivity {
    private View proofLayout;
    private TextView summaryView;
    private ListView reasonListView;

    private int contentId;
    private int type = 0;
    private int toUid;
    private String content = "";
    private ArrayList<PicUrl> photos = new ArrayList<PicUrl>();
    /**
     * Position of the chosen reason in reasonValues; -1 means none is chosen, and submitting is
     * refused in that state.
     */
    private int reasonIndex = -1;
    private Account account;
    /**
     * Parallel to reasonLabels: index i pairs a label with the numeric code sent to the server.
     * Both arrays must be the same length because setupReasonList walks reasonLabels by
     * reasonValues.length.
     */
    private int[] reasonValues = {1, 2, 3, 4, 5};
    private String[] reasonLabels = {"色情", "欺诈", "侮辱诋毁", "广告骚扰", "政治"};
    private ReasonAdapter reasonAdapter;

    public ReportActivity() {
        super();
        // The account is read once at construction; its uid and token go into every report sent
        // from this screen.
        account = AppContext.getInstance().getAccount();
    }

    /**
     * The "touid" extra is only added when toUid is non-null; getIntentData then falls back to 0.
     */
    public static void start(Context context, int type, int id, Integer toUid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        if (toUid != null) {
            intent.putExtra("touid", toUid);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_report);
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putInt("reasonIndex", reasonIndex);
        outState.putSerializable("photos", photos);
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            // The saved index is reapplied to the list only if the adapter already exists;
            // selectReason ignores -1.
            reasonIndex = savedInstanceState.getInt("reasonIndex", -1);
            photos = (ArrayList<PicUrl>) savedInstanceState.getSerializable("photos");
            if(reasonAdapter != null) {
                reasonAdapter.selectReason(reasonIndex);
            }
            // Only non-empty text is shown again after restore; the photo-count summary from
            // handleOnActivityResult is not rebuilt here.
            if(!TextUtils.isEmpty(content)) {
                summaryView.setText(content);
            }
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        type = intent.getIntExtra("type", 0);
        contentId = intent.getIntExtra("id", 0);
        toUid = intent.getIntExtra("touid", 0);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        proofLayout = findViewById(R.id.proof_ly);
        summaryView = (TextView) findViewById(R.id.is_empty_tv);
        reasonListView = (ListView) findViewById(R.id.reason_list_view);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(getString(R.string.report));
        setRightBtnText("提交");
        setupReasonList();
    }

    /**
     * Needs reasonListView, so findView must have run before this.
     */
    private void setupReasonList() {
        List<ReasonItem> reasonItems = new ArrayList<ReasonItem>();
        for(int i = 0; i < reasonValues.length; i ++) {
            ReasonItem reasonItem = new ReasonItem(reasonLabels[i], reasonValues[i]);
            reasonItems.add(reasonItem);
        }
        reasonAdapter = new ReasonAdapter(this, reasonItems);
        reasonListView.setAdapter(reasonAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        reasonListView.setOnItemClickListener(this);
        proofLayout.setOnClickListener(this);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Tapping the row that is already selected does nothing. Otherwise the row position
        // becomes reasonIndex and later indexes reasonValues.
        if(reasonIndex != arg2) {
            reasonIndex = arg2;
            reasonAdapter.selectReason(arg2);
        }
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            case R.id.proof_ly:
                Intent intent = new Intent(this, ReportTwoActivity.class);
                intent.putExtra("photos", photos);
                intent.putExtra("content", content == null ? "" : content);
                // Request code 1 is the value handleOnActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        // Without a chosen reason only a dialog is shown and nothing is sent.
        if(reasonIndex == -1) {
            showCommonDialog(getString(R.string.user_report_select_reason), getString(R.string.good), null);
        } else {
            showProcessingDialog(getString(R.string.commiting), true);
            List<UploadImageItem> mUploadImageItems = null;

            // The last entry of photos is never uploaded. With 4 entries, size is 3 and items 0 to
            // 2 are built. With 0 or 1 entries, mUploadImageItems stays null.
            int size = photos.size() - 1;
            if (size > 0) {
                mUploadImageItems = new ArrayList<UploadImageItem>(size);
                for (int i = 0; i < size; i++) {
                    final UploadImageItem item = new UploadImageItem(i, 0, 0, photos.get(i).getUrl());
                    item.initCacheKey();
                    mUploadImageItems.add(item);
                }
            }

            // The reason code is sent as a decimal string; index 2 gives "3". ReportInfo receives
            // the full photos list, last entry included.
            ReportInfo reportInfo = new ReportInfo(account.getUid(), account.getToken(), type, contentId, "" + reasonValues[reasonIndex], content, toUid, photos);
            // The callback holds the activity only through a WeakReference, so a pending send does
            // not keep the screen alive. If the screen is gone, the result is dropped.
            PublishManager.sendReport(reportInfo, mUploadImageItems, new ReportCallback(this));

        }
    }

    private void onReportSucceeded(ReportInfo reportInfo, String jsonStr) {
        hideProcessingDialog();
        // finish runs first so that Back from the success screen does not return to this form.
        finish();
        startActivity(new Intent(this, ReportSuccessActivity.class));
    }

    private void onReportFailed(ReportInfo reportInfo, String errMsg) {
        hideProcessingDialog();
        // errMsg is not shown; the user sees the base class's generic noNetWorkTips text instead.
        ToastUtil.show(getApplicationContext(), noNetWorkTips,
                2, true);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        //添自证材料返回
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A result replaces the photo list only when the extra is present, and the same holds
            // for content. The list is updated in place rather than reassigned.
            ArrayList<PicUrl> photos = (ArrayList<PicUrl>) data.getSerializableExtra("photos");
            if (photos != null) {
                this.photos.clear();
                this.photos.addAll(photos);
            }
            if (null != data.getStringExtra("content")) {
                content = data.getStringExtra("content");
            }

            // The summary prefers the text. Failing that it shows the image count, which excludes
            // the last entry (3 entries show 2). Otherwise it shows the "unfilled" string.
            if (!content.isEmpty()) {
                summaryView.setText(content);
            } else if ((this.photos.size() - 1) > 0) {
                summaryView.setText(String.format(Locale.getDefault(), "%d张图片", (this.photos.size() - 1)));
            } else {
                summaryView.setText(getString(R.string.unfilled));
            }
        }
    }

    private class ReasonItem {
        String label;
        int value;
        /**
         * Drives the selected state of the row's check icon in bind.
         */
        boolean checked;

        public ReasonItem(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

    private class ReasonAdapter extends BaseListAdapter<ReasonItem> {

        public ReasonAdapter(Context context, List<ReasonItem> list) {
            super(context, list);
        }

        private class ReasonViewHolder {
            TextView reasonName;
            ImageView checkIcon;

            public ReasonViewHolder(View itemView) {
                reasonName = (TextView)itemView.findViewById(R.id.reason_name_tv);
                checkIcon = (ImageView)itemView.findViewById(R.id.check_iv);
                applyTheme();
            }

             /**
              * Tints the radio selector so the unchecked state uses cl_b3 and the checked state
              * uses the theme color.
              */
             private void applyTheme() {
                 int themeColor = ConfigHelper.getInstance().getThemeColor();
                 int uncheckedColor = ContextCompat.getColor(context, R.color.cl_b3);
                 ButtonStyler.tintSelector(context,checkIcon, R.drawable.radio_checkbox_selector, uncheckedColor,null, null, themeColor);
             }

            public void bind(int position) {
                ReasonItem reasonItem = list.get(position);
                reasonName.setText(reasonItem.label);
                checkIcon.setSelected(reasonItem.checked);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder;
            // A holder is made once per inflated row and kept in the view's tag, so recycled rows
            // skip findViewById.
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_report_reason, null);
                holder = new ReasonViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder)convertView.getTag();
            }
            holder.bind(position);
            return convertView;
        }

        /**
         * A negative index is ignored. Otherwise exactly the item at reasonIndex is marked checked
         * and all others are cleared; an index past the end clears them all.
         */
        public void selectReason(int reasonIndex) {
            if(reasonIndex >= 0) {
                for(int i = 0; i < list.size(); i ++) {
                    ReasonItem reasonItem = list.get(i);
                    reasonItem.checked = (i == reasonIndex);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; the only link is the
     * WeakReference.
     */
    private static class ReportCallback implements PublishListener {
        private WeakReference<ReportActivity> activityRef;

        public ReportCallback(ReportActivity activity) {
            activityRef = new WeakReference<ReportActivity>(activity);
        }

        @Override
        public void onSuccess(Object task, List imgs, String jsonStr) {
            handleSuccess((ReportInfo) task, imgs, jsonStr);
        }

        @Override
        public void onFailure(int error, Object task, String errMsg) {
            handleFailure(error, (ReportInfo) task, errMsg);
        }

        public void handleSuccess(ReportInfo reportInfo, List<UploadImageItem> imgs, String jsonStr) {
            // Each forward checks again that the activity still exists, and results are dropped
            // silently once it has been collected.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onReportSucceeded(reportInfo, jsonStr);
            }
        }

        public void handleFailure(int error, ReportInfo reportInfo, String errMsg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onReportFailed(reportInfo, errMsg);
            }
        }
    }


}
