package com.zallarix.ccplayer.servicemodules.html5;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.models.VoteItem;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * Build some keywords for js
 */
public class JsCommands {

    /**
     * The text lands inside a single-quoted JS literal, so it goes through escapeJs. An unescaped
     * quote or newline would end the literal and break the call.
     */
    public static String insertContent(String text) {
        return "javascript:m.insertContent('" + escapeJs(text) + "');";
    }

    public static String emoji(String emojiName) {
        return "javascript:m.emoji('" + escapeJs(emojiName) + "')";
    }

    /**
     * The page is sent quoted, so m.h receives a string, while save, read and remove below pass it
     * as a bare number. An int needs no escaping.
     */
    public static String highlight(int page) {
        return "javascript:m.h('" + page + "')";
    }

    public static String removeImage(String localPath) {
        return "javascript:m.removeImage('" + escapeJs(localPath) + "')";
    }

    public static String save(int page) {
        return "javascript:m.save(" + page + ")";
    }

    public static String read(int page) {
        return "javascript:m.read(" + page + ")";
    }

    public static String remove(int page) {
        return "javascript:m.remove(" + page + ")";
    }

    /**
     * Returns "" for a null or empty list. Builds a uid-to-nickname object, e.g. two friends give
     * javascript:m.at({'7':'Ann','9':'Bo'}). A repeated uid keeps the later nickname, as in any JS
     * object literal.
     */
    public static String atFriends(ArrayList<GoodFriend> friendList) {
        String command = "";
        if (friendList == null || friendList.isEmpty()) {
            return command;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:m.at({");
        for (GoodFriend friend : friendList) {
            builder.append("'").append(escapeJs(friend.getUid())).append("':'").append(escapeJs(friend.getNickname())).append("',");
        }

        // Drops the comma after the last entry. The list is non-empty here, so there is always one
        // to drop.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("})");
        command = builder.toString();

        return command;
    }

    /**
     * Returns "" for a null vote or no items. Items A and B with mode 1 give
     * javascript:m.addVote(['A','B'],1).
     */
    public static String addVote(Vote vote) {
        String command = "";
        if (vote == null || vote.getVoteItemList().isEmpty()) {
            return command;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:m.addVote([");
        for (VoteItem item : vote.getVoteItemList()) {
            builder.append("'").append(escapeJs(item.getTitle())).append("',");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("],").append(vote.getVoteMode()).append(")");

        command = builder.toString();
        return command;
    }

    /**
     * Insert an image or a video; the local path is used when present, otherwise the url
     *
     * @param picUrl
     * @return
     */
    public static String addMedia(PicUrl picUrl) {
        String command = "";
        if (picUrl == null) {
            return command;
        }
        StringBuilder builder = new StringBuilder();
        String path = picUrl.getLocalImagePath();
        if (TextUtils.isEmpty(path)) {
            path = picUrl.getUrl();
        }
        // The same path feeds both the key and the value, so with no local path the url is used
        // for both. Video picks m.video, anything else m.img.
        String key = StringUtil.toKey(path);
        builder.append(picUrl.isVideo() ? "javascript:m.video({'" : "javascript:m.img({'").append(escapeJs(key)).append("':'")
                .append(escapeJs(path)).append("'})");
        command = builder.toString();
        return command;
    }

    public static String replaceVideo(PicUrl picUrl) {
        String command = "";
        if (picUrl == null) {
            return command;
        }
        // Uses the local path only, with no fallback to the url as in addMedia.
        String path = picUrl.getLocalImagePath();
        command = "javascript:m.replaceVideo('" + escapeJs(StringUtil.toKey(path)) + "','" + escapeJs(path) + "')";
        return command;
    }

    public static String copyright(boolean enabled) {
        return "javascript:m.copyright(" + enabled + ")";
    }


    /**
     * ==============================================
     * JS commands
     * ==============================================
     * <p>
     * Passes the result of the js code to jsInterface.getJsMethodResult
     *
     * @param code
     * @return String js
     */
    protected static String jsMethodResult(String code) {
        // code is inserted as is, not escaped, so callers must pass a complete JS expression.
        return "javascript:jsInterface.getJsMethodResult(" + code + ")";
    }

    /**
     * js->Java call method
     *
     * @param paramName
     * @return
     */
    public static String getEventParam(String paramName) {
        return "javascript:jsInterface.getEventParam('" + escapeJs(paramName) + "',L.fire())";
    }

    /**
     * Media Datas to Webview
     *
     * @param json
     * @param type
     * @return
     */
    public static String display(String json, int type) {
        // json is pasted unquoted, so it must already be a valid JS value. Compare sortDesc, which
        // passes its json as a string.
        String jsMethodCode = "L.call('display'," + json + "," + type + ")";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Update Candy js
     *
     * @param pid
     * @param candyCount
     * @param ismycandy
     * @return
     */
    public static String updateCandy(int pid, int candyCount, int ismycandy) {
        // pid 5, count 3 and ismycandy 1 give
        // javascript:jsInterface.getJsMethodResult(L.call('update',{id:5,candyCount:3,ismycandy:1})).
        String jsMethodCode = "L.call('update',{id:" + pid + ",candyCount:" + candyCount + ",ismycandy:" + ismycandy + "})";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Update CandyList js
     *
     * @param pid
     * @param candyCount
     * @param ismycandy
     * @param candyList
     * @return
     */
    public static String updateCandyList(int pid, int candyCount, int ismycandy, String candyList) {
        // candyList is inserted raw, like json in display.
        String jsMethodCode = "L.call('update',{id:" + pid + ",candyCount:" + candyCount + ",ismycandy:" + ismycandy + ",candyList:" + candyList + "})";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * 降序排序
     *
     * @param json
     * @return
     */
    public static String sortDesc(String json) {
        // The json is escaped and quoted here, so L.call gets a string, not an object.
        String jsMethodCode = "L.call('sortDesc','" + escapeJs(json) + "')";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Update RedPacket
     *
     * @param pid
     * @param redPacket
     * @return
     */
    public static String updateRedPacket(int pid, String redPacket) {
        String jsMethodCode = "L.call('update',{id:" + pid + ",redPacket:" + redPacket + "})";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Remove one item
     *
     * @param id
     * @return
     */
    public static String removeItem(int id) {
        String jsMethodCode = "L.call('remove',{id:" + id + "})";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * updatePosition
     *
     * @param id
     * @param position
     * @return
     */
    /**
     * Updates the praise count of floor pcId and whether it is the user's own praise (1).
     */
    public static String updateFavor(int pcId, int favorCount, int isMyFavor) {
        String jsMethodCode = "L.call('update',{id:" + pcId + ",favorCount:" + favorCount + ",ismyfavor:" + isMyFavor + "})";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Shows the red envelope rewards of floor id; historyJson is pasted unquoted, so it must be a
     * JSON value.
     */
    public static String updateReward(int id, String historyJson) {
        String jsMethodCode = "L.call('update',{id:" + id + ",reward:" + historyJson + "})";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Tells the page the order its floors are shown in.
     */
    public static String updateSortMode(String sortMode) {
        String jsMethodCode = "L.call('sortMode','" + escapeJs(sortMode) + "')";
        return jsMethodResult(jsMethodCode);
    }

    /**
     * Tells the page whether floors before the first shown one can still be loaded for post id
     * (state 0: none left).
     */
    public static String setLoadBeforeState(int id, int state) {
        String jsMethodCode = "L.call('update',{id:" + id + ",loadBefore:" + state + "})";
        return jsMethodResult(jsMethodCode);
    }

    public static String updatePosition(int id, int position) {
        String jsMethodCode = "L.call('update',{" + "id:" + id + "," + "position:" + position + "})";
        return jsMethodResult(jsMethodCode);
    }

    public static String options() {
        // The emoji base is relative, so it resolves against the page's own URL.
        String jsMethodCode = "L.call('options',{emojiBaseURL:'../emoji/'})";
        return jsMethodResult(jsMethodCode);
    }


    // ================================================================================================
    // ScrollToY
    // ================================================================================================

    /**
     * Scroll to Y through jsInterface
     *
     * @param verticalOffset verticalOffset
     * @param scrollY        scrollY
     * @return Scroll javascript js
     */
    public static String scrollToViaInterface(int verticalOffset, int scrollY) {
        return jsMethodResult("scrollTo(" + verticalOffset + "," + scrollY + ")");
    }

    /**
     * scroll js
     *
     * @param verticalOffset verticalOffset
     * @param scrollY        scrollY
     * @return
     */
    public static String scrollTo2(int verticalOffset, int scrollY) {
        // Runs scrollTo directly, without passing its result back through jsInterface.
        return "javascript:scrollTo(" + verticalOffset + "," + scrollY + ")";

    }

    /**
     * Sets the placeholder of the first 'content' element
     */
    public static String setPlaceholder(String content) {
        // Throws in the page if no element has class content. Only the first such element is
        // changed.
        String str = "javascript:" +
                "var content = document.getElementsByClassName('content');" +
                "content[0].setAttribute('placeholder','" + escapeJs(content) + "')";
        return str;
    }


    public static String markSensitiveWords(String sensitiveWods) {
        String jsMethodCode = "javascript:m.markSensitiveWords('" + escapeJs(sensitiveWods) + "')";
        return jsMethodCode;
    }

    private static String escapeJs(Object value) {
        String text = String.valueOf(value);
        // Sixteen extra chars leave room for a few escapes before the builder has to grow.
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\'");
                    break;
                case '"':
                    out.append("\\\"");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '&'
                            || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                    break;
            }
        }
        return out.toString();
    }

}
