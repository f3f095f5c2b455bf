/*
 * Lists a comic's chapters by title and marks the row at selectedPosition as selected, so the row
 * layout can style it differently.
 */
package com.zallarix.ccplayer.servicemodules.comic.adapters;

import android.content.Context;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicDirectory;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * The chapters of a comic; the chapter being read is marked as selected.
 */
public class ComicDirectoryAdapter extends BaseListAdapter<ComicDirectory.ComicInfo> {

    /**
     * -1 matches no position, so no row is selected until a position is set.
     */
    private int selectedPosition = -1;

    public ComicDirectoryAdapter(Context context, List<ComicDirectory.ComicInfo> list) {
        super(context, R.layout.item_comic_directory, list);
    }

    /**
     * No row is redrawn here; the mark appears the next time the list binds its rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseListAdapter.ViewHolder holder, ComicDirectory.ComicInfo item, int position) {
        TextView titleTv = holder.getView(R.id.titleTv);
        titleTv.setText(item.getTitle());
        titleTv.setSelected(position == selectedPosition);
    }
}
