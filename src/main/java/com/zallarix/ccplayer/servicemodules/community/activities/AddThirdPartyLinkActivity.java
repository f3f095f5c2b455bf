/*
 * Takes a link the user types and checks that it is a web address. It then posts the link to the
 * server's grab endpoint and, when the reply carries a result, opens WebCommunityPublishActivity
 * with that result and the game, then closes. The game travels from startToMe to getIntentData in
 * the Intent extra "game". A processing dialog covers the request and is hidden in both the
 * success and the failure callback.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.GrabLinkResult;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Publishing from a link of another site: the server reads the page behind the link
 * (/post/grab) and the publisher opens with what it found.
 */
public class AddThirdPartyLinkActivity extends TitleBarActivity {

    /**
     * Appended to ApiUrls.getBaseUrl() to form the grab request's address.
     */
    static final String PATH_GRAB_LINK = "/post/grab";

    private BaseGame mGame;
    private EditText mLinkEt;

    public static void startToMe(Context context, BaseGame game) {
        Intent intent = new Intent(context, AddThirdPartyLinkActivity.class);
        // getIntentData reads this extra back with getSerializableExtra under the same "game" key,
        // so the two keys must match.
        intent.putExtra("game", game);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mGame = (BaseGame) intent.getSerializableExtra("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_third_party_link);
    }

    @Override
    protected void findView() {
        super.findView();
        mLinkEt = (EditText) findViewById(R.id.linkEt);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(getString(R.string.add_third_party_link));
        mTitleBar.setRightBtnTxt(getString(R.string.next_step));
    }

    /**
     * An empty or non-web link is refused before any request.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        final String link = mLinkEt.getText().toString().trim();
        if (TextUtils.isEmpty(link) || !(link.startsWith("http://") || link.startsWith("https://"))) {
            ToastUtil.show(getString(R.string.third_party_link_invalid));
            return;
        }
        showProcessingDialog();
        // The request is tagged with this activity and sends the shared API headers from
        // ApiRequests.getCurrentHeaders.
        OkGo.post(ApiUrls.getBaseUrl() + PATH_GRAB_LINK).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("url", link).execute(new ModelCallback<LzyResponse<GrabLinkResult>>() {
            @Override
            public void onSuccess(LzyResponse<GrabLinkResult> response, Call call, Response httpResponse) {
                hideProcessingDialog();
                GrabLinkResult result = response.getData();
                // A reply without data is treated like an invalid link, so the publisher is never
                // opened empty.
                if (result == null) {
                    ToastUtil.show(getString(R.string.third_party_link_invalid));
                    return;
                }
                WebCommunityPublishActivity.startToMe(AddThirdPartyLinkActivity.this, mGame, result);
                // finish removes this screen, so going back from the publisher does not return to
                // the link form.
                finish();
            }

            @Override
            public void onFailure(LzyResponse<GrabLinkResult> response, Call call, Response httpResponse, Exception e) {
                hideProcessingDialog();
                ToastUtil.show(ApiRequests.getResponseDesc(response));
            }
        });
    }

    @Override
    public String getAnalyticsTitle() {
        return "添加链接";
    }
}
