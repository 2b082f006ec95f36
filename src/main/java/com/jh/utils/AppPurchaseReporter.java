/*
 * Builds and sends an "ads_revenue" analytics event for each ad revenue callback from several ad
 * sources, and forwards accepted revenue to an AdsRevenueReport instance. Admob-style and inmobi
 * revenues first pass through per-platform outlier filters: a list of exact values, seeded in code
 * and extended by online config, and a greater-or-equal threshold read only from online config.
 * Outliers are still reported, but with revenue 0 and the raw amount under "outlier", and they
 * skip the AdsRevenueReport call. Before every filter check the online config is re-read, and it
 * is re-parsed only when its string has changed. The filter maps and the last-seen config strings
 * live in the shared singleton returned by getInstance.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.google.gson.Gson;
import com.jh.sdk.GameValueManager;
import com.utils.AdsRevenueReport;

import gson.config.bean.local.AdmobPriceEqualFilter;
import gson.config.bean.local.AdmobPriceGreaterFilter;
import app.statistics.Analytics;
import app.statistics.GameInfoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报广告或内购事件
 */
public class AppPurchaseReporter {
    /**
     * Parameter names and the event id used in every event map built below.
     */
    private static String KEY_REVENUE = "revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_CLASSNAME = "ad_class_name";
    private static String KEY_PRECISION = "precision_type";
    private static String EVENT_ID = "ads_revenue";
    private static String KEY_OUTLIER = "outlier";
    private static String KEY_CREATIVEID = "creative_id";
    private static String KEY_CREATIVEID_THIRD = "creative_id_third";


    /**
     * Created lazily by getInstance; building it also seeds the built-in exact-value filters.
     */
    static AppPurchaseReporter instance;
    private static final String ADMOB_PRICE_FILTERING_EQUAL = "admob_price_filtering_equal";
    private static final String ADMOB_PRICE_FILTERING_GREATER = "admob_price_filtering_greater";
    /**
     * Maps a platform name to exact revenue values treated as outliers. It only ever holds the
     * keys "admob" and "pangle", which parseEqualConfig relies on when it calls get without a null
     * check.
     */
    private Map<String, List<Double>> admobEqualFilter = new HashMap<>();
    /**
     * Maps a platform name to a minimum outlier revenue. It stays empty until online config
     * supplies a positive value for that platform.
     */
    private Map<String, Double> admobGreaterFilter = new HashMap<>();
    /**
     * Last raw config strings that were parsed. They start empty, so the first non-empty online
     * value always triggers a parse.
     */
    private String admobFilterEqualResult = "";
    private String admobFilterGreaterResult = "";

    /**
     * Max precision labels, mapped to codes 0 to 3 in reportMaxAppPurchase.
     */
    private static final String TYPE_UNDEFINED = "undefined";
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_EXACT = "exact";

    private AdsRevenueReport admobLTVReport;

    public AppPurchaseReporter() {
        admobLTVReport = new AdsRevenueReport();
        admobLTVReport.init();

        initAdmobFilter();
    }

    public static AppPurchaseReporter getInstance() {
        if (instance == null) {
            synchronized (AppPurchaseReporter.class){
                if (instance == null) {
                    instance = new AppPurchaseReporter();
                }
            }
        }

        return instance;
    }

    private void initAdmobFilter(){
        List<Double> admobArr = Arrays.asList(15.840642,9.930332,0.752802,0.708002,0.704802,0.543202,0.521601,0.520001,0.494401,0.491601);
        // Copied into ArrayList because lists from Arrays.asList are fixed-size and
        // parseEqualConfig later calls addAll on them.
        ArrayList<Double> listAdmob = new ArrayList<Double>(admobArr);

        List<Double> pangleArr = Arrays.asList(0.38);
        ArrayList<Double> listPangle = new ArrayList<Double>(pangleArr);

        admobEqualFilter.put("admob", listAdmob);
        admobEqualFilter.put("pangle", listPangle);
    }

