/*
 * Signs in, grants storage permissions and registers Media under the authority "media", so the
 * album's picture query is answered by it. The test taps the photo of the publish screen's first
 * picture tile, picks the second entry of the dialog that opens, and takes the activity the
 * publish screen started for a result. That intent starts SystemAlbumActivity2, whose folder list
 * must group Media's two rows into one folder "Camera" with a count of 2.
 */
package com.zallarix.lib.localalbum;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The album a publish screen's add tile opens lists the device's picture folders with the
 * number of pictures in each.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumBucketsTest {

    /** The device's media store: two pictures in the folder "Camera". */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds a cursor with exactly the requested columns and two rows numbered 1 and 2,
         * filling each column by its name. Any column not named here gets 1700000000 plus the row
         * number, and both rows share bucket 77 and the name "Camera".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 2; i++) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String column = projection[k];
                    row[k] = column.equals("_id") ? (Object) i : column.equals("_data") ? "/sdcard/DCIM/" + i + ".png"
                            : column.equals("mime_type") ? "image/png" : column.equals("bucket_id") ? "77"
                            : column.equals("bucket_display_name") ? "Camera" : 1700000000L + i;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAlbumListsEachFolderWithItsCount() {
        ShellTesting.signIn("{\"uid\":10001}", "token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // "media" is the MediaStore authority, so queries against the image store reach Media.
        Robolectric.buildContentProvider(Media.class).create("media");
        TrendsPublishActivity publish = Robolectric.buildActivity(TrendsPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendsPublishActivity.class)).setup().get();
        // Clears the recorded dialogs so getLatestDialog below returns the one the tap opens.
        ShadowDialog.reset();
        ((ViewGroup) publish.findViewById(R.id.publish_pictures)).getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ListView choices = ShellTesting.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicking the view for position 1 runs the dialog's item listener as a tap would, and
        // idle(300) lets the resulting start request run.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShellTesting.idle(300);

        Intent albumIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        SystemAlbumActivity2 album = Robolectric.buildActivity(SystemAlbumActivity2.class, albumIntent).setup().get();
        ListView folders = (ListView) album.findViewById(R.id.gv_folder);
        // Waits up to 5000 ms for an adapter with at least one folder, so the count check below
        // does not race the loading.
        idleUntil(() -> folders.getAdapter() != null && folders.getAdapter().getCount() > 0, 5000);

        assertEquals(1, folders.getAdapter().getCount());
        ViewGroup row = (ViewGroup) folders.getAdapter().getView(0, null, folders);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Two rows in one bucket give the count "2" followed by the unit character the row shows.
        assertEquals("2张", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
    }
}
