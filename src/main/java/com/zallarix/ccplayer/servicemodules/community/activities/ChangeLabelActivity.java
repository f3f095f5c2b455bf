/*
 * Creates, renames or deletes a label for one gId, choosing the mode by comparing the title extra
 * with TITLE_STRINGS. Index 0 creates, any other title shows the delete button, and only index 1
 * renames on submit. Input is screened twice: an InputFilter rejects whole insertions that contain
 * disallowed characters, and a TextWatcher undoes insertions past the StringHelper.displayWidth
 * limit. Each server call shows a processing dialog; its success handler hides the dialog, shows a
 * toast, posts an event describing the change so other screens can patch their lists, and
 * finishes. Rename and delete need the label passed in the intent.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateET;
import com.zallarix.ccplayer.servicemodules.community.models.IDModel;
import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.util.KeyboardUtil;
import com.zallarix.widget.ClearEditText;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ChineseUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.SimpleFailureCallback;
import com.nostra13.universalimageloader.b.StringHelper;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;

public class ChangeLabelActivity extends TitleBarActivity {
    /**
     * Label being renamed or deleted; it is null when opened through startToMeDot, which suits
     * only create mode, since rename and delete read its id and name.
     */
    Label label;
    int gId;
    private String titlesString;
    private Button deleteButton;
    View mainView;

    ClearEditText clearEditText;


    /**
     * These titles double as mode keys: bindData and handleRightTextButtonClicked compare
     * titlesString against them with equals.
     */
    public static final String[] TITLE_STRINGS = new String[]{"添加标签", "修改标签"};

    public static void startToMe(Context context, String title, Label label, int gId) {
        Intent intent = new Intent(context, ChangeLabelActivity.class);
        intent.putExtra("title", title);
        // The cast selects the Parcelable overload of putExtra, matching getParcelableExtra in
        // getIntentData.
        intent.putExtra("label", (Parcelable) label);
        intent.putExtra("gId", gId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from the label list with no label yet (labelId 0), so title decides the
     * mode; the names in tagList are the labels the list already holds.
     */
    public static void startToMeDot(Context context, String title, int labelId, int gId, ArrayList<String> tagList) {
        startToMe(context, title, null, gId);
    }

    public ChangeLabelActivity() {
        // Default mode before the intent is read.
        titlesString = TITLE_STRINGS[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_label);
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Null when the extra is absent; bindData then falls back to TITLE_STRINGS[0].
        titlesString = intent.getStringExtra("title");
        label = intent.getParcelableExtra("label");
        // The default is the field's current value, 0 unless it was set earlier.
        gId = intent.getIntExtra("gId", gId);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mainView = findViewById(R.id.main_body_ly);
        clearEditText = (ClearEditText) findViewById(R.id.label_cet);
        // setFilters replaces any filters the view already had with this single one.
        clearEditText.setFilters(new InputFilter[]{new NumberAndCharacterPermitedInputFilter(),});
        deleteButton = (Button) findViewById(R.id.del_btn);
    }

    @Override
    protected void bindData() {
        super.bindData();

        if (titlesString == null) {
            titlesString = TITLE_STRINGS[0];
        }
        mTitleBar.setTitle(titlesString);
        if (null != label) {
            clearEditText.setText(label.getName());
        }
        mTitleBar.setRightBtnTxt(getString(R.string.complete));

        if (titlesString.equals(TITLE_STRINGS[0])) {

            // In create mode the keyboard is hidden after a 100 ms delay rather than at once.
            TaskManager.runUIDelayed(new Runnable() {

                @Override
                public void run() {
                    KeyboardUtil.hideKeyboard(mainView);

                }
            }, 100);
            // The delete button is offered only outside create mode.
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCommonDialog(getString(R.string.delete_label), new CommonDialogCallback() {

                    @Override
                    public void onPositiveBtnClicked(Object obj) {
                        showProcessingDialog2(null, true);
                        // Deletion sends the label's id and no name, so label must be non-null
                        // here.
                        HttpRequests.updateLabel(ChangeLabelActivity.this, "del", gId, label.getId(), null, null, new SimpleFailureCallback<SimpleResponse>() {

                            @Override
                            public void onFailure(SimpleResponse model, Call call, Response response) {
                                // A null response model gives an empty toast message.
                                handleDeleteLabelFail(model == null ? "" : model.getDesc());
                            }

                            @Override
                            public void onSuccess(SimpleResponse model, Call call, Response response) {
                                handleDeleteLabelSuccess();
                            }

                        });

                    }

                    @Override
                    public void onNegativeBtnClicked(Object obj) {

                    }

                    @Override
                    public void onNeutralClicked(Object obj) {

                    }

                });
            }
        });

        clearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the StringHelper.displayWidth of the new text exceeds 8, the characters just inserted (start to start +
                // count) are removed again.
                if (StringHelper.displayWidth(s.toString()) > 8) {
                    clearEditText.getText().delete(start, start + count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void handleRightTextButtonClicked() {

        if (TextUtils.isEmpty(clearEditText.getText().toString())) {
            // The shake animation is prepared once and reused on later empty submits.
            if (null == clearEditText.getAnimation()) {
                clearEditText.prepareShakeAnimation();
            }
            clearEditText.startAnimation(clearEditText.getAnimation());
            return;
        }

        String name = clearEditText.getText().toString();
        if (titlesString.equals(TITLE_STRINGS[0])) {
            showProcessingDialog2(null, true);
            // Create passes -1 as the id; the new id comes back in the IDModel data.
            HttpRequests.requestLabel(this, "create", gId, -1, name, null, new SimpleFailureCallback<LzyResponse<IDModel>>() {

                @Override
                public void onFailure(LzyResponse<IDModel> model, Call call, Response response) {
                    handleAddLabelFail(model == null ? "" : model.getDesc());
                }

                @Override
                public void onSuccess(LzyResponse<IDModel> model, Call call, Response response) {
                    handleAddLabelSuccess(model.getData());
                }

            });
        } else if (titlesString.equals(TITLE_STRINGS[1])) {
            String nameOne = clearEditText.getText().toString();

            // An unchanged name closes the screen without a request; edit mode needs label, since
            // getName is called on it.
            if (label.getName().equals(nameOne)) {
                finish();
                return;
            }

            showProcessingDialog2(null, true);
            HttpRequests.updateLabel(this, "update", gId, label.getId(), nameOne, null, new SimpleFailureCallback<SimpleResponse>() {

                @Override
                public void onFailure(SimpleResponse model, Call call, Response response) {
                    handleUpdateLabelFail(model == null ? "" : model.getDesc());
                }

                @Override
                public void onSuccess(SimpleResponse model, Call call, Response response) {
                    handleUpdateLabelSuccess();
                }

            });
        }


    }

    public void handleUpdateLabelSuccess() {
        hideProcessingDialog();
        ToastUtil.showWithIcon("修改标签成功", getContext(), R.drawable.tieba_sccg);
        EBUpdateET et = new EBUpdateET();
        et.id = label.getId();
        // oldName must be read before setName overwrites the label; otherwise the event would
        // carry the new name twice, and subscribers that match on oldName would find nothing.
        et.oldName = label.getName();

        label.setName(clearEditText.getText().toString());
        et.name = label.getName();
        // On both buses: AuxiliaryToolPostActivity subscribes through EventBus 3.
        ProtocolMessages.postEvent(et);

        finish();
    }

    public void handleUpdateLabelFail(String result) {
        hideProcessingDialog();
        ToastUtil.show(getContext(), result);
    }

    public void handleAddLabelSuccess(IDModel data) {
        hideProcessingDialog();
        ToastUtil.showWithIcon("添加标签成功", getContext(), R.drawable.tieba_sccg);

        int id = data.getId();
        String name = clearEditText.getText().toString();
        // The new label is built locally from the returned id, gId and the typed name, with 1
        // passed as the third argument.
        Label label = new Label(id, gId, 1, name);

        EBAddET et = new EBAddET();
        et.label = label;
        // Posted on the default EventBus, unlike the EBUpdateET events, which go through
        // ProtocolMessages.postEvent.
        EventBus.getDefault().post(et);
        finish();
    }

    public void handleAddLabelFail(String result) {
        // Failure handlers leave the screen open with the typed text, so the user can submit
        // again.
        hideProcessingDialog();
        ToastUtil.show(getContext(), result);
    }

    public void handleDeleteLabelSuccess() {
        hideProcessingDialog();
        ToastUtil.showWithIcon("删除标签成功", getContext(), R.drawable.tieba_sccg);

        // Subscribers receive both the id and the name of the removed label.
        EBDelET et = new EBDelET();
        et.id = label.getId();
        et.name = label.getName();
        EventBus.getDefault().post(et);

        // Also posted as a rename from the deleted name to the elite_tag text, so a subscriber
        // that renames by oldName, like AuxiliaryToolTieziActivity's EBUpdateET handler, relabels
        // the posts that carried the deleted label.
        EBUpdateET et1 = new EBUpdateET();
        et1.id = label.getId();
        et1.name = getString(R.string.elite_tag);
        et1.oldName = label.getName();
        ProtocolMessages.postEvent(et1);

        finish();
    }

    public void handleDeleteLabelFail(String result) {
        hideProcessingDialog();
        ToastUtil.show(getContext(), result);
    }

    /**
     * Rejects the whole inserted span if any of its characters is disallowed, rather than
     * stripping just that character: pasting "ab!" inserts nothing, because '!' is not a letter,
     * digit, Chinese character or space.
     */
    private class NumberAndCharacterPermitedInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                char ca = source.charAt(i);
                if (Character.isLetterOrDigit(ca) || ChineseUtil.isChinese(ca) || ' ' == ca) {
                    int type = Character.getType(ca);
                    // A letter, digit, Chinese character or space is still refused when
                    // Character.getType returns 19 or 28.
                    if (type == 19 || type == 28)
                        return "";
                    continue;
                }
                return "";
            }

            // Returning null tells the framework to keep the source text unchanged.
            return null;
        }

    }


}
