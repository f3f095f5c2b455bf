package com.zallarix.widget.marquee;

/**
 * Posted on the event bus when the marquee settings change; type tells what changed.
 */
public class EBMarquee {

    public final int type;

    public EBMarquee(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
