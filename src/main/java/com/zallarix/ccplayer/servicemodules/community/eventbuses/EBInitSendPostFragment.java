package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * 初始化发帖的Fragment的事件
 */
public class EBInitSendPostFragment {
}
