/*
 * Fixed set of the tag names that become list rows, filled in the constructor. It contains 11
 * names and leaves out TAG_EXT and TAG_DIVIDER.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import java.util.HashSet;

final class TagSet extends HashSet<String> {

    TagSet() {
        add(TagModel.TAG_TITLE);
        add(TagModel.TAG_HEADER);
        add(TagModel.TAG_TEXT);
        add(TagModel.TAG_IMAGE);
        add(TagModel.TAG_GATHER);
        add(TagModel.TAG_FOOTER);
        add(TagModel.TAG_VOTE);
        add(TagModel.TAG_USER);
        add(TagModel.TAG_BANNER);
        add(TagModel.TAG_LINK);
        add(TagModel.TAG_GATHER_DETAIL);
    }
}
