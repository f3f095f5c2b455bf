/*
 * Names of the events exchanged over the bridge between the app and the JavaScript of a loaded web
 * page, kept as string constants. Entries above the Java-to-JavaScript header are events the page
 * raises toward the app, and those below it are events the app sends to the page. Constants
 * without a modifier are package-private and usable only inside this package, while the public
 * ones can also be referenced from other packages.
 */
package com.zallarix.ccplayer.servicemodules.community;

/**
 * Holds only static final String fields and no methods, so every value is a compile-time constant.
 * Naming styles vary between entries: ClickArticle and ClickArticleUrl begin with a capital
 * letter, the gleaning entries use underscores, and the rest are lower camel case, so each value
 * must be copied exactly.
 */
public class JSBridgeEventConstant {

    /**接收，初始化事件*/
    static final String EVENT_RECEIVE_INIT = "onDOMContentLoaded";

    /**接收，分享事件*/
    static final String EVENT_RECEIVE_SHARE = "onShareArticle";

    /**接收，分享视频*/
    static final String EVENT_RECEIVE_SHARE_VIDEO = "shareVideo";

    /**接收，点赞视频*/
    static final String EVENT_RECEIVE_PRAISE_VIDEO = "praiseVideo";

    /**接收，收藏视频*/
    static final String EVENT_RECEIVE_COLLECT_VIDEO = "collectVideo";

    /**接收，推荐视频*/
    static final String EVENT_RECEIVE_RECOMMEND_VIDEO = "recommendVideo";

    /**接收，wjwx 事件*/
    static final String EVENT_SEND_WJWX = "wjwxHandler";

    /**接收，发送评论*/
    static final String EVENT_RECEIVE_COMMENT = "commentHandler";

    /**接收，底部信息*/
    static final String EVENT_RECEIVE_COMMON = "articleDetailHandler";

    /**接收，游戏标签*/
    static final String EVENT_RECEIVE_TAG = "tag";

    /**接收，预览图片*/
    static final String EVENT_RECEIVE_PREVIEW_IMG = "previewImage";

    /**接收，点击游戏标签*/
    static final String EVENT_RECEIVE_CLICK_TAG = "clickTag";

    /**接收，点击文章*/
    static final String EVENT_RECEIVE_CLICK_ARTICLE = "ClickArticle";

    /**接收，缓冲视频*/
    static final String EVENT_RECEIVE_CACHE_VIDEO = "cacheVideo";

    /**接收，黄页轮播界面*/
    public static final String  EVENT_RECEIVE_CREATE_GAME  = "createGame";

    /** 找卡片，领卡卡片详情  其他人*/
    static final String EVENT_GLEANING_UPDATE = "gleaning_update";
    /** 找卡片，认领中的卡片详情  自己*/
    public static final String  EVENT_RECEIVE_ASK_FOR_CARD = "gleaning_claim";
    /** 找卡片，赠送中的卡片详情 自己*/
    public static final String  EVENT_RECEIVE_GIFT_CARD = "gleaning_give";
    /** 找卡片，跳转找卡详情*/
    public static final String  EVENT_RECEIVE_CLICK_ARTICLE_URL = "ClickArticleUrl";
    /** 找卡片，跳转创建家族*/
    public static final String  EVENT_CREATE_FAMILY   = "createFamily";
    /**打开福利社区 | 留言板*/
    static final String EVENT_RECEIVE_YELLOW = "goToWelfareCommunity";
    /**点击故事计划Button的点击事件*/
    public static final String  EVENT_RECEIVE_JOIN_STORY_ACTIVITY  = "joinStoryActivity";
    /**app下载启动*/
    public static final String  EVENT_RECEIVE_DOWNLOAD_APK         = "downloadApk";

    /**通知刷新用户数据*/
    public static final String  UPDATE_USER_INFO  = "updateUserInfo";

    // ========================================  iOS  ===============================================
    /** 推荐段落信息*/
    static final String EVENT_RECEIVE_RECOMMEND_INFO = "recommendInfo";

    //  ======================================  Java 对 JavaScript  app向web端发送消息===================================================

    /**点击了点赞按钮，向游戏攻略传值，改变顶部大拇指的状态*/
    static final String EVENT_SEND_FAVOR = "favor";
    /**点击了收藏按钮，向游戏攻略传值，改变右上角收藏键的状态*/
    static final String EVENT_SEND_COLLECT = "collect";

    /**滚动至评论的位置*/
    static final String EVENT_SEND_SCROLL_COMMENT = "scrollToComment";
    /**滚动至评论输入框的位置，并弹出软键盘*/
    static final String EVENT_SEND_INPUT_COMMENT = "inputComment";
    /**点击了评论信息，发送给js，传递评论列表*/
    static final String EVENT_SEND_COMMENT = "comment";
    /**
     * Part of the app-to-web group; its value differs from EVENT_SEND_COMMENT's only by the send
     * prefix, so the two are easy to confuse.
     */
    static final String EVENT_SEND_SEND_COMMENT = "sendComment";

}
