package com.zallarix.widget.emotionkbd;

import com.zallarix.ccplayer.servicemodules.emoji.SeriesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What an emotion panel shows: its emoji series (groups), in order.
 */
public class EmotionKeyboard {

    private final List<SeriesInfo> series;

    private EmotionKeyboard(List<SeriesInfo> series) {
        this.series = series;
    }

    public List<SeriesInfo> getSeries() {
        return series;
    }

    /** Builds a panel from its series; a missing (null) series is left out. */
    public static class Builder {

        private final List<SeriesInfo> series = new ArrayList<>();

        public Builder setSeries(List<SeriesInfo> list) {
            series.clear();
            if (list != null) {
                for (SeriesInfo info : list) {
                    if (info != null) {
                        series.add(info);
                    }
                }
            }
            return this;
        }

        public EmotionKeyboard build() {
            return new EmotionKeyboard(new ArrayList<>(series));
        }
    }
}
