/*
 * Writes a 60x40 red PNG to the cache and starts the post editor with it as the album pick. The
 * test lays the window out at 720x1280 to check where the input bar sits. After the page is
 * reported loaded, the editor gives the picture an HTML key and inserts it with m.img. Each
 * publish asks the page for its result, which the test answers twice: first with empty content,
 * refused with a toast while the editor stays open, then with a title, text and the picture's key.
 * A SendPostProxy bound to the editor carries the upload and the create request and is destroyed
 * after each test.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.SendPostProxy;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.storage.StoragePaths;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A post written in the editor with a picture picked in the album is uploaded and created in
 * the background; an empty post is refused. The editor page sits above the input bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PublishTest {

    /**
     * Each test's answers are registered in startServer before the editor starts.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();
    /**
     * Bound to the editor inside the test and released in stopServer.
     */
    private final SendPostProxy sender = new SendPostProxy();

    @Before
    public void startServer() throws Exception {
        // The upload answers with a URL and the same 60x40 size; the create answer's Desc is the
        // toast the test waits for.
        server.api.put("/recommend/upload", "{\"code\":200,\"msg\":{\"url\":\"http://127.0.0.1/cdn/pic.jpg\",\"width\":60,\"height\":40}}");
        server.api.put("/post/create", "{\"code\":200,\"Desc\":\"post published\",\"msg\":{\"postId\":501}}");
        // Gives the storage root 100000 blocks with 90000 free and 90000 available, so StatFs
        // queries on it return numbers under Robolectric.
        ShadowStatFs.registerStats(new File(StoragePaths.getStorageRoot()), 100000, 90000, 90000);
    }

    @After
    public void stopServer() {
        // Releases the proxy bound in the test.
        sender.onDestroy();
        // the send's progress stays posted (sticky) for lists opened later; no later test wants it
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void postWithAPictureIsUploadedAndCreated() throws Exception {
        // The picture is a real file on disk so the upload has bytes to send; the item's width and
        // height are set to match the 60x40 bitmap.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<AttachImageItem> picked = new ArrayList<>();
        picked.add(AttachImageItem.createImageItem(picture.getAbsolutePath()));
        picked.get(0).setWidth(60);
        picked.get(0).setHeight(40);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home screen's send-post view does after the album pick
        WebCommunityPublishActivity.startToMe(caller, new BaseGame(7, "Game7", ""), picked);
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebCommunityPublishActivity editor = Robolectric.buildActivity(WebCommunityPublishActivity.class, started).setup().get();
        // The proxy is bound to this editor first, then started with onCreate.
        sender.attach(editor);
        sender.onCreate();
        View root = editor.getWindow().getDecorView();
        // The decor is measured and laid out by hand at exactly 720x1280 so the views have real
        // bounds to check.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        WebView page = editor.mWebView;
        // the page takes what the title bar and the input bar (at its own height, at the bottom) leave
        View bar = editor.findViewById(R.id.inputBarView);
        // The bar reaches the bottom edge of the 1280 high window and starts below 900, so the
        // page above it keeps most of the height.
        assertEquals(1280, bar.getBottom());
        assertTrue(bar.getTop() > 900);
        // With the page reported loaded, the picked picture gets its key and is sent to the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ShellTesting.idleUntil(() -> !editor.photoPicUrlList.isEmpty(), 10000);
        String key = editor.photoPicUrlList.get(0).getHtmlKey();
        // The picture goes in through m.img with a map from its key to a value not checked here.
        assertTrue(PostScreens.lastScript(page).startsWith("javascript:m.img({'" + key + "':'"));

        // An empty title, html and media list is refused with the toast below, and the editor
        // stays open.
        publish(editor, page, "{\"title\":\"\",\"html\":\"\",\"media\":[]}");
        ShellTesting.idleUntil(() -> ShellTesting.toast() != null, 10000);
        assertEquals("Not input content", ShellTesting.toast());
        assertFalse(editor.isFinishing());

        // Now a title, text with the mark <!-key-> for the picture, and the same key in media.
        publish(editor, page, "{\"title\":\"A picture\",\"html\":\"<p>Look</p><!-" + key + "->\",\"media\":[\"" + key + "\"]}");
        ShellTesting.idleUntil(() -> "post published".equals(ShellTesting.toast()), 10000);

        assertTrue(editor.isFinishing());
        // The upload is sent as a multipart file part.
        assertTrue(server.api.awaitRequest("/recommend/upload", 0).contains("parts: file("));
        String created = server.api.awaitRequest("/post/create", 0);
        assertTrue(created, created.contains("form: gid=7&title=A picture&sid="));
        // the picture's mark in the text names the uploaded file, and the post lists its address
        assertTrue(created, created.contains("&content=<p>Look</p><!-pic->&"));
        // The slashes of the uploaded URL are escaped by the JSON encoding of the pictures list.
        assertTrue(created, created.contains("&pictures=[{\"url\":\"http:\\/\\/127.0.0.1\\/cdn\\/pic.jpg\""));
    }

    /** The title bar's publish button; the page answers with its content (control.setResult). */
    private static void publish(WebCommunityPublishActivity editor, WebView page, String result) throws Exception {
        editor.findViewById(R.id.id_titleBar_right_tv).performClick();
        // Publishing runs a script that asks the page for m.result; the answer comes back as the
        // page's control.setResult call below.
        assertEquals("javascript:control.setResult(m.result)", PostScreens.lastScript(page));
        ShellTesting.callPage(page, "control", "setResult", result);
    }
}
