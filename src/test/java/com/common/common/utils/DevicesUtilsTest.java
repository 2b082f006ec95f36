/*
 * Tests DevicesUtils's country lookup and device ids, and UnionIdUtils's Toutiao id. The country
 * code comes from CountryServer once and then from a cache; the device id and the MAC stay empty
 * until PrivacyPolicyNavigator records an agreement.
 */
package com.common.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.common.common.UserApp;
import com.common.game.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import privacy.PrivacyPolicyNavigator;
import servers.CountryServer;
import servers.StandInServers;

/** Device facts and ids. */
@RunWith(RobolectricTestRunner.class)
public class DevicesUtilsTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    @Test
    public void onlineCountryCodeComesFromTheLookupOnceThenFromTheCache() {
        AppStartTest.start();
        AtomicReference<String> first = new AtomicReference<>();
        DevicesUtils.fetchOnlineCountryCode(first::set);
        AppStartTest.idleUntil(() -> first.get() != null, 5000);
        assertEquals("us", first.get());
        // The request count after the first lookup; the second lookup must leave it unchanged.
        int asked = CountryServer.requests.get();

        AtomicReference<String> second = new AtomicReference<>();
        DevicesUtils.fetchOnlineCountryCode(second::set);
        // The cached answer is delivered at once, without running the looper.
        assertEquals("us", second.get());
        assertEquals(asked, CountryServer.requests.get());
    }

    @Test
    public void deviceIdWaitsForThePrivacyAnswerThenStaysTheSame() {
        AppStartTest.start();
        PrivacyPolicyNavigator.setAgreed(false, false);
        // With the policy not agreed, the device id and the MAC both read as empty strings.
        assertEquals("", DevicesUtils.getDeviceId(false));
        assertEquals("", DevicesUtils.getLocalMac(null));

        PrivacyPolicyNavigator.setAgreed(true, false);
        String id = DevicesUtils.getDeviceId(false);
        assertFalse(id.isEmpty());
        // Once agreed, the id is not empty and a second read returns the same value.
        assertEquals(id, DevicesUtils.getDeviceId(false));
    }

    @Test
    public void aToutiaoIdThatIsNotANumberKeepsTheStoredOne() {
        AppStartTest.start();
        UnionIdUtils.setToutiaoId(UserApp.curApp(), "42");
        // A value that is not a number is ignored, so the stored 42 stays.
        UnionIdUtils.setToutiaoId(UserApp.curApp(), "abc");
        assertEquals(42, UnionIdUtils.getToutiaoId(UserApp.curApp()));
    }
}
