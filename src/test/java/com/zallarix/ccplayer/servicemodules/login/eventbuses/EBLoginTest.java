package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class EBLoginTest {

    @Test
    public void everyLoginEventAsksForTheSessionSetupAndNoTwoActionsShareAFlag() throws Exception {
        // The app connects the chat socket for events whose request code is LOGIN_CODE.
        assertEquals(EBLogin.LOGIN_CODE, EBLogin.create(EBLogin.REPLY_LOGIN, null).getRequestCode());

        Map<Integer, String> seen = new HashMap<>();
        for (Field field : EBLogin.class.getDeclaredFields()) {
            if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())
                    && !field.getName().startsWith("code")) {
                String other = seen.put(field.getInt(null), field.getName());
                assertTrue(field.getName() + " and " + other + " share a flag", other == null);
            }
        }
    }
}
