package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.AppPrefs;
import com.common.common.ConfigReader;
import com.common.common.AppType;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppConfig;
import com.common.game.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.StandInServers;

/** The build constants, read by name, and assets/sdk.config. */
@RunWith(RobolectricTestRunner.class)
public class SdkConstantReaderTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    @Test
    public void theStartPicksTheReleaseConstantsAndTheirValuesAreRead() {
        AppStartTest.start();
        assertEquals("com.sdk.common.Constant", SdkConstantReader.ConstantclassName);
        // Each default is the opposite of the expected value, so a pref that was never written
        // fails the check instead of passing by default.
        assertTrue(AppPrefs.getBoolean("canPreInitNDStatisticSDK", false));
        assertFalse(AppPrefs.getBoolean("NDS_SEND_TO_TEST_SERVER", true));
        assertEquals(AppType.C_GAME_APP, UserAppHelper.getAppType());
    }

    @Test
    public void aMissingOrMistypedConstantGivesTheDefault() {
        AppStartTest.start();
        assertTrue(AppPrefs.getBoolean("noSuchConstant", true));
        assertEquals(5, SdkConstantReader.getAdsContantValueInt("showLog", 5));
        assertEquals("d", AppPrefs.getString("noSuchConstant", "d"));
    }

    @Test
    public void theChannelConfigComesFromSdkConfig() {
        AppStartTest.start();
        assertEquals("google", AppConfig.getInstance().getChannel());
        assertFalse(ConfigReader.getBoolean("IsBuildTest", true));
        // getValue takes no default, so an unknown key gives null.
        assertEquals(null, SdkConstantReader.getValue("noSuchKey"));
    }
}
