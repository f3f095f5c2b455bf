/*
 * Feeds a list of Apps to an AdapterView, one row per app showing an icon and a name. getView
 * inflates item_apps only when no recycled row is given and stores a ViewHolder as that row's tag;
 * on reuse it takes the holder back from the tag. bindItem then fills the holder from the app at
 * that position, reading the same list the adapter was built with.
 */
package com.zallarix.ccplayer.servicemodules.discovery.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.discovery.models.Apps;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class AppsAdapter extends BaseAdapter {
    private List<Apps> apps;
    private LayoutInflater inflater;

    public AppsAdapter(Context context, List<Apps> apps) {
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end or for a null list; only the upper bound is checked.
        return (apps != null && position < apps.size()) ? apps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an app when the list changes order.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_apps, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.bindItem(position);

        return convertView;

    }

    class ViewHolder {
        private ScaleImageView icon;
        private TextView nameView;

        public void bindViews(View view) {
            icon = (ScaleImageView) view.findViewById(R.id.app_iv);
            nameView = (TextView) view.findViewById(R.id.app_tv);
        }

        public void bindItem(int index) {
            Apps app = apps.get(index);
            // Passes both the picture URL and the icon field, img_default, a 60 by 60 dp size and
            // a 13.5 dp value to ImageUrlBuilder.
            ImageUrlBuilder.loadImage(icon,app.getPicUrl(),app.getIcon(),
                    R.drawable.img_default,
                    ScreenUtils.dp2px(60.0F),
                    ScreenUtils.dp2px(60.0F),
                    ScreenUtils.dp2pxPrecise(13.5f));
            // Shortens the name to fit 60 dp as measured with this TextView's paint, ending in an
            // ellipsis when it is too long.
            CharSequence charSequence = TextUtils.ellipsize(app.getAppName(), nameView.getPaint(), ScreenUtils.dp2pxPrecise(60.0F), TextUtils.TruncateAt.END);
            nameView.setText(charSequence);
        }
    }
}
