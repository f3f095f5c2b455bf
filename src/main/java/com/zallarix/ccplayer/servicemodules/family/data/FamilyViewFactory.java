/*
 * create only returns a fresh instance; the class holds no state or other members.
 */
package com.zallarix.ccplayer.servicemodules.family.data;

public class FamilyViewFactory {

    public static FamilyViewFactory create(){
        return new FamilyViewFactory();
    }
}