    /**
     * Example: the class name "AdmobVideoAdapter" lowercases to "admob". With an online threshold
     * of 5.0, revenue 9.930332 is caught by the threshold. Without a threshold it is caught by the
     * exact list, but only on an exact Double match, so 9.9303321 would pass.
     */
    public boolean filterAdmobPurchase(double revenue, String classname){
        parsePriceConfig();

        String platformName = getPlatformName(classname);
        if (needFiltered(platformName)){
            if (filterByGreaterPurchase(revenue,platformName)){
                return true;
            }

            if (filterByEqualPurchase(revenue,platformName)){
                return true;
            }
        }

        return false;
    }

    /**
     * Applies only the threshold check, so a platform is never filtered until online config gives
     * it a positive threshold.
     */
    private boolean filterAdvPurchase(String classPlatName, double revenue){
        parsePriceConfig();

        if (filterByGreaterPurchase(revenue, classPlatName)){
            return true;
        }

        return false;
    }

    private boolean filterByEqualPurchase(double revenue, String platformName){
        List<Double> filters = admobEqualFilter.get(platformName);
        if (filters != null){
            if (filters.contains(revenue)){
                return true;
            }
        }

        return false;
    }

    private boolean filterByGreaterPurchase(double revenue, String platformName){
        Double filter = admobGreaterFilter.get(platformName);
        // Revenue equal to the threshold counts as an outlier.
        if (filter != null && filter >= 0.0){
            if (revenue >= filter){
                return true;
            }
        }

        return false;
    }

    /**
     * Receives the name already mapped by getPlatformName, so it is true only for "admob" or
     * "pangle". The empty string returned for other names gives false.
     */
    private boolean needFiltered(String className){
        if (className.contains("admob") || className.contains("pangle")){
            return true;
        }

        return false;
    }

    /**
     * "pangle" is tested first, so a name containing both words maps to pangle. Lowercasing lets
     * "AdMob" match too.
     */
    private String getPlatformName(String className){
        className = className.toLowerCase();
        if (className.contains("pangle")){
            return "pangle";
        } else if (className.contains("admob")){
            return "admob";
        }

        return "";
    }

    /**
     * An empty online value keeps the filters parsed earlier. An unchanged string skips
     * re-parsing, so a Gson parse happens only when the config actually changes.
     */
    private void parsePriceConfig(){
        String admobFilterConfigG = BaseActivityHelper.getOnlineConfigParams(ADMOB_PRICE_FILTERING_GREATER);
        if (!TextUtils.isEmpty(admobFilterConfigG)){
            if (!admobFilterConfigG.equals(admobFilterGreaterResult)){
                admobFilterGreaterResult = admobFilterConfigG;
                parseGreaterConfig();
            }
        }

        String admobFilterConfigE = BaseActivityHelper.getOnlineConfigParams(ADMOB_PRICE_FILTERING_EQUAL);
        if (!TextUtils.isEmpty(admobFilterConfigE)){
            if (!admobFilterConfigE.equals(admobFilterEqualResult)){
                admobFilterEqualResult = admobFilterConfigE;
                parseEqualConfig();
            }
        }
    }

    /**
     * New values are appended, never replaced, so exact values from earlier configs and the
     * built-in ones stay active for the life of the instance. Duplicates do not change contains
     * results.
     */
    private void parseEqualConfig() {
        Gson gson = new Gson();
        AdmobPriceEqualFilter admobPriceEqualFilter =  gson.fromJson(admobFilterEqualResult, AdmobPriceEqualFilter.class);
        if(admobPriceEqualFilter!=null){
            if (admobPriceEqualFilter.getAdmob() != null){
                admobEqualFilter.get("admob").addAll(admobPriceEqualFilter.getAdmob());
            }

            if (admobPriceEqualFilter.getPangle() != null){
                admobEqualFilter.get("pangle").addAll(admobPriceEqualFilter.getPangle());
            }
        }
    }

    /**
     * Only positive values are stored, so a zero or negative value in a later config leaves the
     * earlier threshold in place rather than clearing it.
     */
    private void parseGreaterConfig() {
        Gson gson = new Gson();
        AdmobPriceGreaterFilter admobPriceGreaterFilter =  gson.fromJson(admobFilterGreaterResult, AdmobPriceGreaterFilter.class);
        if(admobPriceGreaterFilter!=null){
            if (admobPriceGreaterFilter.getAdmob() > 0.0){
                admobGreaterFilter.put("admob", admobPriceGreaterFilter.getAdmob());
            }

            if (admobPriceGreaterFilter.getPangle() > 0.0){
                admobGreaterFilter.put("pangle", admobPriceGreaterFilter.getPangle());
            }

            if (admobPriceGreaterFilter.getInmobi() > 0.0){
                admobGreaterFilter.put("inmobi", admobPriceGreaterFilter.getInmobi());
            }
        }
    }

