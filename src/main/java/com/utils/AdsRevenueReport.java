/*
 * Takes each ad revenue amount and feeds it into three separate accumulators. The first runs only
 * after init() parses the ad_top_revenue online config into a day window and labelled limits. It
 * sums revenue within that window and sends a once-only event for each limit the running total has
 * newly crossed. The other two carry small amounts in SharedPreferences: one hands the total to
 * AdRevenueReporter once it reaches 0.01, and the other sends a client_ad_revenue event once it
 * reaches the ad_cumulative_revenue threshold. Window state is cached in fields and mirrored to
 * SharedPreferences, except lastLabel, which is rebuilt from the stored total.
 */
package com.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticUtils;
import com.common.common.utils.MetaValueParser;
import com.jh.utils.LogUtil;
import com.utils.AdsRevenueReport.AdsRevenueLtvBean.LimitLabelBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.statistics.Analytics;
import statistics.AdRevenueReporter;

/**
 * 侦测收益数据，上报累计收益分的辅助类
 */
public class AdsRevenueReport {

    private static final String TAG = "AdsRevenueReport";

    private static final String SP_LOCAL_VALUE = "sp_local_total_new_value";//本地存储的收益统计
    private static final String SP_LOCAL_AF_VALUE = "sp_local_total_af_new_value";//本地af存储的收益统计

    /**
     * Null until a new window starts. Until then the getter reads the stored value instead.
     */
    private Long accumulatedDay; // 起算日期
    /**
     * Null means not yet loaded from SharedPreferences; see cacheAccumulationRevenue.
     */
    private Float accumulatedRevenue; // 累计收益

    /**
     * Stays null when the config is empty or malformed, which turns off the limit tracking in
     * reportAdsRevenue.
     */
    private AdsRevenueLtvBean ltvBean; // ltv STID解析的的参数 （日、档位）
    /**
     * Keys of the levels already sent in the current window, each a label followed by its limit,
     * e.g. "b10.01". It is loaded before ltvBean is set, so it is non-null whenever tracking runs.
     */
    private List<String> uploadedList = null; // 以上传状态
    /**
     * Level last returned by getSatisfiedLimitLabel. It is held in memory only and compared by
     * reference, so it must be an element of ltvBean's list.
     */
    private LimitLabelBean lastLabel; // 上传过的值

