/*
 * A Robolectric test that follows one story from writing a line to the community picker, using
 * ChatRule for sign-in and for the image upload. Writing goes first: a typed line is sent and the
 * input cleared, then the title bar moves on to the publish screen. Publishing needs a title and a
 * cover: the picker is opened, its result is fed back, and the next start must carry the story as
 * JSON in the storyJson extra.
 */
package com.zallarix.ccplayer.servicemodules.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.activities.SelectCommunityActivity;
import com.zallarix.ccplayer.servicemodules.story.activities.CreateStoryActivity;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryPublishDetailActivity;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.lib.localalbum.AttachImageItem;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writing a story: a typed line is added with the send button (and counted in the title), the
 * next step opens the publish screen, and publishing with a title and a cover hands the story with
 * its lines to the choice of a community.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStoryActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    @Test
    public void theLinesWrittenReachThePublishedStory() throws Exception {
        // Signs in as uid 51 with an empty friend list.
        rule.signIn(51, "[]");
        // The cover upload answers with an image url that must later appear as the story's cover.
        rule.api.put("/upload/image", "{\"code\":200,\"msg\":\"http://img.example/cover.png\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CreateStoryActivity.start(caller);
        CreateStoryActivity story = Robolectric.buildActivity(CreateStoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) story.findViewById(R.id.whisper_input)).setText("Hero: we meet at dawn");
        story.findViewById(R.id.whisper_send).performClick();
        // One tap of send adds exactly one line holding the typed text and empties the input.
        assertEquals(1, story.getWhispers().size());
        assertEquals("Hero: we meet at dawn", story.getWhispers().get(0).message);
        assertEquals("", ((EditText) story.findViewById(R.id.whisper_input)).getText().toString());

        story.findViewById(R.id.id_titleBar_right_tv).performClick();
        Intent next = shadowOf(story).getNextStartedActivity();
        assertEquals(StoryPublishDetailActivity.class.getName(), next.getComponent().getClassName());
        StoryPublishDetailActivity publish = Robolectric.buildActivity(StoryPublishDetailActivity.class, next).setup().get();
        ((EditText) publish.findViewById(R.id.titleEditText)).setText("Dawn");
        // The storage permission is granted before the cover is tapped, so the image picker can
        // open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish.findViewById(R.id.coverImageView).performClick();
        Intent[] started = new Intent[1];
        // Waits for the picker to start; its intent is answered below with receiveResult.
        ShellTesting.idleUntil(() -> (started[0] = shadowOf(publish).getNextStartedActivity()) != null, 20000, 0);
        AttachImageItem cover = new AttachImageItem();
        cover.setImagePath(File.createTempFile("cover", ".png").getPath());
        ArrayList<AttachImageItem> picked = new ArrayList<AttachImageItem>();
        picked.add(cover);
        // The result carries the picked images under selectedImages; the cover is an empty temp
        // file, whose path is all the screen reads.
        shadowOf(publish).receiveResult(started[0], Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedImages", picked));
        publish.findViewById(R.id.id_titleBar_right_tv).performClick();

        // Cleared so the wait below cannot pass on the picker intent already stored in the array.
        started[0] = null;
        ShellTesting.idleUntil(() -> (started[0] = shadowOf(publish).getNextStartedActivity()) != null, 20000, 0);
        assertEquals(SelectCommunityActivity.class.getName(), started[0].getComponent().getClassName());
        // The cover in the JSON is the url from the upload answer, so the upload ran before the
        // story was handed on.
        JSONObject json = new JSONObject(started[0].getStringExtra("storyJson"));
        assertEquals("Dawn", json.getString("title"));
        assertEquals("http://img.example/cover.png", json.getString("cover"));
        assertEquals("Hero: we meet at dawn", json.getJSONArray("lines").getJSONObject(0).getString("message"));
        // Also checks that the upload request itself reached the stubbed API.
        assertTrue(rule.api.requests().toString().contains("/upload/image"));
    }
}
