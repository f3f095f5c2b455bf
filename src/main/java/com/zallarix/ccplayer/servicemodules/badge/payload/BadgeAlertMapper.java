package com.zallarix.ccplayer.servicemodules.badge.payload;

import com.zallarix.ccplayer.servicemodules.community.models.AppAlert;

/**
 * EventBus event carrying the AppAlert of a server response (for example a new badge, type
 * "ShowMedalView") to HomeActivity, which shows it.
 */
public class BadgeAlertMapper {

    private final AppAlert alert;

    public BadgeAlertMapper(AppAlert alert) {
        this.alert = alert;
    }

    public static BadgeAlertMapper map(AppAlert alert) {
        return new BadgeAlertMapper(alert);
    }

    public static BadgeAlertMapper fromAlert(AppAlert alert) {
        return map(alert);
    }

    public AppAlert getAlert() {
        return alert;
    }
}
