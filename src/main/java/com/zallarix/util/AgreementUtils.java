package com.zallarix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

/**
 * Styled texts: clickable user names, titles with their "top" and "red packet" tags, and the
 * agreement line of the sign-up screen.
 */
public class AgreementUtils {

    /** A user's name that opens the user's page when tapped. */
    public static class UserClickSpan extends ClickableSpan {

        final Context context;
        final int uid;
        final String name;
        final String avatar;

        public UserClickSpan(Context context, int uid, String name, String avatar) {
            this.context = context;
            this.uid = uid;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public void onClick(View widget) {
            VisitUserDetailActivity.startVisitUserDetail(context, uid);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(context, R.color.url_color));
        }
    }

    /** {@link UserClickSpan} under the name the photo wall uses. */
    public static class UserNameSpan extends UserClickSpan {

        public UserNameSpan(Context context, int uid, String name, String avatar) {
            super(context, uid, name, avatar);
        }
    }

    /** title after a "Top" tag. */
    public static CharSequence buildTopTitle(Context context, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendTag(context, builder, R.string.tag_top);
        return builder.append(title == null ? "" : title);
    }

    /** title after a "Red packet" tag (greyed once the packets are gone) when it is a red packet post. */
    public static CharSequence buildTitle(Context context, String title, boolean redPacket, boolean redPacketOver) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (redPacket) {
            appendTag(context, builder, redPacketOver ? R.string.tag_red_packet_over : R.string.tag_red_packet);
        }
        return builder.append(title == null ? "" : title);
    }

    /**
     * The HTML text of a card rendered, after its "Top" and "Red packet" tags when the flags are
     * above 0.
     */
    public static CharSequence buildContent(Context context, String html, int redPacket, int top) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (top > 0) {
            appendTag(context, builder, R.string.tag_top);
        }
        if (redPacket > 0) {
            appendTag(context, builder, R.string.tag_red_packet);
        }
        return builder.append(Html.fromHtml(html == null ? "" : html));
    }

    /** text in bold. */
    public static CharSequence getStyledText(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** "By signing up you accept the User Agreement", the agreement opening its web page. */
    public static CharSequence getAgreementText(final Activity activity) {
        SpannableStringBuilder builder = new SpannableStringBuilder(activity.getString(R.string.agreement_prefix));
        int start = builder.length();
        builder.append(activity.getString(R.string.agreement_name));
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, ApiUrls.getWebBaseUrl() + "/agreement.html",
                        activity.getString(R.string.agreement_name));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.url_color));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    static void appendTag(Context context, SpannableStringBuilder builder, int textRes) {
        int start = builder.length();
        builder.append('[').append(context.getString(textRes)).append("] ");
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                textRes == R.string.tag_red_packet_over ? R.color.theme_text_disabled : R.color.tag_color)),
                start, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
