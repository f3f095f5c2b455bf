/*
 * Holds a name behind a getter only; no code in this class assigns it.
 */
package com.zallarix.ccplayer.servicemodules.family.data;

public class FamilyNameHolder {
    private String name;

    public String getName() {
        return name;
    }
}
