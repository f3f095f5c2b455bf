package com.zallarix.ccplayer.servicemodules.login.events;

/**
 * Signed in elsewhere (another login screen); an open login screen is done.
 */
public class LoginSuccessEvent {
}
