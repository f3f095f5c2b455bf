package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

/**
 * 贴吧: 登录是否失效的模型
 */
public class LoginEventModel {

}
