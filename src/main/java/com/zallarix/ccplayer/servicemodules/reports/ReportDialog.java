/*
 * Base dialog for reporting: a subclass supplies a title and parallel arrays of reason types and
 * names through initData. initData builds the view, sizes the window, fills the reason list, caps
 * the description length and attaches the click listeners. ReportReasonClickListener records the
 * chosen row in mReasonIndex. ReportConfirmClickListener then calls the subclass's confirm, which
 * reads the choice and text through the protected getters.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ReportDialog extends Dialog{
    /**
     * -1 means no reason has been picked yet.
     */
    private static final int DEFAULT_REASON_INDEX = -1;
    /**
     * Weighted limit given to ReasonLengthFilter, in which a matched ideograph counts as two
     * units.
     */
    private static final int MAX_CHARACTER_NUM = 50;

    /**
     * Written by ReportReasonClickListener; it indexes both reason arrays.
     */
    int mReasonIndex = DEFAULT_REASON_INDEX;
    ReportAdapter mReportAdapter;
    /*
	 * UI widget
	 */
    private TextView mTitleTv;
    private ListView mReasonLv;
    protected EditText mReportReasonEt;
    TextView mConfirmTv;
    /**
     * Read by the click listeners and result callbacks, which cast it to BaseActivity.
     */
    public Context mContext;

    private String mTitleText;
    private int[] mReasonsTypes;
    private String[] mReasonNames;

    public ReportDialog(Context context) {
        super(context, R.style.common_dialog);
        mContext = context;
        // Must be requested before setContentView, which init calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Subclasses call this from their constructor; nothing is built until then. Index i of
     * reasonTypes and reasonNames must describe the same reason.
     */
    protected void initData(String title, int[] reasonTypes, String[] reasonNames) {
        mTitleText = title;
        mReasonsTypes = reasonTypes;
        mReasonNames = reasonNames;
        init();
    }

    /**
     * setContentView precedes initView so findViewById can find the widgets, and initView precedes
     * setDlgData and setListener, which use those fields.
     */
    private void init() {
        View dialogView = View.inflate(mContext, R.layout.dialog_report, null);
        setContentView(dialogView);
        initView(dialogView);
        initWindow();
        setDlgData();
        setListener();
    }

    private void initView(View contentView) {
        mTitleTv = (TextView) contentView.findViewById(R.id.titleTv);
        mReasonLv = (ListView) contentView.findViewById(R.id.reasonLv);
        mReportReasonEt = (EditText) contentView.findViewById(R.id.reportReasonEt);
        mConfirmTv = (TextView) contentView.findViewById(R.id.confirmTv);
    }

    private void initWindow() {
        Window window = getWindow();
        if(window != null) {
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable());
            // Gives 25dp of vertical space above and below the dialog content.
            window.getDecorView().setPadding(0, ScreenUtils.dp2px(25.0F), 0, ScreenUtils.dp2px(25.0F));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.dp2px(310.0F); // 设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            // Clearing these flags lets the EditText take focus and bring up the soft keyboard
            // inside the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard starts hidden, and the window resizes when it appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    protected void setDlgData() {
        mTitleTv.setText(mTitleText);
        List<ReportReasonItem> reportReasonItems = new ArrayList<ReportReasonItem>();
        // Driven by the length of the types array, so the names array must be at least as long.
        for (int index = 0; index < mReasonsTypes.length; ++index) {
            reportReasonItems.add(new ReportReasonItem(mReasonNames[index], mReasonsTypes[index]));
        }
        mReportAdapter = new ReportAdapter(getContext(), reportReasonItems);
        mReasonLv.setAdapter(mReportAdapter);
        // Replaces any filters already on the EditText, including one from the layout.
        InputFilter[] contentFilter = new InputFilter[]{new ReasonLengthFilter(MAX_CHARACTER_NUM)};
        mReportReasonEt.setFilters(contentFilter);
    }

    private void setListener() {
        mReasonLv.setOnItemClickListener(new ReportReasonClickListener(this));
        mConfirmTv.setOnClickListener(new ReportConfirmClickListener(this));
    }

    /**
     * Valid only after a reason is chosen; with mReasonIndex still -1 the array access throws.
     */
    protected int getReportReasonType() {
        return mReasonsTypes[mReasonIndex];
    }

    protected String getReportReasonName() {
        return mReasonNames[mReasonIndex];
    }

    protected String getReportReasonDesc() {
        return mReportReasonEt.getText().toString();
    }

    protected abstract void confirm();

}
