/*
 * Handles taps on a session's long-press menu by matching the tapped row's text against
 * SessionFragment.menuItems: index 0 deletes, 1 pins to the top and 2 unpins. Every action works
 * on fragment.longClickedPos, which must be set before the menu is shown. Pinning and unpinning
 * change the in-memory whispers list and refresh the adapter. They then save the list and the pin
 * flag through UserCache.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.util.TimeFormatter;

class SessionItemClickListener implements AdapterView.OnItemClickListener {

    private final SessionFragment fragment;

    SessionItemClickListener(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // Each row is cast to TextView, and the action is chosen by its label text, not by
        // position.
        String str = ((TextView) view).getText().toString();

        if (TextUtils.equals(str, SessionFragment.menuItems[0])) {
            /**删除*/
            fragment.postMessageEvent(fragment.longClickedPos);
        } else if (TextUtils.equals(str, SessionFragment.menuItems[1])) {
            /**置顶*/
            WhisperPos pos = fragment.longClickedPos;
            // Pinning stamps the current time into top and moves the item to index 0. Removing it
            // before adding keeps it from appearing twice.
            pos.top = TimeFormatter.getCurrentTime();
            fragment.whispers.remove(pos);
            fragment.whispers.add(0, pos);

            fragment.updateAdapter();
            UserCache.getInstance().saveWhispers(fragment.whispers);
            UserCache.getInstance().updateTop(pos.sType, pos.rId, 1, true);
        } else if (TextUtils.equals(str, SessionFragment.menuItems[2])) {
            /**取消置顶*/
            WhisperPos pos = fragment.longClickedPos;
            // A top of 0 marks the item unpinned, and fragment.reposition then decides where it
            // goes in the list.
            pos.top = 0;

            fragment.reposition(pos);
            fragment.updateAdapter();
            // The list is saved first so the stored order matches what the adapter shows. The last
            // argument of updateTop is 0 here and 1 when pinning.
            UserCache.getInstance().saveWhispers(fragment.whispers);
            UserCache.getInstance().updateTop(pos.sType, pos.rId, 0, true);
        }
    }

}
