package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.data.UserStore;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void signInSavesUserAndOpensRescueScreen() throws Exception {
        assertEquals(RescueActivity.class.getName(), signIn().getComponent().getClassName());
        assertEquals(116280, UserStore.getUser().getUSER_ID());
    }
}
