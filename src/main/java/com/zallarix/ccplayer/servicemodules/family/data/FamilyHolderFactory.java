/*
 * create only returns a fresh instance; the class holds no state or other members.
 */
package com.zallarix.ccplayer.servicemodules.family.data;

public class FamilyHolderFactory {

    public static FamilyHolderFactory create(){
        return new FamilyHolderFactory();
    }
}
