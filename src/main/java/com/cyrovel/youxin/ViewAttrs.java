package com.cyrovel.youxin;

/**
 * The styleable attributes some views read under this name; they are aapt's R.styleable ones.
 */
public final class ViewAttrs {

    private ViewAttrs() {
    }

    public static final class Styleable {

        /** 0 pendant size, 1 avatar size, 2 border width, 3 border colour, 4 title colour,
         * 5 title size, 6 subtitle colour, 7 subtitle size. */
        public static final int[] AvatarPendantView = R.styleable.AvatarPendantView;

        private Styleable() {
        }
    }
}
