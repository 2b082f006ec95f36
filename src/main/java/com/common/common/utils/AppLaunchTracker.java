/*
 * Tracks app launch statistics in persisted preferences: launch counts per version and per day,
 * the previous launch timestamp, the first-play time, the play count, and two running day
 * counters. A lazily created singleton reads the version count and records the launch time when it
 * is constructed. recordVersionLaunch then raises the version count and the daily count.
 * getLaunchDays derives the day number from the stored first-play time in seconds and caches it in
 * milliseconds in firstLaunchTimeMillis, which getPlainLaunchDay24h reads. If getLaunchDays has
 * not run yet, the 24-hour period stays 1. Both day counters pass through isValidLaunchDay, which
 * can switch tracking off for this instance.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;

import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 应用启动跟踪器
 * 负责跟踪应用的启动次数、天数等信息
 */
public class AppLaunchTracker {
    // 版本启动次数
    private int versionLaunchCount = 0;

    // 单例实例
    private static volatile AppLaunchTracker instance;

    /**
     * Null until loaded from "DBT_PLAIN_LAUNCH_24h_DAY". Starts at 1 and rises by one each time a
     * later 24-hour period is seen.
     */
    private Integer plainLaunchDay24h;

    /**
     * Highest day number accepted so far, mirrored in "DBT_CURRENT_LAUNCH_DAY". Null until
     * isValidLaunchDay loads or seeds it.
     */
    private Integer currentLaunchDay;
    /**
     * Starts at 1 and rises by one whenever the day number advances, mirrored in
     * "DBT_PLAIN_LAUNCH_DAY".
     */
    private Integer plainLaunchDay;

    /**
     * Highest 24-hour period index seen, mirrored in "DBT_CURRENT_LAUNCH_24h_DAY".
     */
    private Integer currentLaunchDay24h;

    /**
     * Once false it stays false for this instance. It is not persisted, so each new process
     * decides again.
     */
    private boolean dayTrackingEnabled = true;

    /**
     * Set only by getLaunchDays and stays 0 until that method runs.
     */
    private long firstLaunchTimeMillis;

    // 当日启动次数
    private int todayLaunchCount = 0;

    // 是否是当日首次启动
    private boolean isFirstLaunch ;

    /**
     * 记录当日的启动次数
     * @param context 上下文
     */
    private void incrementLaunchDayCount(Context context){
        // The key includes the launcher-day value, so each new day starts its count from the
        // default 0.
        String key = "UpdateUserLauncherCount_" + BaseActivityHelper.getLauncherDays(context);
        todayLaunchCount = UserAppHelper.getSharePrefParamIntValue(key, 0);
        // This flag is only ever set to true and never cleared, so it reports whether any call on
        // this instance found a zero count.
        if (todayLaunchCount == 0) {
            // 首次启动
            isFirstLaunch = true;
        }
        // 更新启动次数
        todayLaunchCount += 1;
        UserAppHelper.setSharePrefParamIntValue(key, todayLaunchCount);

    }

    /**
     * 获取单例实例
     * @return AppLaunchTracker实例
     */
    public static AppLaunchTracker getInstance() {
        // Double-checked locking. The volatile field makes a thread that skips the lock see a
        // fully constructed instance.
        if (instance == null) {
            synchronized (AppLaunchTracker.class) {
                if (instance == null) {
                    instance = new AppLaunchTracker();
                }
            }
        }
        return instance;
    }

    // 最后启动时间戳
    private long lastLaunchTime = 0;

    // 私有构造函数
    private AppLaunchTracker() {
        // Uses the current application rather than a passed context. The count read here is
        // replaced when recordVersionLaunch runs.
        String versionName = UserAppHelper.getVersionName(UserAppHelper.curApp());
        String key = "UpdateUserLauncherCount_" + versionName;
        versionLaunchCount = UserAppHelper.getSharePrefParamIntValue(key, 0);

        // 记录启动时间
        recordLaunchTime();
    }

