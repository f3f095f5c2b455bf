/*
 * Holds no data; parsing a "reply" object into it only marks that the key was present.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

/**
 * 贴吧: 评论事件的模型
 */
public class ReplyEventModel {

    public ReplyEventModel() {

    }
}
