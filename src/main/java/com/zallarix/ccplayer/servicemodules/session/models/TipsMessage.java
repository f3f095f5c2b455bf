/*
 * Parses a tips JSON message into plain text plus a list of clickable actions. When serial is 0,
 * msg is an array: its plain strings are appended as text, and its objects become Act entries that
 * record their start and end offsets in that text. Otherwise content becomes the whole text.
 * getHandledTipMessage attaches a click span over each Act's range and caches the result.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsDetailActivity;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.PositionClickableSpan;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TipsMessage implements Serializable {
    private static final long serialVersionUID = -6457123369167210179L;

    /**
     * Action codes carried in an act's act field. Act.init uses them to pick which id key to read;
     * on click only OPEN_URL, TIEBA_DETAIL and CIRCLE_DETAIL open a page.
     */
    public static final int USER_DETAIL = 1;
    public static final int GROUP_DETAIL = 2;
    public static final int ENTER_GROUP_CHAT = 3;
    public static final int REQUEST_VERTIFY = 4;
    public static final int OPEN_URL = 6;
    public static final int TIEBA_DETAIL = 8;
    public static final int CIRCLE_DETAIL = 9;

    public String tips = "";
    public int serial;
    public ArrayList<Act> acts = new ArrayList<>();
    /**
     * Cached spannable built by getHandledTipMessage. Because it is transient, it is null after
     * deserialization and is rebuilt from tips and acts.
     */
    private transient CharSequence sb;


    public TipsMessage(String json) {
        this.init(json);
    }

    public void init(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when serial is missing, so the msg-array form is the default.
            serial = jsonObject.optInt("serial");

            StringBuilder sb = new StringBuilder();
            if (serial == 0) {
                JSONArray msgArray = jsonObject.optJSONArray("msg");
                if (msgArray == null) {
                    msgArray = new JSONArray();
                }

                for (int i = 0; i < msgArray.length(); i++) {
                    // Elements JsonUtil reports as JSON_TYPE_ERROR are appended as literal text;
                    // elements of any type other than object are dropped.
                    if (JsonUtil.getJsonType(msgArray.optString(i)) == JsonUtil.JSON_TYPE.JSON_TYPE_ERROR) {
                        sb.append(msgArray.optString(i));
                    } else if (JsonUtil.getJsonType(msgArray.optString(i)) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
                        // The Act starts at the current text length, so its range lines up with
                        // where val is appended next. Example: after the text "Hi " (3 chars), an
                        // act with val "link" gets start 3 and end 7.
                        Act act = new Act(sb.length());
                        act.init(msgArray.getJSONObject(i));
                        acts.add(act);
                        sb.append(act.val);
                    }
                }

            } else {
                sb.append(jsonObject.optString("content"));
            }
            tips = sb.toString();

        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    /**
     * Spans are built only on the first call; later calls return the cached value.
     */
    public CharSequence getHandledTipMessage() {
        if (sb == null) {
            SpannableStringBuilder sb = new SpannableStringBuilder(tips);
            this.sb = sb;
            int size = acts.size();

            for (int i = 0; i < size; i++) {
                final Act act1 = acts.get(i);

                // Each span captures its own Act. The codes USER_DETAIL, GROUP_DETAIL,
                // ENTER_GROUP_CHAT and REQUEST_VERTIFY do nothing when clicked.
                PositionClickableSpan clickableSpan = new PositionClickableSpan(i, false) {

                    @Override
                    public void onClick(View widget) {
                        if (act1.act == OPEN_URL) {//打开url
                            WebActivity.start(widget.getContext(), act1.url);
                        } else if (act1.act == TIEBA_DETAIL) {//板块详情
                            WebSubjectArticleActivity.startToMe(widget.getContext(), act1.id, 0, 0, 0);
                        } else if (act1.act == CIRCLE_DETAIL) {
                            TrendsDetailActivity.start(widget.getContext(), act1.id);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Link text is drawn in a fixed opaque colour with no underline,
                        // overriding the default link style.
                        ds.setColor(0xff0199f1);
                        ds.setUnderlineText(false);
                    }
                };

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at
                // either edge.
                sb.setSpan(clickableSpan, act1.start, act1.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * Non-static inner class, so each Act holds a reference to its TipsMessage and is serialized
     * together with it.
     */
    public class Act implements Serializable {

        private static final long serialVersionUID = 5868771425288318318L;
        public String val;
        public int act;
        public int id;
        public String url;
        public int start;
        public int end;

        public Act(int start) {
            this.start = start;
        }

        public void init(JSONObject jsonObject) {
            if (jsonObject != null) {
                val = jsonObject.optString("val");
                act = jsonObject.optInt("act");
                // Depending on act, either id or url is filled; for any other code neither is set.
                if (act == USER_DETAIL || act == REQUEST_VERTIFY) {
                    id = jsonObject.optInt("uid");
                } else if (act == GROUP_DETAIL || act == ENTER_GROUP_CHAT) {
                    id = jsonObject.optInt("gid");
                } else if (act == OPEN_URL) {
                    url = jsonObject.optString("url");
                } else if (act == TIEBA_DETAIL) {
                    id = jsonObject.optInt("tid");
                } else if (act == CIRCLE_DETAIL) {
                    id = jsonObject.optInt("cid");
                }
                // end is exclusive: start plus the length of val. optString returns an empty
                // string for a missing val, so end can equal start.
                end = start + val.length();
            }
        }
    }
}
