package com.zallarix.ccplayer.servicemodules.login.models;

import java.io.Serializable;

/**
 * The data of the reply to a request for a verification code; the screens read only whether the
 * request went through, so it carries nothing they use.
 */
public class BindCodeModel implements Serializable {
    private static final long serialVersionUID = 1L;

}
