/*
 * Carries a login result between processes as a parcelable event. It defines a run of distinct
 * integer codes that callers use as request and result flags. It builds events through create(),
 * which always sets the request code to 1. Its fields are written to and read from a Parcel in one
 * fixed order, and CREATOR hands reconstruction to EBLoginCreator. Events made with the public
 * constructor set the inherited process name to "h5".
 */
package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.multiprocess.BaseEB;

public class EBLogin extends BaseEB {

    /**
     * Counter behind nextCode(). It must be declared, and so set to 0, before the code constants,
     * because static initializers run in text order.
     */
    private static int sequence = 0;
    /**
     * Each constant takes the next counter value, so codeA is 1, codeB 2, codeZ 26, codeAA 27 and
     * codeAN 40. Inserting or moving a line shifts every later value.
     */
    public static final int codeA = nextCode();
    public static final int codeB = nextCode();
    public static final int codeC = nextCode();
    public static final int codeD = nextCode();
    public static final int codeE = nextCode();
    public static final int codeF = nextCode();
    public static final int codeG = nextCode();
    public static final int codeH = nextCode();
    public static final int codeI = nextCode();
    public static final int codeJ = nextCode();
    public static final int codeK = nextCode();
    public static final int codeL = nextCode();
    public static final int codeM = nextCode();
    public static final int codeN = nextCode();
    public static final int codeO = nextCode();
    public static final int codeP = nextCode();
    public static final int codeQ = nextCode();
    public static final int codeR = nextCode();
    public static final int codeS = nextCode();
    public static final int codeT = nextCode();
    public static final int codeU = nextCode();
    public static final int codeV = nextCode();
    public static final int codeW = nextCode();
    public static final int codeX = nextCode();
    public static final int codeY = nextCode();
    public static final int codeZ = nextCode();
    public static final int codeAA = nextCode();
    public static final int codeAB = nextCode();
    public static final int codeAC = nextCode();
    public static final int codeAD = nextCode();
    public static final int codeAE = nextCode();
    public static final int codeAF = nextCode();
    public static final int codeAG = nextCode();
    public static final int codeAH = nextCode();
    public static final int codeAI = nextCode();
    public static final int codeAJ = nextCode();
    public static final int codeAK = nextCode();
    public static final int codeAL = nextCode();
    public static final int codeAM = nextCode();
    public static final int codeAN = nextCode();


    /**
     * The names the callers give the codes. LOGIN_CODE is codeA, the request code create() sets;
     * defaultFlag (0) asks for no action after login.
     */
    public static final int defaultFlag = 0;
    /**
     * Each alias takes a different code, so no two aliases compare equal. create() passes
     * defaultRequestCode, whose value 1 equals codeA.
     */
    public static final int LOGIN_CODE = codeA;
    public static final int LOGIN_FOR_FAVOR = codeB;
    public static final int LOGIN_FOR_CANDY = codeC;
    public static final int REPLY_LOGIN = codeD;
    public static final int LOGIN_FOR_COMMENT = codeE;
    public static final int TYPE_SEND_POST = codeF;
    public static final int TYPE_ENTER_CHAT_ROOM = codeG;
    public static final int SHARE_HUB = codeH;
    public static final int PRAISE_LOGIN = codeI;
    public static final int LOGIN_FOR_VIEW = codeJ;
    public static final int LOGIN_FOR_FOLLOW = codeK;
    public static final int LOGIN_FOR_FLOOR = codeL;
    public static final int GO_TO_YELLOW = codeM;
    public static final int SHARE_WX_SPACE = codeN;
    public static final int SHARE_WX = codeO;
    public static final int SHARE_WEIBO = codeP;
    public static final int SHARE_QQ = codeQ;
    public static final int SHARE_FRIEND = codeR;
    public static final int RESULT_NEED_IDENTIFICATION = codeS;
    public static final int RESULT_LOGIN_SUCCESS = codeT;
    public static final int RESULT_CLEAR_CACHE = codeU;
    public static final int PRAISE_REPLY_LOGIN = codeV;
    public static final int LOGIN_FOR_SHARE_TRENDS = codeW;
    public static final int LOGIN_FOR_SEND_RED_ENVELOPES = codeX;
    public static final int LOGIN_FOR_ROB_RED_ENVELOPES = codeY;
    public static final int FROM_VOTE = codeZ;
    public static final int FROM_VIP = codeAA;
    public static final int FROM_SEND_RED_ENVELOPE = codeAB;
    public static final int FROM_SEND_POST = codeAC;
    public static final int FROM_RN_LOGIN = codeAD;
    public static final int FROM_FLOOR_DETAIL = codeAE;
    public static final int FROM_COMMENT = codeAF;
    public static final int FLOOR_REPLY = codeAG;
    public static final int COPY_LINK = codeAH;
    public static final int COLLECT = codeAI;
    public static final int CODE_MY_TIMELINE = codeAJ;
    public static final int CODE_MY_POST = codeAK;
    public static final int CODE_MY_ARTICLE_COMMENT = codeAL;
    public static final int sendRedEnvelopesFlag = codeAM;
    public static final int rewardFlag = codeAN;


    /**
     * A boxed Byte holding 1. Passing it to setRequestCode(int) unboxes and widens it to the int
     * 1.
     */
    public static final Byte defaultRequestCode = 1;
    private int requestCode;
    private int resultCode;
    private Intent data;
    private int status;
    /**
     * Stays false unless setSuccess is called, because create() never sets it.
     */
    private boolean success;
    private Account account;


    public Account getAccount() {
        return account;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * @param resultCode resultCode
     * @param data       intent
     * @return EBLogin
     * @description 构建EBLogin对象
     */
    public static EBLogin create(int resultCode, Intent data) {
        // Delegates with a null account.
        return create(resultCode, data, null);
    }

    /**
     * Status stays 0 and success stays false. The request code is always defaultRequestCode,
     * whatever the caller wants.
     */
    public static EBLogin create(int resultCode, Intent data, Account account) {
        EBLogin eb = new EBLogin();
        eb.setResultCode(resultCode);
        eb.setData(data);
        eb.account = account;
        eb.setRequestCode(defaultRequestCode);
        return eb;
    }

    /**
     * Uses pre-increment, so the first code returned is 1 and no code ever equals defaultFlag (0).
     */
    private static int nextCode() {
        return ++sequence;
    }

    public int getRequestCode() {
        return requestCode;
    }

    private void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    private void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    private void setData(Intent data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Only this constructor sets the process name. The parcel constructor does not run this line.
     */
    public EBLogin() {
        mProcessName = "h5";
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then requestCode, resultCode, data, status, success and account.
        // The parcel constructor must read them in exactly this order and type, or every later
        // field is misread.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.requestCode);
        dest.writeInt(this.resultCode);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.status);
        // The boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.account, flags);
    }

    /**
     * Parcel uses this to rebuild events, and it delegates to the protected parcel constructor.
     */
    public final static Parcelable.Creator<EBLogin> CREATOR = new EBLoginCreator();

    protected EBLogin(Parcel in) {
        // Mirrors writeToParcel field for field. Each readParcelable gets its own type's class
        // loader, so Intent and Account can be rebuilt.
        super(in);
        this.requestCode = in.readInt();
        this.resultCode = in.readInt();
        this.data = in.readParcelable(Intent.class.getClassLoader());
        this.status = in.readInt();
        this.success = in.readByte() != 0;
        this.account = in.readParcelable(Account.class.getClassLoader());
    }
}
