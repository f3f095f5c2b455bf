package com.zallarix.ccplayer.servicemodules.emotion;

/**
 * An emotion of the emotion panel, by the text that stands for it in a post (such as "[色]").
 */
public interface EmotionItem {

    String getText();

}
