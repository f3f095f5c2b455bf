package com.cyrovel.youxin;

/**
 * The styleable attributes some views read under this name; they are aapt's R.styleable ones.
 */
public final class Attributes {

    private Attributes() {
    }

    public static final class Styleable {

        /** 0 the label of the expand link. */
        public static final int[] ExpandLongTextView = R.styleable.ExpandLongTextView;

        private Styleable() {
        }
    }
}
