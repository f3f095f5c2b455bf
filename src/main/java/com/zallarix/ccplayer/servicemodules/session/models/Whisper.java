package com.zallarix.ccplayer.servicemodules.session.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;

import java.io.Serializable;

/**
 * One chat message, as table whisper stores it: sType is the session type (1 personal, 2 group),
 * rId the partner or group id, sender the uid that wrote it, msgType what it holds (0 text,
 * 1 picture, ...), ltime and stime the local and the server time, state 0 once delivered.
 */
public class Whisper implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public int sid;
	public int sType;
	public int rId;
	public int sender;
	public int msgType;
	public String message;
	public long ltime;
	public long stime;
	public int state;
	public String other;
	/** How a group request was handled: 1 agreed, 0 open, -1 the group is dissolved. */
	public int isGroupHandle;
	public int serviceid;
	/** The sender's name as the screen shows it, once known. */
	public String displayName;

	private transient SpannableStringBuilder msgSpannableString;
	private transient SysMessageGroupHelper groupHelper;
	private transient SysMsgGroupArmyHelper groupArmyHelper;
	private transient TiebaMessage tiebaMessage;

	public Whisper() {
	}

	/**
	 * A new message of the local user, not yet sent: state 1 until the server confirms it.
	 */
	public static Whisper packMessage(String content, int from, int to, int msgType, boolean isGroup) {
		Whisper whisper = new Whisper();
		whisper.message = content;
		whisper.sender = from;
		whisper.rId = to;
		whisper.msgType = msgType;
		whisper.sType = isGroup ? 2 : 1;
		whisper.ltime = System.currentTimeMillis() / 1000;
		whisper.state = 1;
		return whisper;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getLocalTime() {
		return ltime;
	}

	public void setLocalTime(long ltime) {
		this.ltime = ltime;
	}

	public int getRightId() {
		return rId;
	}

	public void setRightId(int rId) {
		this.rId = rId;
	}

	public int getSessionType() {
		return sType;
	}

	public void setSessionType(int sType) {
		this.sType = sType;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** Forgets the sender's name, so it is looked up again (after a remark changed). */
	public void clearDisplayName() {
		displayName = null;
	}

	public SpannableStringBuilder getMsgSpannableString() {
		return msgSpannableString;
	}

	/**
	 * The text as shown, with emotions; null makes the view build it again.
	 */
	public void setMsgSpannableString(SpannableStringBuilder msgSpannableString) {
		this.msgSpannableString = msgSpannableString;
	}

	/**
	 * The group notice this system message carries, read from the message once.
	 */
	public SysMessageGroupHelper getGroupHelper() {
		if (groupHelper == null) {
			groupHelper = new SysMessageGroupHelper(message);
		}
		return groupHelper;
	}

	/**
	 * The guild notice this system message carries, read from the message once.
	 */
	public SysMsgGroupArmyHelper getGroupArmyHelper() {
		if (groupArmyHelper == null) {
			groupArmyHelper = new SysMsgGroupArmyHelper(message);
		}
		return groupArmyHelper;
	}

	/**
	 * The community helper's notice this system message carries, read from the message once.
	 */
	public TiebaMessage getTiebaMessage() {
		if (tiebaMessage == null) {
			tiebaMessage = new TiebaMessage(message);
		}
		return tiebaMessage;
	}

	/**
	 * The title line of the community helper's notice: the tips the server wrote, else the
	 * wording of its action.
	 */
	public CharSequence handleTiebaMessage(Context context) {
		TiebaMessage notice = getTiebaMessage();
		return TextUtils.isEmpty(notice.actionTips) ? notice.getActionTipsString() : notice.actionTips;
	}

	protected Whisper(Parcel in) {
		id = in.readInt();
		sid = in.readInt();
		sType = in.readInt();
		rId = in.readInt();
		sender = in.readInt();
		msgType = in.readInt();
		message = in.readString();
		ltime = in.readLong();
		stime = in.readLong();
		state = in.readInt();
		other = in.readString();
		isGroupHandle = in.readInt();
		serviceid = in.readInt();
		displayName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(sid);
		out.writeInt(sType);
		out.writeInt(rId);
		out.writeInt(sender);
		out.writeInt(msgType);
		out.writeString(message);
		out.writeLong(ltime);
		out.writeLong(stime);
		out.writeInt(state);
		out.writeString(other);
		out.writeInt(isGroupHandle);
		out.writeInt(serviceid);
		out.writeString(displayName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Whisper> CREATOR = new Creator<Whisper>() {
		@Override
		public Whisper createFromParcel(Parcel in) {
			return new Whisper(in);
		}

		@Override
		public Whisper[] newArray(int size) {
			return new Whisper[size];
		}
	};

	/**
	 * A recorded voice message: the speex file and its length in milliseconds.
	 */
	public static class VoiceMsg implements Serializable {

		private static final long serialVersionUID = 1L;

		private String voicePath;
		private long duration;

		public static VoiceMsg newInstance(String voicePath, long duration) {
			VoiceMsg msg = new VoiceMsg();
			msg.voicePath = voicePath;
			msg.duration = duration;
			return msg;
		}

		public String getVoicePath() {
			return voicePath;
		}

		public long getDuration() {
			return duration;
		}

	}

}
