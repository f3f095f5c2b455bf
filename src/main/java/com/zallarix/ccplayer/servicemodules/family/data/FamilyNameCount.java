/*
 * Immutable pair of a name and an integer count, both fixed by the constructor and readable
 * through getters.
 */
package com.zallarix.ccplayer.servicemodules.family.data;

public class FamilyNameCount {
    private String name;
    private int count;

    public FamilyNameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
