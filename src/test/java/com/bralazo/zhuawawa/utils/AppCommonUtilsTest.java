/*
 * Checks AppCommonUtils' stored values, covering the fallbacks it gives with no login, what it
 * returns after the demo login, and the "only grow" rule of two counters. It also checks
 * StringUtil.countStr.
 */
package com.bralazo.zhuawawa.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bralazo.zhuawawa.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppCommonUtilsTest {

    @Test
    public void maxMessageAndNewWaWaOnlyGrow() {
        // With nothing stored, both counters read 1.
        assertEquals("1 1", AppCommonUtils.getMaxMessage() + " " + AppCommonUtils.getNewWaWa());
        // Ids are compared as numbers, so "100" beats "99"; compared as strings, "99" would win.
        // The results are 100 and 30.
        for (String id : new String[]{"12", "9", "100", "99"}) AppCommonUtils.setMaxMessage(id);
        for (String id : new String[]{"30", "4"}) AppCommonUtils.setNewWaWa(id);
        assertEquals("100 30", AppCommonUtils.getMaxMessage() + " " + AppCommonUtils.getNewWaWa());
    }

    private static String user() {
        // Six fields joined by spaces, so an empty value shows as a doubled space.
        return AppCommonUtils.getLoacalToken().isEmpty() + " " + AppCommonUtils.getLoacalId() + " "
                + AppCommonUtils.getLoacalBalance() + " " + AppCommonUtils.getLoaclChatToken() + " "
                + AppCommonUtils.getLoaclPay_amount() + " " + AppCommonUtils.getUserScore();
    }

    @Test
    public void userGettersFallBackWithoutALoginAndReadTheStoredOne() {
        // Without a login: the token is empty, id, balance and chat token are empty (hence four
        // spaces), and pay amount and score are 0.
        assertEquals("true    0 0", user());
        assertNull(AppCommonUtils.getLoacalUserInfo());
        assertEquals("1 1 0", AppCommonUtils.getLoacalMusic() + " " + AppCommonUtils.getLoacalSoundEffect()
                + " " + AppCommonUtils.getShowRedPag());

        TestSupport.loginDemo();
        String uid = ApiServer.uid(ApiServer.DEMO_MOBILE);
        assertEquals(uid, ApiServer.uidOfToken(AppCommonUtils.getLoacalToken()));
        // Overrides the balance stored at login, so the line below reads 77.
        AppCommonUtils.setLoaclBalance("77");
        assertEquals("false " + uid + " 77 chat-" + uid + " 160 300", user());
        // Removing the user info brings back exactly the no-login fallbacks.
        AppCommonUtils.removeLoacalUserInfo();
        assertEquals("true    0 0", user());
    }

    @Test
    public void countStrCountsNonOverlappingMatches() {
        // Matches do not overlap, so "aaaa" holds "aa" twice, not three times; an empty pattern
        // counts 0.
        assertEquals(2, StringUtil.countStr("aaaa", "aa"));
        assertEquals(2, StringUtil.countStr("3,7,9", ","));
        assertEquals(0, StringUtil.countStr("12", ","));
        assertEquals(0, StringUtil.countStr("abc", ""));
    }
}
