/*
 * Tests AppLaunchTracker's launch and day counts as the start and later calls leave them in
 * SharedPreferencesUtil and the game's user defaults. The version count is kept under
 * "UpdateUserLauncherCount_" plus the version name, so a new version counts again from one while
 * the install version stays.
 */
package com.common.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.game.AppStartTest;
import com.utils.CCUserDefaultUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import servers.StandInServers;

/** Launch counters. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTrackerTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    @Test
    public void theStartCountsTheLaunchOfThisVersionAndOfToday() {
        AppStartTest.start();
        AppLaunchTracker tracker = AppLaunchTracker.getInstance();
        // The start itself counts the first launch of this version.
        assertEquals(1, tracker.getVersionLaunchCount());
        String versionKey = "UpdateUserLauncherCount_" + UserAppHelper.getVersionName(UserApp.curApp());
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt(versionKey, 0));

        tracker.recordVersionLaunch(UserApp.curApp());
        assertEquals(2, tracker.getVersionLaunchCount());
        // The literal key shows the test app's version name is "1"; the extra recordVersionLaunch
        // raised it to 2.
        assertEquals(2, SharedPreferencesUtil.getInstance().getInt("UpdateUserLauncherCount_1", 0));
    }

    @Test
    public void launchDaysCountFromTheFirstPlayTimeTheGameKeeps() {
        AppStartTest.start();
        // The game keeps first play time in seconds; three days back is launch day 4, since the
        // first day counts as 1, and LaunchGate gives the same time in milliseconds.
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 24 * 3600;
        CCUserDefaultUtils.batchCommits("[{\"k\":\"user_firstPlayTime\",\"o\":0,\"v\":" + threeDaysAgo + "}]");
        assertEquals(4, AppLaunchTracker.getInstance().getLaunchDays(UserApp.curApp()));
        assertEquals(threeDaysAgo * 1000, LaunchGate.getInstance().getFirstLaunchTime(UserApp.curApp()));
    }

    @Test
    public void intervalDaysAreCalendarDaysOfTheDeviceZone() {
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // Midnight UTC of the day holding 1700000000000 ms, plus 23 h, which is 23:00 that
            // day.
            long lateEvening = 1700000000000L - 1700000000000L % 86400000L + 23 * 3600000L;
            // Two hours later is 01:00 the next day, so 1 calendar day though only 2 h passed;
            // from 03:00 to 23:00 the same day is 0 despite 20 h.
            assertEquals(1, CommonUtil.getIntervalDay(lateEvening, lateEvening + 2 * 3600000L));
            assertEquals(0, CommonUtil.getIntervalDay(lateEvening - 20 * 3600000L, lateEvening));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void anUpdateKeepsTheInstallVersionAndCountsTheNewVersionFromOne() throws Exception {
        AppStartTest.start();
        UserApp app = UserApp.curApp();
        // Editing the package manager's version name imitates an update without reinstalling.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0";
        assertEquals("1.0", BaseActivityHelper.getInstallVersion(app));
        // A launch recorded under "1.0" first fixes the install version to it.
        AppLaunchTracker.getInstance().recordVersionLaunch(app);

        info.versionName = "1.1";
        AppLaunchTracker.getInstance().recordVersionLaunch(app);
        assertEquals("1.0", BaseActivityHelper.getInstallVersion(app));
        assertFalse(BaseActivityHelper.isInstallVersion(app));
        // After the update to "1.1" the version count restarts at 1, and that launch counts as one
        // non-install launch.
        assertEquals(1, AppLaunchTracker.getInstance().getVersionLaunchCount());
        assertEquals(1, AppLaunchTracker.getInstance().getNonInstallLaunchCount());
    }
}
