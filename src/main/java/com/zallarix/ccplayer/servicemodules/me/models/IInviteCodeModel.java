package com.zallarix.ccplayer.servicemodules.me.models;

/**
 * Where the account's invite code comes from: the stored one, or a new one from the server.
 */
public interface IInviteCodeModel {

    void getCodeFromNetWork(GetCodeCallBack callBack);

    void getCodeFromLocal(GetCodeLocalCallBack callBack);

    interface GetCodeCallBack {
        void onGetCodeSuccess(String code);

        void onGetCodeFail(String msg);
    }

    interface GetCodeLocalCallBack {
        void onGetCodeSuccess(boolean hasCode, String code);

        void onGetCodeFail(String msg);
    }
}