    /**
     * STID 启动配置解析
     */
    public void init() {
        String ltvConfig = BaseActivityHelper.getOnlineConfigParams("ad_top_revenue");

        ltvConfig = MetaValueParser.parseString(ltvConfig, null);
        // ad_top：    1,b1_0.01,b2_0.02,b3_0.03,b4_0.04,b5_50 参数格式(正常数值大于零，小于等于天数)，b1..b2..标签，0.01、0.02金额
        if (!TextUtils.isEmpty(ltvConfig)) {
            String error = null;
            // Loads the uploaded keys here so they exist before any report can use them.
            cacheUploadedListString();
            // Example: "1,b1_0.01,b2_0.02" gives a 1-day window with b1 at 0.01 and b2 at 0.02.
            // Any empty field, non-number, or part without exactly one underscore aborts the whole
            // parse.
            String[] dataArray = ltvConfig.split(",");
            boolean success = true;
            int day = 0;
            List<LimitLabelBean> limitLabelList = new ArrayList<>();
            for (int i = 0; i < dataArray.length; i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(dataArray[0])) {
                        try {
                            // The day count is not range-checked. With 0 or less, no call falls
                            // inside the window, so each report starts a new one.
                            day = Integer.parseInt(dataArray[0]);
                        } catch (NumberFormatException e) {
                            success = false;
                            error = "Day format error! ads_ltv == " + ltvConfig;
                            break;
                        }
                    } else {
                        success = false;
                        error = "Day empty error! ads_ltv == " + ltvConfig;
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(dataArray[i])) {
                        String[] data = dataArray[i].split("_");
                        if (data.length == 2) {
                            String label = data[0];
                            String limit = data[1];
                            if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(limit)) {
                                float limitFloat = 0;
                                try {
                                    limitFloat = Float.parseFloat(limit);
                                } catch (NumberFormatException e) {
                                    success = false;
                                    error = "Limit format error! ads_ltv == " + ltvConfig;
                                    break;
                                }
                                // Levels keep config order, and getSatisfiedLimitLabel treats each
                                // limit as the start of a range that ends at the next limit, so
                                // limits must be listed in ascending order.
                                LimitLabelBean labelBean = new LimitLabelBean(label, limitFloat);
                                limitLabelList.add(labelBean);
                            } else {
                                success = false;
                                error = "Limit format error! ads_ltv == " + ltvConfig;
                                break;
                            }
                        } else {
                            success = false;
                            error = "Limit format error! ads_ltv == " + ltvConfig;
                            break;
                        }
                    } else {
                        success = false;
                        error = "Limit empty error! ads_ltv == " + ltvConfig;
                        break;
                    }
                }
            }
            // Only a complete parse replaces ltvBean; a failed one logs and keeps any earlier
            // value.
            if (success) {
                ltvBean = new AdsRevenueLtvBean(day, limitLabelList);
            } else {
                LogUtil.LogDByDebug(error);
            }
        }
    }

    ///////////////////////////////上报实现///////////////////////////////

    public void reportAdsRevenue(float revenue, int platId, String adzCode, String className, int precision) {
        LogUtil.LogDByDebug("reportAdsRevenue revenue == " + revenue);
        if (ltvBean != null) {
            // 1、大额收入回传
            List<LimitLabelBean> uploadLabels = addAccumulationForUploadLevels(revenue);
            if (uploadLabels != null && uploadLabels.size() > 0) {
                for (LimitLabelBean labelBean : uploadLabels) {
                    String event = "ads_revenue_" + ltvBean.getDays() + "days_" + labelBean.getLabel();
                    HashMap<String, Object> valMap = new HashMap<>();
                    valMap.put("att", true);
                    StatisticUtils.onNewEventOnlyOnce(event, valMap, new int[]{4, 3});
                }
            }
        }

        // 2、首先就是上次的本地数据
        float localValue = SharedPreferencesUtil.getInstance().getFloat(UserAppHelper.curApp(), SP_LOCAL_VALUE, 0f);
        // Amounts are carried across calls and restarts until they reach 0.01. Three reports of
        // 0.004 store 0.004 and then 0.008, and the third sends 0.012 with this call's platform
        // and placement, after which the store resets to 0.
        localValue += revenue;
        if (localValue < 0.01f) { //如果小于0.01就记录本地
            SharedPreferencesUtil.getInstance().setFloat(UserAppHelper.curApp(), SP_LOCAL_VALUE, localValue);
        } else {
            AdRevenueReporter.reportRevenue(localValue, platId, adzCode, className, precision);
            SharedPreferencesUtil.getInstance().setFloat(UserAppHelper.curApp(), SP_LOCAL_VALUE, 0f);
        }

        // 二、af上报，向上调整最小上报value值
        float localAfTotalValue = SharedPreferencesUtil.getInstance().getFloat(UserAppHelper.curApp(), SP_LOCAL_AF_VALUE, 0f);
        localAfTotalValue += revenue;
        String value = BaseActivityHelper.getOnlineConfigParams("ad_cumulative_revenue");
        float af_value = MetaValueParser.parseFloat(value, 0.01f);
        // A configured 0 is raised to 0.01 so that a zero setting does not send an event on every
        // call.
        if (af_value == 0) {
            af_value = 0.01f;
        }
        // The event carries the whole carried total, including this call, not just revenue.
        if (localAfTotalValue < af_value) { //小于上报阈值就记录本地
            SharedPreferencesUtil.getInstance().setFloat(UserAppHelper.curApp(), SP_LOCAL_AF_VALUE, localAfTotalValue);
        } else {
            LogUtil.LogDByDebug(af_value + " limit report localAfTotalValue == " + localAfTotalValue);
            HashMap<String, Object> map = new HashMap<>();
            map.put("att", true);
            map.put("af_revenue", localAfTotalValue);
            map.put("ad_platform", String.valueOf(platId));
            map.put("ad_source", className);
            map.put("ad_format", adzCode);
            map.put("precision_type", precision);
            map.put("af_currency", "USD");
            Analytics.reportEvent("client_ad_revenue", map, 3);
            SharedPreferencesUtil.getInstance().setFloat(UserAppHelper.curApp(), SP_LOCAL_AF_VALUE, 0f);
        }
    }

    ////////////////////////////大额回传///////////////////////////

    private static final String SP_LOCAL_ACCUMULATEDTIME_KEY = "FirebaseRevenueAccumulatedDayKey"; //存储累计到达标准的时间key
    private static final String SP_LOCAL_ACCUMULATE_KEY = "FirebaseRevenueAccumulatedNewKey"; //存储本地累计收益key
    private static final String SP_LOCAL_UPLOADED_KEY = "FirebaseRevenueUploadedListKey"; //存储已回传数据列表（b1,b2,b3...）

    /**
     * 因为回传是累计回传的，一次回传大于当前选项默认也回传包含的小选项
     * 所以一次回传会回传很多数据
     * <p>
     * 数据结构
     * LimitLabelBean {
     * String label; // 标签b1、b1、b2...
     * float limit;  // 限额
     * }
     */
    private List<LimitLabelBean> addAccumulationForUploadLevels(float revenue) {
        // Null means no new level was reached. Otherwise every level up to the one reached is a
        // candidate, since reaching b3 also means b1 and b2 were passed.
        LimitLabelBean labelBean = addAccumulationForUploadLevel(revenue);
        if (labelBean != null) {
            List<LimitLabelBean> result = new ArrayList<>();
            // 遍历ltvBean.data != null，遍历0～labelBean，索引≤labelBean index塞到List<LimitLabelBean>
            // index大或相等level检查是否包含在uploadedList，不包含塞到list封装list上传。
            int maxIndex = ltvBean.getData().indexOf(labelBean);
            for (int i = 0; i <= maxIndex; i++) {
                LimitLabelBean level = ltvBean.getData().get(i);
                String uploadKey = level.getLabel() + level.getLimit();
                // Example: with limits 0.01, 0.02 and 0.03, a total of 0.025 reaches b2 at index
                // 1. If "b10.01" is already stored, only b2 is returned and "b20.02" is appended.
                if (!uploadedList.contains(uploadKey)) {
                    result.add(level);
                    uploadedList.add(uploadKey);
                }
            }
            storeUploadedListString();
            return result;
        }
        return null;
    }

    /**
     * 上传最后满足的limit或者null
     */
    private LimitLabelBean addAccumulationForUploadLevel(float revenue) {
        // 按UTC+8计算的天数
        long daySinceEpoch = (System.currentTimeMillis() + 28800000) / (24 * 3600 * 1000L);
        if (daySinceEpoch < 0) {
            return null;
        }
        // A fresh install reads start day 0, so passedDays is far past the window and the first
        // call starts a new window on today.
        long accumulatedDay = getAccumulationAccumulatedStartDay();
        // Must run before the range check, because it also restores lastLabel from the stored
        // total.
        cacheAccumulationRevenue();
        long passedDays = daySinceEpoch - accumulatedDay;

        // 未到达回传最大累计天数，则累加记录
        if (passedDays < ltvBean.getDays() && passedDays >= 0) {
            // Adds the decimal forms from Float.toString instead of the raw binary values, so only
            // the final sum is rounded to float.
            BigDecimal accumulated = new BigDecimal(Float.toString(accumulatedRevenue));
            BigDecimal added = new BigDecimal(Float.toString(revenue));
            float newTotal = accumulated.add(added).floatValue();
            setAccumulationRevenue(newTotal);
            return getSatisfiedLimitLabel(newTotal);
        } else { // 到达回传最大累计时间，计数清零，开始重新累计
            // A new window clears lastLabel and the uploaded keys, so every level can be sent
            // again, and this call's revenue becomes the whole new total.
            lastLabel = null;
            setAccumulationAccumulatedStartDay(daySinceEpoch);
            setAccumulationRevenue(revenue);
            emptyUploadReportFlag();
            return getSatisfiedLimitLabel(revenue);
        }
    }

    /**
     * Returns the level whose range, from its own limit up to the next limit, holds revenue; the
     * last level matches anything at or above its limit. It returns null below the first limit, or
     * when the match equals lastLabel. The scan starts at lastLabel, so within a window the result
     * never drops to a lower level. Example: limits 0.01, 0.02, 0.03 and revenue 0.025 give b2,
     * and a later 0.028 gives null.
     */
    private LimitLabelBean getSatisfiedLimitLabel(float revenue) {
        int curIndex = 0;
        if (lastLabel != null) {
            curIndex = ltvBean.getData().indexOf(lastLabel);
        }
        for (int i = curIndex; i < ltvBean.getData().size(); i++) {
            LimitLabelBean labelBean = ltvBean.getData().get(i);
            if (i < ltvBean.getData().size() - 1) {
                LimitLabelBean nextLabelBean = ltvBean.getData().get(i + 1);
                if (revenue >= labelBean.getLimit() && revenue < nextLabelBean.getLimit()) {
                    if (lastLabel == labelBean) {
                        return null;
                    }
                    lastLabel = labelBean;
                    return labelBean;
                }
            } else {
                if (revenue >= labelBean.getLimit()) {
                    if (lastLabel == labelBean) {
                        return null;
                    }
                    lastLabel = labelBean;
                    return labelBean;
                }
            }
        }
        return null;
    }

    private void cacheAccumulationRevenue() {
        if (accumulatedRevenue == null) {
            accumulatedRevenue = SharedPreferencesUtil.getInstance().getFloat(UserAppHelper.curApp(), SP_LOCAL_ACCUMULATE_KEY, 0);
            if (accumulatedRevenue != 0) {
                // The result is discarded: the call only sets lastLabel to the level the stored
                // total had reached, so that level is not sent again after a restart.
                getSatisfiedLimitLabel(accumulatedRevenue);
            }
        }
    }

    private void setAccumulationRevenue(float revenue) {
        accumulatedRevenue = revenue;
        SharedPreferencesUtil.getInstance().setFloat(UserAppHelper.curApp(), SP_LOCAL_ACCUMULATE_KEY, revenue);
    }

    private long getAccumulationAccumulatedStartDay() {
        if (accumulatedDay == null) {
            return SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), SP_LOCAL_ACCUMULATEDTIME_KEY, 0);
        }
        return accumulatedDay;
    }

    private void setAccumulationAccumulatedStartDay(long daySinceEpoch) {
        accumulatedDay = daySinceEpoch;
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), SP_LOCAL_ACCUMULATEDTIME_KEY, daySinceEpoch);
    }

    private void cacheUploadedListString() {
        if (uploadedList == null) {
            uploadedList = new ArrayList<>();
            String uploadedStr = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), SP_LOCAL_UPLOADED_KEY, null);
            if (!TextUtils.isEmpty(uploadedStr)) {
                // Keys are joined with "=", so labels must not contain "=", or a key would split
                // in two on the next load.
                String[] uploadedStrs = uploadedStr.split("=");
                if (uploadedStrs.length > 0) {
                    uploadedList = new ArrayList<>(Arrays.asList(uploadedStrs));
                }
            }
        }
    }

    private void storeUploadedListString() {
        // An empty list is stored as null, which the loader reads back as an empty list.
        if (uploadedList != null && uploadedList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < uploadedList.size(); i++) {
                builder.append(uploadedList.get(i));
                if (i != uploadedList.size() - 1) {
                    builder.append("=");
                }
            }
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), SP_LOCAL_UPLOADED_KEY, builder.toString());
        } else {
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), SP_LOCAL_UPLOADED_KEY, null);

        }
    }

    private void emptyUploadReportFlag() {
        if (uploadedList != null) {
            uploadedList.clear();
            storeUploadedListString();
        }
    }

    @Keep
    static class AdsRevenueLtvBean {
        private int days;
        private List<LimitLabelBean> data;

        public AdsRevenueLtvBean(int days, List<LimitLabelBean> data) {
            this.days = days;
            this.data = data;
        }

        public List<LimitLabelBean> getData() {
            return data;
        }

        public int getDays() {
            return days;
        }

        public void setData(List<LimitLabelBean> data) {
            this.data = data;
        }

        public void setDays(int days) {
            this.days = days;
        }

        static class LimitLabelBean {
            private String label;
            private float limit;

            public LimitLabelBean(String label, float limit) {
                this.label = label;
                this.limit = limit;
            }

            public String getLabel() {
                return label;
            }

            public float getLimit() {
                return limit;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setLimit(float limit) {
                this.limit = limit;
            }
        }
    }

}
