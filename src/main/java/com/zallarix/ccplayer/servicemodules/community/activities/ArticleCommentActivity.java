/*
 * Shows one user's comment list in a fragment, with a title bar that depends on whether the
 * current account is a visitor. startToMe packs a uid, user and name into extras, and
 * getIntentData reads them back. bindData and createFragment then use these values. A non-visitor
 * sees the user's head image and name, and tapping either one goes to a head click listener. A
 * visitor sees a plain comment title in the left position. Activity results are passed on to the
 * fragment.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.io.Serializable;

public class ArticleCommentActivity extends BaseTitleBarActivity {

    private ArticleCommentFragment articleCommentFragment;
    /**
     * This defaults to 0 when the "uid" extra is missing.
     */
    int mUid;
    private User mHead;
    private String mName;

    public static void startToMe(Context context, int uid, User head, String name) {
        Intent intent = new Intent(context, ArticleCommentActivity.class);
        intent.putExtra("uid", uid);
        // The cast selects the Serializable overload of putExtra, and getIntentData reads the
        // value back with getSerializableExtra.
        intent.putExtra("head", (Serializable) head);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mUid = intent.getIntExtra("uid", 0);
        mHead = (User) intent.getSerializableExtra("head");
        mName = intent.getStringExtra("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artical_comment_list);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        // Only non-visitors get the head image, which relies on mTitleBar being a HeadTitleBar.
        // Otherwise the cast throws ClassCastException.
        if (!AppContext.getInstance().getAccount().isVisitor()) {
            ((HeadTitleBar) mTitleBar).setHeadImg(mHead);
            mTitleBar.setTitle(mName);
        }else{
            mTitleBar.setTitleInLeft(getString(R.string.comment));
        }
        addFragment(R.id.fragment_container);
    }

    @Override
    protected BaseFragment createFragment() {
        // The fragment receives the same uid and name that the title bar shows, and the reference
        // is kept for forwarding results.
        articleCommentFragment = ArticleCommentFragment.createFragment(mUid,mName);
        return articleCommentFragment;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A single listener serves both the title text and the head image. The head is wired only
        // for non-visitors, matching what bindData displays.
        HeadClickListener listener = new HeadClickListener(this);
        mTitleBar.getTitleTv().setOnClickListener(listener);
        if (!AppContext.getInstance().getAccount().isVisitor()) {
            ((HeadTitleBar) mTitleBar).setOnHeadIvClickListener(listener);
        }
    }

    private boolean isMe(){
        // This is true when the shown uid equals the signed-in account's uid.
        return mUid == AppContext.getInstance().getAccountUid();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on only once createFragment has run.
        if(articleCommentFragment != null){
            articleCommentFragment.handleOnActivityResult(requestCode,resultCode,data);
        }

    }

    @Override
    public String getAnalyticsTitle() {
        return "我的评论";
    }
}
