/*
 * Shows game gifts, each with a cover image, name, gift code and a copy button. getView inflates a
 * row once, lets GiftItemHolder find its views and binds the gift at that position on every call.
 * The holder attaches a CopyCodeClickListener, which calls back into the holder to put the code on
 * the clipboard. setData replaces the contents in place, while appendData adds to them.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class GiftAdapter extends BaseListAdapter<GameGift> {

    public GiftAdapter(Context context, List<GameGift> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GiftItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_gift_item, viewGroup, false);
            holder = new GiftItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
            // item 事件处理
            convertView.setFocusable(false);
            // Focus and click flags are set only when the row is first inflated, and recycled rows
            // keep them.
            convertView.setClickable(false);
        } else {
            holder = (GiftItemHolder) convertView.getTag();
        }
        holder.bind(i);
        return convertView;
    }

    /**
     * data must not be null, since addAll is called on it. The adapter's own list object is
     * cleared and refilled.
     */
    public void setData(List<GameGift> data) {
        if (!list.isEmpty()) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<GameGift> data) {
        // A null or empty page changes nothing and triggers no refresh.
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public GameGift getGift(int i) {
        // An index outside the list throws IndexOutOfBoundsException.
        return list.get(i);
    }

    class GiftItemHolder {

        public ScaleImageView cover;
        public TextView name;
        public TextView code;
        public Button copyButton;

        /**
         * Private, so only code inside GiftAdapter creates holders.
         */
        private GiftItemHolder() {
        }

        public void bindViews(View view) {
            cover = (ScaleImageView) view.findViewById(R.id.game_img);
            cover.setCornerRadius(16.0f);
            name = (TextView) view.findViewById(R.id.gift_name);
            code = (TextView) view.findViewById(R.id.gift_code);
            copyButton = (Button) view.findViewById(R.id.copy_gift_code_btn);
        }

        public void bind(int i) {
            GameGift gift = list.get(i);
            PicUrl url = new PicUrl(gift.getGameImg());
            // One 55 dp value serves both for the requested image URL and for the load size,
            // giving a square cover.
            int size = ScreenUtils.dp2px(55f);
            String urlString = url.getUrlBySize(size, ImageUrlBuilder.PicType.GONGLIE);
            ImageUrlBuilder.loadImage(cover, url, urlString, R.drawable.img_default, size, size);
            name.setText(gift.getName());
            code.setText(gift.getGiftCode());
            // A new listener is attached on each bind so a recycled button copies the current
            // gift's code.
            copyButton.setOnClickListener(new CopyCodeClickListener(this, gift));
        }

        public void copyToClipboard(String code) {
            // Null or empty codes are not copied.
            if (!TextUtils.isEmpty(code)) {
                ClipboardUtil.copy(context, code, AppInfoUtil.getStringSafe(R.string.msg_copy_gif_code_success));
            }
        }
    }
}