    /************** 广告收益上报************************************/

    /**
     * 是否可以上报广告参数
     */
    public boolean reportAdvAppPurchaseIfCan(PurchaseInfo purchaseInfo) {
        // Only a className exactly equal to "inmobi" is checked, and only against the threshold.
        // Every other name is reported as normal.
        int precisionType = purchaseInfo.precisionType;
        double revenue = purchaseInfo.revenue;
        String className = purchaseInfo.className;
        boolean isNormal = true;
        if(TextUtils.equals("inmobi",className)){
            if (filterAdvPurchase(className, revenue)) {
                isNormal = false;
            }
        }
        HashMap params = new HashMap<>();
        params.put(KEY_PLATID, purchaseInfo.platId);
        params.put(KEY_ADZCODE, purchaseInfo.adzCode);
        params.put(KEY_PRECISION, precisionType);
        params.put(KEY_CREATIVEID, purchaseInfo.creativeId);
        params.put(KEY_CREATIVEID_THIRD, purchaseInfo.creativeIdPrimary);
        // Rate and a fixed "USD" currency are sent only by this report path.
        params.put("rate", purchaseInfo.rate);
        params.put("currency", "USD");
        // Game value parameters are added after the fixed keys, so any key they share replaces the
        // value set above.
        params.putAll(GameValueManager.getInstance().getGameValueParam(purchaseInfo.adzCode));
        // An outlier keeps the event but reports revenue 0, moves the raw amount to "outlier", and
        // skips the AdsRevenueReport call.
        if (isNormal) {
            params.put(KEY_REVENUE, revenue);
            if (admobLTVReport != null) {
                // An empty class name is passed here, unlike the other report paths.
                admobLTVReport.reportAdsRevenue((float) revenue, purchaseInfo.platId, purchaseInfo.adzCode, "", precisionType);
            }
        } else {
            params.put(KEY_REVENUE, 0);
            params.put(KEY_OUTLIER, revenue);
        }
        String videoName = GameInfoProvider.getInstance().getVideoName();
        log("reportAdvAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            params.put("video_name", videoName);
        }
        // The event is sent in both cases. The return value tells the caller whether the revenue
        // was accepted as normal.
        Analytics.reportEvent(EVENT_ID, params, 1);
        return isNormal;
    }

    /**
     * The reporter reads these package-private fields directly. The constructor sets the required
     * values and the setters add optional ones. The creative ids default to empty strings, but
     * precisionTypeStr has no default and must be set before reportIrsAppPurchase or
     * reportMaxAppPurchase, because a switch on a null String throws NullPointerException.
     */
    public static class PurchaseInfo {
        int precisionType;
        double rate;
        String precisionTypeStr;
        String creativeId = "";
        String creativeIdPrimary = "";
        double revenue;
        int platId;
        String adzCode;
        String className;

