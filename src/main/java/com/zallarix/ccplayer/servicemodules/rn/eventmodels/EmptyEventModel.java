package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

/**
 * 贴吧: 不携带参数的事件模型, sendRedPacketHistory空调用或者字段不存在
 */
public class EmptyEventModel {

}
