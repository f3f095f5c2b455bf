/*
 * Each test signs account 51 in and opens group chat 900 from a bare caller. It waits until
 * ChatDataManager holds the group, then opens the details screen from the chat's title button. The
 * rename test follows the name row to the rename screen, saves, and checks the 703 frame, that the
 * rename screen closes, and that both the stored group and the details label show the new name.
 * The other tests clear the stored history through the confirm dialog, and turn on the
 * keep-in-list switch while the group list is open.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.views.GroupActivity;
import com.zallarix.ccplayer.servicemodules.session.views.NormalSessionListViewActivity;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.EditCountRelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's details (the group chat's title button): the name row opens the rename screen, whose new name goes
 * out on the chat socket (703); the server's answer closes the screen and its dialog, and the
 * details show the new name. Clearing the history says so; keeping the group in the list shows it
 * in the open group chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    /** Signs 51 in and opens the details of its group chat 900 (not kept in the list) from the chat. */
    private GroupDetailActivity openDetail() throws Exception {
        // The 702 answer is registered before signing in, so the group info the chat asks for is
        // answered as "Raid Team".
        rule.answer(702, "{\"gid\":900,\"name\":\"Raid Team\",\"type\":1,\"total\":3,\"stamp\":\"0\"}");
        rule.signIn(51, "[]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupWhisperActivity.start(caller, -1, 900, "Raid Team", 1);
        GroupWhisperActivity chat = Robolectric.buildActivity(GroupWhisperActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The title button is tapped only once the group is stored; the details screen is built
        // from that stored group.
        ShellTesting.idleUntil(() -> ChatDataManager.getInstance().getGroup(900) != null, 20000, 0);
        chat.findViewById(R.id.id_titleBar_right_iv1).performClick();
        return Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRenameAnsweredByTheServerClosesAndShowsTheNewName() throws Exception {
        // The 703 answer is registered before the detail screen opens, so it is in place when the
        // rename is sent.
        rule.answer(703, "{\"gid\":900,\"name\":\"Raiders\"}");
        GroupDetailActivity detail = openDetail();
        TextView name = detail.findViewById(R.id.gname_tv);
        assertEquals("Raid Team", name.getText().toString());

        name.performClick();
        Intent renaming = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupUpdateNameActivity.class.getName(), renaming.getComponent().getClassName());
        GroupUpdateNameActivity rename = Robolectric.buildActivity(GroupUpdateNameActivity.class, renaming).setup().get();
        ((EditCountRelativeLayout) rename.findViewById(R.id.edit_count_erl)).setText("Raiders");
        // 702 is answered again with the new name, so any later group info request returns
        // "Raiders".
        rule.answer(702, "{\"gid\":900,\"name\":\"Raiders\",\"type\":1,\"total\":3,\"stamp\":\"0\"}");
        rename.findViewById(R.id.id_titleBar_right_tv).performClick();

        // The frame holds its JSON body hex-encoded, so the expected body is encoded with
        // ChatRule.hex before comparing.
        assertTrue(rule.awaitFrame("IN 703 ").contains(ChatRule.hex("{\"name\":\"Raiders\"}")));
        ShellTesting.idleUntil(rename::isFinishing, 20000, 0);
        assertTrue(rename.isFinishing());
        Dialog saving = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was ever shown or the saving dialog was dismissed.
        assertTrue(saving == null || !saving.isShowing());
        assertEquals("Raiders", ChatDataManager.getInstance().getGroup(900).name);
        // The label belongs to the detail screen opened earlier; it must update in place after the
        // rename screen closes.
        ShellTesting.idleUntil(() -> "Raiders".equals(name.getText().toString()), 20000, 0);
        assertEquals("Raiders", name.getText().toString());
    }

    @Test
    public void clearingTheHistoryDeletesTheGroupsMessagesAndSaysSo() throws Exception {
        GroupDetailActivity detail = openDetail();
        // The message is stored after the screen opens, so clearing must delete rows it did not
        // load.
        WhisperDao.insert(Whisper.packMessage("hello", 42, 900, 0, true));

        detail.findViewById(R.id.msgclear_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShellTesting.idleUntil(() -> ShellTesting.toast() != null, 20000, 0);

        // The group chat sends messages with sType=2, and the group's stored messages are read
        // back with the same type and gid 900.
        assertEquals(0, WhisperDao.getWhispers(2, 900).size());
        assertEquals("清除成功", ShellTesting.toast());
    }

    @Test
    public void keepingTheGroupInTheListShowsItInTheOpenGroupChatList() throws Exception {
        GroupDetailActivity detail = openDetail();
        NormalSessionListViewActivity.launchSession(detail, GroupActivity.class, 2);
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        ListView rows = groups.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts data rows only, excluding headers and footers. It is 0 here because openDetail's
        // group is not kept in the list.
        assertEquals(0, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        AppSwitchButton keep = detail.findViewById(R.id.grouplist_asb);
        ShellTesting.touch(keep);
        ShellTesting.idleUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1, 20000, 0);

        assertEquals(1, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The first data row sits at the header count, and it must hold group 900.
        assertEquals(900, ((Group) rows.getItemAtPosition(rows.getHeaderViewsCount())).gid);
    }
}