        public PurchaseInfo(double revenue, int platId, String adzCode, String className) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }
        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }

    /**
     * 上报admob广告参数
     */
    public boolean canReportAdmobPurchase(PurchaseInfo purchaseInfo) {
        // Keeps the text after the last dot, for example "com.jh.adapters.AdmobVideoAdapter"
        // becomes "AdmobVideoAdapter". An empty className gives an empty name, and filtering is
        // skipped.
        String classNames[] = purchaseInfo.className.split("\\.");
        String classname = classNames[classNames.length - 1];
        double revenue = purchaseInfo.revenue;
        boolean isNormal = true;
        if (!TextUtils.isEmpty(classname)) {
            if (filterAdmobPurchase(revenue, classname)) {
                isNormal = false;
            }
        }
        HashMap params = new HashMap<>();
        params.put(KEY_PLATID, purchaseInfo.platId);
        params.put(KEY_ADZCODE, purchaseInfo.adzCode);
        // The event gets the short name, while AdsRevenueReport below receives the full className.
        params.put(KEY_CLASSNAME, classname);
        params.put(KEY_PRECISION, purchaseInfo.precisionType);
        params.put(KEY_CREATIVEID, purchaseInfo.creativeId);
        params.put(KEY_CREATIVEID_THIRD, purchaseInfo.creativeIdPrimary);
        params.putAll(GameValueManager.getInstance().getGameValueParam(purchaseInfo.adzCode));
        if (isNormal){
            params.put(KEY_REVENUE,revenue);
            if (admobLTVReport != null) {
                admobLTVReport.reportAdsRevenue((float)revenue, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, purchaseInfo.precisionType);
            }
        }else{
            params.put(KEY_REVENUE, 0);
            params.put(KEY_OUTLIER,revenue);
        }

        String videoName = GameInfoProvider.getInstance().getVideoName();
        log("canReportAdmobPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            params.put("video_name",videoName);
        }

        Analytics.reportEvent(EVENT_ID, params, 1);
        return isNormal;
    }

    /**
     * 上报IRS广告参数
     */
    public void reportIrsAppPurchase(PurchaseInfo purchaseInfo) {

        double revenue = purchaseInfo.revenue;
        LogUtil.LogDByDebug("IRS reportAppPurchase revenut : "+ revenue + " platId : "+ purchaseInfo.platId + "  adzType : "+ purchaseInfo.adzCode + " name : "+ purchaseInfo.className + "  precisionTypeStr : "+ purchaseInfo.precisionTypeStr);
        int precisionType;
        // "BID" maps to code 3 and any other label to 2. This path does no outlier filtering.
        switch (purchaseInfo.precisionTypeStr){
            case "BID":
                precisionType = 3;
                break;
            default:
                precisionType = 2;
        }
        HashMap params = new HashMap<>();
        params.put(KEY_REVENUE,revenue);
        params.put(KEY_PLATID,purchaseInfo.platId);
        params.put(KEY_ADZCODE,purchaseInfo.adzCode);
        params.put(KEY_CLASSNAME,purchaseInfo.className);
        params.put(KEY_PRECISION,precisionType);
        params.putAll(GameValueManager.getInstance().getGameValueParam(purchaseInfo.adzCode));

        String videoName = GameInfoProvider.getInstance().getVideoName();
        log("reportIrsAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            params.put("video_name",videoName);
        }

        // The analytics event is sent before the AdsRevenueReport call, and both always happen.
        Analytics.reportEvent(EVENT_ID, params, 1);

        if (admobLTVReport != null) {
            admobLTVReport.reportAdsRevenue((float)revenue, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, precisionType);
        }
    }

    /**
     * 上报Max广告参数
     */
    public void reportMaxAppPurchase(PurchaseInfo purchaseInfo) {

        double revenue = purchaseInfo.revenue;

        int precisionType;
        // Maps the labels undefined, estimated, publisher_defined and exact to 0, 1, 2 and 3;
        // unknown labels fall back to 0.
        switch (purchaseInfo.precisionTypeStr){
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_EXACT:
                precisionType = 3;
                break;
            default:
                precisionType = 0;

        }
        HashMap params = new HashMap<>();
        params.put(KEY_REVENUE,revenue);
        params.put(KEY_PLATID,purchaseInfo.platId);
        params.put(KEY_ADZCODE,purchaseInfo.adzCode);
        params.put(KEY_CLASSNAME,purchaseInfo.className);
        params.put(KEY_CREATIVEID,purchaseInfo.creativeId);
        params.put(KEY_CREATIVEID_THIRD,purchaseInfo.creativeIdPrimary);
        params.put(KEY_PRECISION,precisionType);
        params.putAll(GameValueManager.getInstance().getGameValueParam(purchaseInfo.adzCode));

        String videoName = GameInfoProvider.getInstance().getVideoName();
        log("reportMaxAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            params.put("video_name",videoName);
        }

        // Like the IRS path, every Max revenue is reported unfiltered and also forwarded to
        // AdsRevenueReport.
        Analytics.reportEvent(EVENT_ID,params,1);

        if (admobLTVReport != null) {
            admobLTVReport.reportAdsRevenue((float)revenue,purchaseInfo.platId,purchaseInfo.adzCode,purchaseInfo.className,precisionType);
        }
    }

    /**
     * Prefixes debug messages from this class with a fixed tag.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug("ReportAppPurchaseManager " + msg);
    }

}
