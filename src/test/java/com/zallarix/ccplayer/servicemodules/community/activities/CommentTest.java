/*
 * Drives two comment flows through real activities under Robolectric, with ApiRule answering each
 * endpoint from JSON the test registers. In the first flow, the post's reply button starts the web
 * editor. The test reports the editor page as loaded and presses send, which only asks the page
 * for its result; the test then answers through the JavaScript bridge as the page would. It waits
 * for the editor to finish and floor 44 to appear before it reads the sent form. In the second
 * flow, the article starts CommentActivity for a result and posts the comment itself once that
 * result is delivered back.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A reply written in the post's editor is sent and shows on the post; a comment written on a
 * strategy article goes back to the article, which sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Each test registers its own answers on server.api and reads the requests it recorded from
     * there.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();
    /**
     * A bare activity that starts the screens under test, so their start intents can be read from
     * its shadow.
     */
    private Activity caller;

    @Before
    public void startServer() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void replyFromTheEditorShowsOnThePost() throws Exception {
        server.api.put("/post/detail", PostScreens.DETAIL);
        // The answer gives pcId 44, floor 4 and commentCount 3; the checks below expect floor 44
        // to load on the post and the reply count text to carry 3.
        server.api.put("/post/comment", "{\"code\":32001,\"Desc\":\"comment sent\",\"msg\":{\"pcId\":44,\"floor\":4,\"commentCount\":3}}");
        WebSubjectArticleFragment post = PostScreens.openPost(caller, 5);
        post.getActivity().findViewById(R.id.reply_ly).performClick();
        Intent started = shadowOf(post.getActivity()).getNextStartedActivity();
        WebCommunityCommentActivity editor = Robolectric.buildActivity(WebCommunityCommentActivity.class, started).setup().get();
        WebView page = (WebView) editor.findViewById(R.id.webView);
        // Robolectric does not run the page, so the test calls onPageFinished itself with the last
        // loaded URL, as the engine would when loading ends.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        editor.findViewById(R.id.sendTv).performClick();
        // The send button only runs a script that asks the page to hand m.result to
        // control.setResult; the request is awaited only after the test answers that call.
        assertEquals("javascript:control.setResult(m.result)", PostScreens.lastScript(page));
        // what the editor page answers: its HtmlResult JSON
        ShellTesting.callPage(page, "control", "setResult",
                "{\"title\":\"\",\"html\":\"<p>Nice post, @other</p>\",\"at\":{\"30003\":\"other\"},\"media\":[]}");
        // Wait for the editor to close, then for the post to hold floor 44, the pcId of the
        // answer.
        ShellTesting.idleUntil(editor::isFinishing, 10000);
        ShellTesting.idleUntil(() -> post.getFloorData(44).getId() == 44, 10000);

        String sent = server.api.awaitRequest("/post/comment", 0);
        // The at map {"30003":"other"} goes out as an atUid list of uid and uname objects, next to
        // post id 5 and the HTML content as the page gave it.
        assertTrue(sent, sent.contains("form: id=5&content=<p>Nice post, @other</p>&atUid=[{\"uid\":30003,\"uname\":\"other\"}]"));
        // The new floor reaches the post's page through L.call('display', ...) with type 1 and the
        // answer's id 44.
        assertTrue(PostScreens.lastScript(post.getWebView()).contains("L.call('display',[{\"type\":1,\"id\":44,"));
        assertEquals("已有3条回复", ((TextView) post.getActivity().findViewById(R.id.comment_num_tv)).getText().toString());
    }

    @Test
    public void strategyCommentIsSentByTheArticle() throws Exception {
        server.api.put("/comment/send", "{\"code\":200,\"Desc\":\"comment posted\",\"data\":{\"id\":90,\"targetId\":8,\"totalCount\":1}}");
        // The page URL is built on the test server's base address.
        GameStrategyDetailActivity.startToMe(caller, 8, 7, "Guide", "", server.api.base() + "/guide.html", "brief", 0);
        GameStrategyDetailActivity article = Robolectric.buildActivity(GameStrategyDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        article.findViewById(R.id.comment_tv).performClick();
        ShadowActivity.IntentForResult write = shadowOf(article).getNextStartedActivityForResult();
        // The comment screen is started for a result with request code 100, and the same intent is
        // used below to return its result.
        assertEquals(100, write.requestCode);
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write.intent).setup().get();
        ViewGroup sendView = (ViewGroup) comment.findViewById(R.id.send_view);
        ShellTesting.first(sendView, EditText.class).setText("great article");
        ShellTesting.shown(sendView, "发送").performClick();
        // Send only closes the comment screen; the text travels back in its result intent, and no
        // request has been checked yet.
        assertTrue(comment.isFinishing());

        // Robolectric does not pass results between activities, so the test hands the comment
        // screen's result intent to the article itself.
        shadowOf(article).receiveResult(write.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        ShellTesting.idleUntil(() -> "comment posted".equals(ShellTesting.toast()), 10000);

        String sent = server.api.awaitRequest("/comment/send", 0);
        // The form carries the article id 8 given to startToMe; key is only checked as present,
        // not for its value.
        assertTrue(sent, sent.contains("form: type=1&id=8&toUid=0&toId=0&content=great article&key="));
        assertEquals("comment posted", ShellTesting.toast());
    }
}
