/*
 * Factory whose create method returns a new instance on each call; it keeps no state.
 */
package com.zallarix.ccplayer.servicemodules.setting.factory;

public class SettingFactory {

    public static SettingFactory create() {
        return new SettingFactory();
    }
}
