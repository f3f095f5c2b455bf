/*
 * A User that carries an extra selected flag. When parceled, the flag is written after the
 * parent's fields and read back in the same order through InterestedUserCreator.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.servicemodules.login.models.User;

public class InterestedUser extends User {

    private static final long serialVersionUID = -2503143893123879963L;

    /**
     * Defaults to false for users built with the no-arg constructor.
     */
    private boolean mIsSelected = false;


    public InterestedUser() {
        super();
    }

    protected InterestedUser(Parcel in) {
        super(in);
        // Must come after super(in), because writeToParcel appends the flag after the parent's
        // data; 1 means selected and any other int means not selected.
        setSelected(in.readInt() == 1);
    }

    public static final Parcelable.Creator<InterestedUser> CREATOR = new InterestedUserCreator();

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    @Override
    public String toString() {
        return "InterestedUser [uid=" + getUid() + ", relation = " + getRelation() + " vip = " + getPlusV()
                + ", type = " + getType()
                + ", sex=" + getSex() + ", nick=" + getNickname() + ", remark=" + getRemark()
                + ", acct=" + getAcct() + ", wjacct=" + getWjacct() + ", phone=" + getPhone() + ", number=" + getNumber()
                + ", avatar=" + getAvatar() + ", manifesto=" + getManifesto() + ", province=" + getProvince()
                + ", city=" + getCity() + ", location=" + getLocation() + ", pendant=" + getPendant() + ", other=" + getOther() + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last as 1 or 0, matching the read order in the Parcel constructor.
        dest.writeInt(mIsSelected ? 1 : 0);
    }


}
