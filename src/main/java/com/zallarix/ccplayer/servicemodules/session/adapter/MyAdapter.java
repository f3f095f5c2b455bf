/*
 * A list adapter over the screen's notes list, held by reference, with note_id as each row's id.
 * Each row formats create_time, in seconds, as a local date and minute, and picks the read label
 * from total, unread and read.
 */
package com.zallarix.ccplayer.servicemodules.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyNote;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The orders of a guild's master: the text, when it was given, and how many members have not read
 * it yet (or "未读" on an order the reader has not read).
 */
public class MyAdapter extends BaseAdapter {

    private final List<GroupArmyNote> notes;
    private final Context context;

    public MyAdapter(List<GroupArmyNote> notes, Context context) {
        this.notes = notes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public GroupArmyNote getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).note_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every text view is set below, so no text from an earlier
        // note survives.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_army_note, parent, false);
        GroupArmyNote note = getItem(position);
        ((TextView) view.findViewById(R.id.note_content_tv)).setText(note.notice);
        ((TextView) view.findViewById(R.id.note_time_tv)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(note.create_time * 1000L)));
        String read;
        // A positive total means a per-member count is known, e.g. unread 3 and total 10 reads
        // "3/10未读".
        if (note.total > 0) {
            read = note.unread + "/" + note.total + "未读";
        } else {
            // With no total, the reader's own flag decides: read 0 shows the unread label, any
            // other value shows nothing.
            read = note.read == 0 ? "未读" : "";
        }
        ((TextView) view.findViewById(R.id.note_read_tv)).setText(read);
        return view;
    }
}
