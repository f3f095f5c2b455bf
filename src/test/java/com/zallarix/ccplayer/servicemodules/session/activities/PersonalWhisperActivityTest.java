/*
 * One-to-one chat tests between signed-in account 51 and friend 42, each opening the chat through
 * BaseWhisperActivity.createIntent. Outgoing text, voice and pictures are checked as 620 frames on
 * the chat socket, and media uploads as requests to the rule's HTTP server. Incoming messages are
 * pushed through the rule, and the tests wait until the chat's message list reaches the expected
 * size. They then inspect the row view built for that position. The voice test also drives
 * Robolectric's audio shadows, feeding the microphone on a real clock and recording every
 * MediaPlayer created.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserSessionLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.lib.localalbum.SystemAlbumActivity2;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.UrlSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A one-to-one chat over the chat socket: the stored history shows, a typed message goes out
 * (620) and is marked delivered by the server's answer, a received message shows with its link
 * clickable, a picture from the album goes out after its upload and shows as a picture that
 * opens large, a held voice goes out after its upload, a received one plays as the WAV its clip decodes
 * to, and a received place opens the map.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalWhisperActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    /**
     * Signs 51 in with 42 as a friend, then opens the chat with 42 through the same intent builder
     * the app uses.
     */
    private PersonalWhisperActivity openChat() throws Exception {
        rule.signIn(51, "[{\"uid\":42,\"nickname\":\"Ann\"}]");
        Intent intent = BaseWhisperActivity.createIntent(RuntimeEnvironment.getApplication(), 42, "Ann", 1,
                PersonalWhisperActivity.class);
        return Robolectric.buildActivity(PersonalWhisperActivity.class, intent).setup().get();
    }

    private static View row(PersonalWhisperActivity chat, int position) {
        ListView list = chat.findViewById(R.id.whisper_list);
        // Adds the header count so position is the index among messages. Each call builds a new
        // view with a null convertView.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void aTypedMessageIsDeliveredAndAReceivedLinkIsClickable() throws Exception {
        // The message is stored before the chat opens, so it must come from the stored history.
        WhisperDao.insert(Whisper.packMessage("hello", 42, 42, 0, false));
        PersonalWhisperActivity chat = openChat();
        ShellTesting.idleUntil(() -> chat.getWhispers().size() == 1, 20000, 0);
        assertEquals("hello", chat.getWhispers().get(0).message);

        ((EditText) chat.findViewById(R.id.whisper_input)).setText("hi there");
        chat.findViewById(R.id.whisper_send).performClick();
        assertTrue(rule.awaitFrame("IN 620 ").contains("sType=1 rId=42 msgType=0 message=hi there"));
        // Index 1 is the message just sent, after the one history message.
        Whisper sent = chat.getWhispers().get(1);
        ShellTesting.idleUntil(() -> sent.state == 0, 20000, 0);
        assertEquals(0, sent.state);
        // A positive serviceid shows that the server's answer was applied to the sent message.
        assertTrue(sent.serviceid > 0);

        rule.pushWhispers("[{\"sid\":7,\"sType\":1,\"rId\":42,\"sender\":42,\"msgType\":0,"
                + "\"message\":\"see http://example.com/guide\",\"stime\":1700000800}]");
        // Three messages in order: the history message, the sent one and the received one.
        ShellTesting.idleUntil(() -> chat.getWhispers().size() == 3, 20000, 0);
        TextView text = row(chat, 2).findViewById(R.id.whisper_text);
        assertEquals("see http://example.com/guide", text.getText().toString());
        // Exactly one UrlSpan must cover the text, for the single URL it contains.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), UrlSpan.class).length);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void aVoiceHeldInTheInputBarIsUploadedAndSentAndAReceivedOnePlays() throws Exception {
        rule.api.put("/upload/voice", "{\"code\":200,\"msg\":{\"url\":\"http://voice.example/v1.speex\"}}");
        // Ann's voice message: its clip on the server holds these samples.
        byte[] samples = new byte[1600];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        // The rule serves these bytes at media/a1.speex on its HTTP server, the URL the pushed
        // message on 795 points to.
        rule.file("media/a1.speex", samples);
        String wav = StoragePaths.getVoiceDir() + "a1.speex.wav";
        // Registers the decoded WAV path with ShadowMediaPlayer so a player given that source can
        // prepare. The clip is 100 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The microphone gives silence at its own pace: 8 kHz of 16-bit samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 8 kHz of 16-bit samples is 16000 bytes a second, or 16 bytes per
                    // millisecond. A 3200-byte read therefore blocks for 200 ms.
                    Thread.sleep(sizeInBytes / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        PersonalWhisperActivity chat = openChat();

        View voice = chat.findViewById(R.id.whisper_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Held for 1.5 s, on the microphone's clock and the app's.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        assertTrue(rule.await("/upload/voice").contains("duration="));
        String frame = rule.awaitFrame("IN 620 ");
        // The sent duration is 1, matching the one-second length label checked on 793.
        assertTrue(frame, frame.contains("msgType=2 message={\"url\":\"http:\\/\\/voice.example\\/v1.speex\",\"duration\":1"));
        TextView length = row(chat, 0).findViewById(R.id.whisper_text);
        assertEquals("1\"", length.getText().toString());

        // The incoming voice points at the served clip, with duration 1000.
        rule.pushWhispers("[{\"sid\":9,\"sType\":1,\"rId\":42,\"sender\":42,\"msgType\":2,\"stime\":1700000800,"
                + "\"message\":\"{\\\"url\\\":\\\"" + rule.api.base() + "/media/a1.speex\\\",\\\"duration\\\":1000}\"}]");
        ShellTesting.idleUntil(() -> chat.getWhispers().size() == 2, 20000, 0);
        // Either message may be listed first, so the row is chosen by checking whether the first
        // message came from 42.
        row(chat, chat.getWhispers().get(0).sender == 42 ? 0 : 1).findViewById(R.id.whisper_text).performClick();
        ShellTesting.idleUntil(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying(), 20000, 0);
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        // The player is given the clip as an 8 kHz WAV file of the samples.
        assertEquals(DataSource.toDataSource(wav), shadowOf(player).getDataSource());
        byte[] played = Files.readAllBytes(new File(wav).toPath());
        assertEquals("RIFF", new String(played, 0, 4, StandardCharsets.US_ASCII));
        // In the 44-byte WAV header the sample rate is the little-endian int at offset 24, and the
        // audio data starts at byte 44.
        assertEquals(8000, ByteBuffer.wrap(played, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // The data after the header must equal the served samples byte for byte.
        assertArrayEquals(samples, Arrays.copyOfRange(played, 44, played.length));
    }

    @Test
    public void aReceivedPlaceShowsItsDescriptionAndOpensTheMap() throws Exception {
        PersonalWhisperActivity chat = openChat();
        // msgType 3 carries latitude, longitude and a description as JSON in the message.
        rule.pushWhispers("[{\"sid\":8,\"sType\":1,\"rId\":42,\"sender\":42,\"msgType\":3,\"stime\":1700000800,"
                + "\"message\":\"{\\\"lat\\\":31.2,\\\"lng\\\":121.5,\\\"desc\\\":\\\"People's Square\\\"}\"}]");
        ShellTesting.idleUntil(() -> chat.getWhispers().size() == 1, 20000, 0);
        TextView place = row(chat, 0).findViewById(R.id.whisper_text);
        assertEquals("People's Square", place.getText().toString());
        place.performClick();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(PlaceInfoActivity.class.getName(), map.getComponent().getClassName());
        // Doubles are compared with a tolerance of 0.0001.
        assertEquals(31.2, map.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(121.5, map.getDoubleExtra("longitude", 0), 0.0001);
        assertEquals("People's Square", map.getStringExtra("desc"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedSentAndOpensLarge() throws Exception {
        rule.api.put("/upload/image", "{\"code\":200,\"msg\":{\"url\":\"http://img.example/p.png\",\"width\":40,\"height\":40}}");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x40 PNG into the cache directory so the chosen path points at an
            // existing file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalWhisperActivity chat = openChat();

        chat.findViewById(R.id.whisper_picture).performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        assertEquals(SystemAlbumActivity2.class.getName(), album.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture.getPath());
        // Simulates the album returning the chosen path under "selectedPaths". The chat must then
        // open the preview screen with that path.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedPaths", chosen));
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture.getPath(), preview.getStringExtra("path"));
        // The preview's OK result is what triggers the upload.
        shadowOf(chat).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));

        assertNotNull(rule.api.awaitRequest("/upload/image", 20000));
        // msgType=1 carries the URL the upload response returned, not the local path.
        assertTrue(rule.awaitFrame("IN 620 ").contains("msgType=1 message=http://img.example/p.png"));
        // Row 0 is the sent picture, the only message in the chat.
        View image = row(chat, 0).findViewById(R.id.whisper_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertEquals(BrowserSessionLargeImagesActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
