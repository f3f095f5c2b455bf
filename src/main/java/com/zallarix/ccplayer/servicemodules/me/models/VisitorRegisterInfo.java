package com.zallarix.ccplayer.servicemodules.me.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.util.ArrayList;

/**
 * The profile a visitor account completes when it registers with a phone number: the account
 * (uid, token, wjacct), sex (1 male, 0 female), nickname, SMS code, avatar and login data.
 */
public class VisitorRegisterInfo {

    public int uid;
    public String token;
    public String wjacct;
    public int sex;
    public String nickname;
    public String authCode;
    public String photo;
    public ArrayList<PicUrl> pics;
    public String phone;
    public String password;
    /** Set when the register screen logs the new account in once the upload is done. */
    public boolean isRegisterAndLogin;

    public VisitorRegisterInfo(int uid, String token, String wjacct, int sex, String nickname, String authCode,
                               String photo, ArrayList<PicUrl> pics, String phone, String password) {
        this.uid = uid;
        this.token = token;
        this.wjacct = wjacct;
        this.sex = sex;
        this.nickname = nickname;
        this.authCode = authCode;
        this.photo = photo;
        this.pics = pics;
        this.phone = phone;
        this.password = password;
    }
}
