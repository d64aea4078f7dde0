package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sdkbackend.Account;

public class LoginTest extends GameTestBase {

    @Test
    public void registerLogsInAsTheNewAccount() {
        launchAndInit();
        String email = registerAndLogin();
        Account account = server.accountByEmail(email);
        assertEquals(account.getUserId(), game.login[0]);
        assertEquals(account.getUsername(), game.login[1]);
        assertTrue(game.login[2].length() > 0);
        assertEquals("1", game.login[3]);
    }
}
