package com.zallarix.ccplayer.servicemodules.emoji;

import com.zallarix.ccplayer.servicemodules.emotion.Emotion;
import com.zallarix.ccplayer.servicemodules.emotion.EmotionItem;

/**
 * One emoji of a series: its picture (uri such as "drawable://name"), the text it stands for in a
 * message (such as "[色]"), the series it belongs to, and its media type (0 a small emoji, 2 a big
 * one).
 */
public class EmojiItem implements Emotion, EmotionItem {

    private final int mediaType;
    private final String uri;
    private final String text;
    private final String categoryId;

    public EmojiItem(int mediaType, String uri, String text, String categoryId) {
        this.mediaType = mediaType;
        this.uri = uri;
        this.text = text;
        this.categoryId = categoryId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getCode() {
        return text;
    }

    public String getCategoryId() {
        return categoryId;
    }

}
