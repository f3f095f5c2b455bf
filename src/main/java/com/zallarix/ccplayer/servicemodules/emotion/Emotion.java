package com.zallarix.ccplayer.servicemodules.emotion;

/**
 * An emotion of the emotion panel, by the code that stands for it in a post (such as "[色]").
 */
public interface Emotion {

    String getCode();

}
