package com.zallarix.pushservice.sdk;

/**
 * How the app wants a notification message shown: whether at all, its title and text (null takes
 * the message's own), its small icon (0 takes the app's icon), sound and vibration.
 */
public class NotificationSettings {

    public boolean show = true;
    public String title;
    public String content;
    public int smallIcon;
    public boolean sound = true;
    public boolean vibrate = true;
}
