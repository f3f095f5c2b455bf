package com.zallarix.ccplayer.servicemodules.discovery.models;

import java.io.Serializable;

/**
 * Response of /discover/options. The callers read nothing from it: on success the discovery list
 * is rebuilt from the cached dynamic config.
 */
public class WTDiscoverOpt implements Serializable {

    private static final long serialVersionUID = -2617705419876624721L;
}
