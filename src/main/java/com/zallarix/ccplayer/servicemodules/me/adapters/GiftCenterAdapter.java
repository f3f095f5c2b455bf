/*
 * Lists gift-center entries with game icon, game name, gift name, remaining count and a status
 * label. Rows are inflated once and bound per position through GiftCenterViewHolder. The holder
 * reloads the icon only when the game image changes and derives the status text and color from the
 * gift's code, expiry and remainder. setData, appendData and updateGift change the list and
 * refresh it.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.HeadImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class GiftCenterAdapter extends BaseListAdapter<GameGift> {

    /**
     * Red marks a claimed gift; gray marks an expired or exhausted one.
     */
    private int redColor = Color.parseColor("#E52E2E");
    private int grayColor = Color.parseColor("#BBBBBB");

    public GiftCenterAdapter(Context context, List<GameGift> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GiftCenterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_center_item, null, false);
            holder = new GiftCenterViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftCenterViewHolder) convertView.getTag();
        }
        holder.bind(i);
        return convertView;
    }

    /**
     * data must be non-null; the list is cleared and refilled in place.
     */
    public void setData(List<GameGift> data) {
        if (!list.isEmpty()) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<GameGift> data) {
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void updateGift(GameGift gift) {
        // indexOf matches by equals, so the incoming gift takes the place of the equal element.
        // When none matches, nothing changes and no refresh runs.
        int index = list.indexOf(gift);
        if (index != -1) {
            list.set(index, gift);
            notifyDataSetChanged();
        }
    }

    public GameGift getGift(int i) {
        return ListUtil.getItem(list, i);
    }

    private class GiftCenterViewHolder {

        private HeadImageView gameImage;
        private TextView gameName;
        private TextView giftName;
        private TextView remainder;
        private TextView state;

        public void bindViews(View view) {
            gameImage = (HeadImageView) view.findViewById(R.id.game_img);
            gameName = (TextView) view.findViewById(R.id.game_name);
            giftName = (TextView) view.findViewById(R.id.gift_name);
            remainder = (TextView) view.findViewById(R.id.gift_remainder);
            state = (TextView) view.findViewById(R.id.gift_state);
        }

        public void bind(int i) {
            GameGift gift = list.get(i);
            // The tag holds the game image string last loaded into this view, so rebinding the
            // same game skips the reload. The load itself uses the icon URLs. When the tag and
            // gameImg are both null, the load is skipped too.
            if (!TextUtils.equals((String) gameImage.getTag(), gift.getGameImg())) {
                int size = ScreenUtils.dp2px(55f);
                ImageUrlBuilder.loadImage(gameImage, gift.getIconPicUrl(), gift.getIconInitUrl(), R.drawable.img_default, size, size);
                gameImage.setTag(gift.getGameImg());
            }

            gameName.setText(gift.getGameName());
            giftName.setText(gift.getName());
            remainder.setText(String.valueOf(gift.getRemainder()));

            String stateText;
            int stateTextColor;
            // Checks run in order, so a claimed gift reads 已领取 in red even when expired or empty.
            // Otherwise expiry (已过期) comes before a remainder of zero or less (已领完), both in gray.
            // For example, no code, not overdue and remainder 0 gives 已领完.
            if (!TextUtils.isEmpty(gift.getGiftCode()) || gift.getHasGiftCode()) {
                stateText = "已领取";
                stateTextColor = redColor;
            } else {
                if (gift.isOverdue()) {
                    stateText = "已过期";
                    stateTextColor = grayColor;
                } else if (gift.getRemainder() <= 0) {
                    stateText = "已领完";
                    stateTextColor = grayColor;
                } else {
                    stateText = "";
                    // Color 0 is fully transparent, and with empty text the label shows nothing
                    // for a gift still available.
                    stateTextColor = 0;
                }
            }
            state.setText(stateText);
            state.setTextColor(stateTextColor);
        }
    }

}
