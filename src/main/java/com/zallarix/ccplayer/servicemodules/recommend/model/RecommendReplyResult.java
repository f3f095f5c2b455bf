package com.zallarix.ccplayer.servicemodules.recommend.model;

import java.io.Serializable;

/**
 * The hot reply floor ("reply") that a recommend card's ExtInfo carries. No screen reads its fields
 * yet, so it holds none.
 */
public class RecommendReplyResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
