/*
 * Parses a group notice message, stores it as a GroupArmyNote through GroupArmyNoteDao, and gives
 * a one-line summary for the session list. Construction itself writes to storage. An existing note
 * with the same id is updated in place, otherwise a new note is created, and either one is saved.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.dao.GroupArmyNoteDao;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.Logger2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgGroupArmyHelper implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public int uid;
    public int gid;
    public int total;
    public MsgContent msgContent;
    public int id;
    /**
     * True only when parsing and saving both finished. getSessionContent uses it to choose between
     * the sentence naming the group and the generic one.
     */
    private boolean isJson;

    public SysMsgGroupArmyHelper(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.uid = jsonObject.optInt("uid");
            // The key is read as "creattime"; the value is kept only in the stored note.
            int createtime = jsonObject.optInt("creattime");
            this.content = jsonObject.optString("content");
            // content is parsed into MsgContent only when JsonUtil does not classify it as the
            // error type; otherwise msgContent stays null.
            if (JsonUtil.getJsonType(content).compareTo(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR) != 0) {
                msgContent = new MsgContent(content);
            }
            this.gid = jsonObject.optInt("gid");
            this.total = jsonObject.optInt("total");
            this.id = jsonObject.optInt("id");
            // id is read before this lookup. A missing id reads as 0 and is used as the note key
            // as it is.
            GroupArmyNote groupArmyNote = GroupArmyNoteDao.getNote(id);
            if (groupArmyNote == null) {
                groupArmyNote = new GroupArmyNote(id, createtime, content, uid, gid);
            } else {
                groupArmyNote.note_id = this.id;
                groupArmyNote.create_time = createtime;
                groupArmyNote.notice = this.content;
                groupArmyNote.uid = this.uid;
                groupArmyNote.gid = this.gid;
            }
            GroupArmyNoteDao.saveNote(groupArmyNote);
            isJson = true;
        } catch (JSONException e) {
            isJson = false;
            if (Logger2.isErrorEnabled()) {
                Logger2.logException("HomeActivity", e);
            }
        }
    }

    public String getSessionContent() {
        if (isJson) {
            // The group name comes from the ChatDataManager cache, so an uncached gid leaves an
            // empty name in the sentence.
            Group group = ChatDataManager.getInstance().getGroup(gid);

            return String.format("亲爱的用户,你有来自%s帮派的消息", group == null ? "" : group.getGroupName2());
        }
        return "亲爱的用户,你有来自帮派的消息";
    }

    public class MsgContent implements Serializable {
        private static final long serialVersionUID = -1036667962396302083L;

        public String title;
        public String content;

        MsgContent(String subContent) {
            try {
                JSONObject jsonObject = new JSONObject(subContent);
                this.title = jsonObject.optString("title");
                this.content = jsonObject.optString("content");
            } catch (JSONException e) {
                if (Logger2.isErrorEnabled()) {
                    Logger2.logException("HomeActivity", e);
                }
            }
        }
    }
}