    /**
     * 获取累计游戏次数
     * @param context 上下文
     * @return 游戏次数，context为空时返回0
     */
    public static int getPlayTimes(Context context) {
        // A null context yields 0. With a context the result is at least 1.
        if (context == null) {
            return 0;
        }
        // For the game app type the value is only read from PreferenceStore and never written, and
        // 1 is reported when nothing is stored.
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
            int playTimes = PreferenceStore.getInstance(context).getInt("user_playTimes", 0);
            return playTimes != 0 ? playTimes : 1;
        }
        int playTimes = UserAppHelper.getSharePrefParamIntValue("user_playTimes", 0);
        // Migration runs only when the main store holds 0 and the asset "oldVersion.txt" exists.
        // The old value is copied even when it is also 0.
        if (playTimes == 0 && hasAssetFile("oldVersion.txt")) {
            // 旧版本数据迁移到新存储
            playTimes = PreferenceStore.getInstance(context).getInt("user_playTimes", 0);
            UserAppHelper.setSharePrefParamIntValue("user_playTimes", playTimes);
        }
        // A zero count is persisted as 1, so later calls return the stored 1 instead of writing
        // again.
        if (playTimes == 0) {
            UserAppHelper.setSharePrefParamIntValue("user_playTimes", 1);
            return 1;
        }
        return playTimes;
    }

    /**
     * 获取首次游戏时间
     * @param context 上下文
     * @return 首次游戏时间（秒），context为空时返回0
     */
    public static int getFirstPlayTime(Context context) {
        if (context == null) {
            return 0;
        }
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
            int firstPlayTime = PreferenceStore.getInstance(context).getInt("user_firstPlayTime", 0);
            // Values are seconds since the epoch. On this path an unset value returns the current
            // time without storing it, so the result changes from call to call.
            return firstPlayTime == 0 ? (int) (System.currentTimeMillis() / 1000L) : firstPlayTime;
        }
        // Stored as an int of seconds, widened to long here and cast back to int on return.
        long firstPlayTime = UserAppHelper.getSharePrefParamIntValue("user_firstPlayTime", 0);
        if (firstPlayTime == 0L && hasAssetFile("oldVersion.txt")) {
            // 旧版本数据迁移到新存储
            firstPlayTime = PreferenceStore.getInstance(context).getInt("user_firstPlayTime", 0);
            UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstPlayTime);
        }
        // The first call with nothing stored saves the current second, and later calls return that
        // same value.
        if (firstPlayTime == 0L) {
            firstPlayTime = System.currentTimeMillis() / 1000L;
            UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstPlayTime);
        }
        return (int) firstPlayTime;
    }

    /**
     * 记录启动时间
     * 读取上次启动时间，并保存本次启动时间
     */
    public void recordLaunchTime() {
        // The previous value is read before being overwritten, so getLastLaunchTime reports the
        // prior launch, or 0 if none was stored.
        lastLaunchTime = SharedPreferencesUtil.getInstance().getLong("AppLastLaunchTime", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Writes only when the clock moved forward, so a clock set back keeps the later stored
        // time.
        if (currentTimeMillis > lastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong("AppLastLaunchTime", currentTimeMillis);
        }
        LogUtil.log("COM-AppLuncherDay","appLastLaunchTime.>"+lastLaunchTime+"<..curTime..>"+currentTimeMillis);
    }

    /**
     * 获取计算好的真实启动天数
     * @param context 上下文
     * @return  启动天数，0表示无法计算启动天数
     */
    public int getLaunchDays(Context context) {
        if (context == null) {
            // A null argument falls back to the application context. The method returns 0 only if
            // both are null or the stored time is negative.
            context = UserAppHelper.curApp();
        }
        if (context == null) {
            return 0;
        }
        // 获取当前时间戳
        long currentTimeMillis = System.currentTimeMillis();
        //获取当前时间戳所在的时区
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

        // 获取首次启动时间戳
        long firstLaunchTime = 0;
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
            // Multiplying by 1000L does the arithmetic in long, so converting seconds to
            // milliseconds cannot overflow int.
            firstLaunchTime = PreferenceStore.getInstance(context).getInt("user_firstPlayTime",0) * 1000L;
        } else {
            // Holds seconds here and is converted to milliseconds at the end of this branch.
            firstLaunchTime = UserAppHelper.getSharePrefParamIntValue("user_firstPlayTime", 0);

            if (firstLaunchTime == 0 && hasAssetFile("oldVersion.txt")) {
                // 旧版本数据迁移到新存储
                firstLaunchTime = PreferenceStore.getInstance(context).getInt("user_firstPlayTime",0);
                UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstLaunchTime);
            }
            // With nothing stored, the current second is saved, so this branch never leaves
            // firstLaunchTime at 0.
            if (firstLaunchTime == 0) {
                firstLaunchTime = System.currentTimeMillis()/1000;
                UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstLaunchTime);
            }
            firstLaunchTime *= 1000;
        }
        // Cached for getPlainLaunchDay24h, which measures 24-hour periods from this instant.
        firstLaunchTimeMillis = firstLaunchTime;
        // 没有首次启动时间时，记录日志
        if (firstLaunchTime == 0) {
            String format = CommonUtil.date2TimeStamp(currentTimeMillis, "yyyy-MM-dd HH:mm:ss", timeZone);
            UserAppHelper.LogD("COM-AppLuncherDay", String.format(Locale.ENGLISH,"首次运行，记录时间:%s", format));
            // 首次启动计为第1天
            return 1;
        } else if (firstLaunchTime > 0) {
            // 计算启动天数
            int launchDays = CommonUtil.getIntervalDay(firstLaunchTime, currentTimeMillis) + 1;
            String launchFormat = CommonUtil.date2TimeStamp(firstLaunchTime, "yyyy-MM-dd HH:mm:ss", timeZone);
            String currentFormat = CommonUtil.date2TimeStamp(currentTimeMillis, "yyyy-MM-dd HH:mm:ss", timeZone);
            UserAppHelper.LogD("COM-AppLuncherDay", String.format(Locale.ENGLISH,"获取启动日期，首次运行时间:%s, 当前时间:%s", launchFormat, currentFormat));
            return launchDays;
        } else {
            // 首次启动时间异常
            return 0;
        }

    }

    /**
     * 判断资源是否存在
     * @param fileName assets下文件的路径
     * @return boolean  true:存在   false:不存在
     */
    private static boolean hasAssetFile(String fileName) {
        // Opening the stream is the existence test. Any exception, including a missing file, is
        // logged and yields false.
        AssetManager assetManager = UserAppHelper.curApp().getAssets();
        try {
            //获取文件的输入流
            InputStream inputStream = assetManager.open(fileName);
            //根据输入流判断文件是否存在
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("COM-AppLuncherDay",fileName+"不存在");
            return false;
        }
    }
    /**
     * 按自然日累计启动天数
     * @param currentDays 当前启动天数
     * @return 经过处理的启动天数，不统计时返回0
     */
    public int getPlainLaunchDay(int currentDays){
        // Returns 0 when tracking is off, and leaves currentLaunchDay loaded whenever it passes.
        if(!isValidLaunchDay(currentDays)){
            return 0;
        }
        //  获取本地记录的累计启动天数
        if(plainLaunchDay==null){
            int storedDay = SharedPreferencesUtil.getInstance().getInt("DBT_PLAIN_LAUNCH_DAY", -1);
            // The first call ever seeds the counter with 1 and persists it.
            if(storedDay == -1){
                plainLaunchDay = 1;
                SharedPreferencesUtil.getInstance().setInt("DBT_PLAIN_LAUNCH_DAY", plainLaunchDay);
            } else {
                plainLaunchDay = storedDay;
            }
        }
        // 判断启动天数大于当前记录的日期，更新当前日期和启动日期
        if(currentDays>currentLaunchDay){
            currentLaunchDay = currentDays;
            // 更新当前日期到本地
            SharedPreferencesUtil.getInstance().setInt("DBT_CURRENT_LAUNCH_DAY", currentLaunchDay);
            // 更新计算的天数
            plainLaunchDay +=1;
            // 更新计算的启动日期到本地
            SharedPreferencesUtil.getInstance().setInt("DBT_PLAIN_LAUNCH_DAY", plainLaunchDay);
        }
        return plainLaunchDay;
    }

    /**
     * Lazily loads currentLaunchDay. Returns false only when tracking is disabled or gets disabled
     * here.
     */
    public boolean isValidLaunchDay(int currentDays){
        if(!dayTrackingEnabled){
            return false;
        }

        if(currentLaunchDay==null){
            //  获取本地记录的启动日期
            int storedDay = SharedPreferencesUtil.getInstance().getInt("DBT_CURRENT_LAUNCH_DAY", -1);
            if(storedDay == -1) {
                // When nothing is stored and the first day number seen is, for example, 7,
                // counting never starts for this process.
                if(currentDays!=1){
                    // 首次记录时不是第1天，停止统计
                    dayTrackingEnabled = false;
                    return false;
                }
                // 设置本地日期
                SharedPreferencesUtil.getInstance().setInt("DBT_CURRENT_LAUNCH_DAY", currentDays);
                currentLaunchDay = currentDays;
            } else {
                currentLaunchDay = storedDay;
            }
        }
        return true;
    }

    /**
     * 按距首次启动的24小时周期累计启动天数
     * @param currentDays 当前启动天数
     * @return 经过处理的启动天数，不统计时返回0
     */
    public int getPlainLaunchDay24h(int currentDays){
        if(!isValidLaunchDay(currentDays)){
            return 0;
        }

        // 1-based index of the 24-hour period since the first launch.
        int currentPeriod24h = 1;

        if(firstLaunchTimeMillis!=0) {
            // Elapsed milliseconds divided by 86400 and then by 1000 gives whole days. For
            // example, 30 hours elapsed gives 1 whole day, plus 1, which is period 2.
            currentPeriod24h = (int) (((System.currentTimeMillis() - firstLaunchTimeMillis)/86400)/1000)+1;
        }
        // A clock earlier than the first launch gives a period of 0 or less, which is clamped to
        // 1.
        if(currentPeriod24h<=0){
            currentPeriod24h = 1;
        }

        if(currentLaunchDay24h==null) {
            int day = SharedPreferencesUtil.getInstance().getInt("DBT_CURRENT_LAUNCH_24h_DAY", -1);
            // The first call ever records the current period as the baseline without raising the
            // counter.
            if (day == -1) {
                currentLaunchDay24h = currentPeriod24h;
                // 更新当前日期到本地
                SharedPreferencesUtil.getInstance().setInt("DBT_CURRENT_LAUNCH_24h_DAY", currentLaunchDay24h);
            } else {
                currentLaunchDay24h = day;
            }
        }

        //  获取本地记录的累计启动天数
        if(plainLaunchDay24h==null){
            int storedDay = SharedPreferencesUtil.getInstance().getInt("DBT_PLAIN_LAUNCH_24h_DAY", -1);
            if(storedDay == -1) {
                plainLaunchDay24h = 1;
                SharedPreferencesUtil.getInstance().setInt("DBT_PLAIN_LAUNCH_24h_DAY", plainLaunchDay24h);
            } else  {
                plainLaunchDay24h = storedDay;
            }
        }
        // 判断启动天数大于当前记录的日期，更新当前日期和启动日期
        if(currentPeriod24h > currentLaunchDay24h){
            currentLaunchDay24h = currentPeriod24h;
            // 更新当前日期到本地
            SharedPreferencesUtil.getInstance().setInt("DBT_CURRENT_LAUNCH_24h_DAY", currentLaunchDay24h);
            // 更新计算的天数
            plainLaunchDay24h +=1;
            // 更新计算的启动日期到本地
            SharedPreferencesUtil.getInstance().setInt("DBT_PLAIN_LAUNCH_24h_DAY", plainLaunchDay24h);
        }
        return plainLaunchDay24h;
    }

    /**
     * 记录当前版本启动了的次数
     * @param context 上下文
     */
    public void recordVersionLaunch(Context context) {
        // Re-reads the stored count using the given context's version name, replacing the value
        // loaded by the constructor.
        String versionName = UserAppHelper.getVersionName(context);
        String key = "UpdateUserLauncherCount_" + versionName;
        versionLaunchCount = UserAppHelper.getSharePrefParamIntValue(key, 0);

        // 更新版本启动次数
        versionLaunchCount += 1;
        UserAppHelper.setSharePrefParamIntValue(key, versionLaunchCount);

        // 记录当日启动次数
        incrementLaunchDayCount(context);
        UserAppHelper.LogD("COM-AppLuncherDay", versionName + "版本启动" + versionLaunchCount +
                "次, " + "当前启动" + todayLaunchCount + "次");
    }

    /**
     * 是否是当日首次启动
     * @return true:当日首次启动
     */
    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    /**
     * 获取当前版本启动次数
     * @return 当前版本启动次数
     */
    public int getVersionLaunchCount() {
        return versionLaunchCount;
    }

    /**
     * 获取上一次启动的时间戳
     * @return 上一次启动的时间戳（毫秒）
     */
    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    /**
     * 获取非安装版本启动的次数
     * @return 非安装版本启动的次数
     */
    public int getNonInstallLaunchCount() {
        // Returns 0 for the install version; otherwise returns the count last loaded or recorded.
        if (BaseActivityHelper.isInstallVersion(UserAppHelper.curApp())) {
            return 0;
        }
        return versionLaunchCount;
    }

    /**
     *  两个启动条件都满足时返回true
     * @return 是否放开
     */
    public boolean isLaunchGateOpen(){
        // Both conditions are evaluated before they are combined, so each check runs even when the
        // first one fails.
        boolean day = LaunchGate.getInstance().isDayConditionMet(UserAppHelper.curApp());
        boolean count = LaunchGate.getInstance().isCountConditionMet(UserAppHelper.curApp());
        return day&&count;
    }
}
