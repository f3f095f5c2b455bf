package com.zallarix.ccplayer.servicemodules.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelReply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An event crossing to another process as ServiceHelper and MessengerService carry it: in a
 * Bundle under "data", through a Parcel, read back with the app's class loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseEBParcelTest {

    @Test
    public void anEventKeepsItsTargetProcessAndFieldsAcrossTheParcel() {
        EBDelReply sent = new EBDelReply();
        sent.tId = 7;
        sent.floorId = 3;
        sent.commentId = 11;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", sent);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle received = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        received.setClassLoader(getClass().getClassLoader());
        Object event = received.getParcelable("data");

        assertTrue(event instanceof EBDelReply);
        EBDelReply copy = (EBDelReply) event;
        assertEquals(BaseEB.PROCESS_ALL, copy.getProcessName());
        assertEquals(7, copy.tId);
        assertEquals(3, copy.floorId);
        assertEquals(11, copy.commentId);
    }
}
