/*
 * Shows one EditText row per existing option, padded to at least two rows, and lets the user add
 * more. On confirm, the trimmed non-empty texts become new VoteItems. With fewer than two, a toast
 * is shown and the screen stays open. Otherwise the items and the mode are written onto the passed
 * Vote, or a new one, which is returned as the result.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.models.VoteItem;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the vote of a post being written: one line per option and the choice of mode (0 one
 * option, 1 several). The result goes back under "vote" with RESULT_OK.
 */
public class EditVoteActivity extends TitleBarActivity {

    /**
     * Minimum number of options. It sets the number of rows shown on open and the check made on
     * confirm.
     */
    private static final int MIN_ITEM_COUNT = 2;

    private Vote mVote;
    private LinearLayout mItemsLayout;
    private CheckBox mMultipleCb;

    public static void startToMe(Context context, Vote vote, int requestCode) {
        Intent intent = new Intent(context, EditVoteActivity.class);
        intent.putExtra("vote", vote);
        // Only an Activity receives the result. From any other Context the screen opens, but its
        // result reaches no one.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vote);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra leaves mVote null; bindData and the confirm handler both allow for that.
        mVote = (Vote) intent.getSerializableExtra("vote");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mItemsLayout = (LinearLayout) findViewById(R.id.vote_items_ly);
        mMultipleCb = (CheckBox) findViewById(R.id.vote_multiple_cb);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setTitle(getString(R.string.edit_vote_title));
        mTitleBar.setRightBtnTxt(getString(R.string.complete));
        // A vote with one option gives one filled row plus one empty row. A vote with three
        // options gives three rows and no padding.
        List<VoteItem> items = mVote == null ? new ArrayList<VoteItem>() : mVote.getVoteItemList();
        for (VoteItem item : items) {
            addItemView(item.getTitle());
        }
        for (int i = items.size(); i < MIN_ITEM_COUNT; i++) {
            addItemView(null);
        }
        // The box is checked only for mode 1; any other mode, or no vote at all, leaves it
        // unchecked.
        mMultipleCb.setChecked(mVote != null && mVote.getVoteMode() == 1);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.add_vote_item_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemView(null);
            }
        });
    }

    private void addItemView(String title) {
        EditText editText = new EditText(this);
        // The child count is read before the row is added, so the hint number is the row's 1-based
        // position: the first row gets 1.
        editText.setHint(getString(R.string.edit_vote_item_hint, mItemsLayout.getChildCount() + 1));
        editText.setText(title);
        mItemsLayout.addView(editText);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        List<VoteItem> items = new ArrayList<VoteItem>();
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            // Blank rows are skipped: three rows "A", " " and "B" give two items.
            String title = ((EditText) mItemsLayout.getChildAt(i)).getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                VoteItem item = new VoteItem();
                item.setTitle(title);
                items.add(item);
            }
        }
        // With only "A" filled, the toast names the minimum of 2, the screen stays open and
        // nothing is returned.
        if (items.size() < MIN_ITEM_COUNT) {
            ToastUtil.show(getString(R.string.edit_vote_too_few, MIN_ITEM_COUNT));
            return;
        }
        // The passed vote is changed in place and keeps its other fields. Its item list is
        // replaced by new items that carry only titles.
        Vote vote = mVote == null ? new Vote() : mVote;
        vote.setVoteItemList(items);
        // Checked becomes mode 1, unchecked mode 0, matching how bindData reads the mode.
        vote.setVoteMode(mMultipleCb.isChecked() ? 1 : 0);
        Intent data = new Intent();
        data.putExtra("vote", vote);
        setResult(RESULT_OK, data);
        finish();
    }
}
