package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J29/J10: a floor deleted on the H5 floor page reaches the other process with all its fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EBDelTCommentTest {

    @Test
    public void crossesAParcelWhole() {
        EBDelTComment event = EBDelTComment.getInstance(5, 1, 30, 31, "main");
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EBDelTComment copy = EBDelTComment.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(5, copy.tId);
        assertEquals(1, copy.isMyComment);
        assertEquals(30, copy.commentId);
        assertEquals(31, copy.itemId);
        assertEquals("main", copy.getProcessName());
        assertEquals("all", EBDelTComment.getInstance(5, 0, 1, 1).getProcessName());

        EBCommentSuc suc = new EBCommentSuc();
        suc.tId = 8;
        suc.commentId = 3;
        Parcel p2 = Parcel.obtain();
        suc.writeToParcel(p2, 0);
        p2.setDataPosition(0);
        EBCommentSuc sucCopy = EBCommentSuc.CREATOR.createFromParcel(p2);
        p2.recycle();
        assertEquals(8, sucCopy.tId);
        assertEquals(3, sucCopy.commentId);
        assertEquals("all", sucCopy.getProcessName());
    }
}
