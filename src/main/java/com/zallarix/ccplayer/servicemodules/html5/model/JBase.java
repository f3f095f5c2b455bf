package com.zallarix.ccplayer.servicemodules.html5.model;

import java.io.Serializable;

/**
 * Base of the objects that the H5 pages hand to the app in their events.
 */
public class JBase implements Serializable {

    private static final long serialVersionUID = 1L;
}
