package com.zallarix.ccplayer.servicemodules.emotion;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.widget.emotionkbd.EmotionKeyboard;

/**
 * Builds what an emotion panel shows from the names of its emoji series.
 */
public class EmotionBuilders {

    public static EmotionKeyboard create(String[] seriesNames) {
        return EmojiManager.createPanel(seriesNames);
    }

}
