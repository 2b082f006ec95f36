/*
 * Turns each event the GameCallbackBase overrides receive into a named message for the game. Most
 * handlers log their arguments, pack them under constant string keys in a new HashMap, and pass
 * that map with a callback name to dispatchMapCallback; list results go to dispatchListCallback
 * instead. Both dispatchers look up the game activity through gameActivity and call it directly on
 * the caller's thread, and they drop the message when no activity is tracked. The class is a
 * lazily created singleton whose only field is that instance, so the handlers keep no data between
 * calls. A number of overrides ignore their input or return constant values, so those events never
 * reach the game.
 */
package app.callback;

import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActivityTracker;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each override maps one base-class event to a constant callback name that the game matches on, so
 * changing a name string or a map key breaks the game side without any error here. Values arrive
 * boxed by their Java type: an int code comes through as Integer, a long as Long, a double as
 * Double and a boolean as Boolean.
 */
public class GameCallbackDispatcher extends GameCallbackBase {
    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked first check of
     * getInstance also sees the constructor's writes; without it, double-checked locking could
     * hand out a partly built object.
     */
    private static volatile GameCallbackDispatcher callbackInstance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GameCallbackDispatcher() {}
    /**
     * The outer check skips the lock once the instance exists. The inner check, made while holding
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static GameCallbackDispatcher getInstance() {
        if (callbackInstance == null) {
            synchronized (GameCallbackDispatcher.class) {
                if (callbackInstance == null) {
                    callbackInstance = new GameCallbackDispatcher();
                }
            }
        }
        return callbackInstance;
    }

    // With another activity in front (an ad's, a permission screen) a callback goes to the game
    // activity beneath it. When no activity is tracked the callback is dropped silently, with
    // nothing queued or retried.
    private static MainGameAct gameActivity() {
        // The tracker result serves only as a null test; the activity returned is always the main
        // activity reported by UserAppHelper, cast to MainGameAct.
        return ActivityTracker.getInstance().getCurrentActivity() == null ? null : (MainGameAct) UserAppHelper.getInstance().getMainAct();
    }

    // Forwards a named callback with its map data to the current game activity.
    public static void dispatchMapCallback(String callbackName, HashMap<String, Object> dataMap) {
        // The map is passed on itself, not copied here. No handler touches its map after
        // dispatching it.
        MainGameAct mainGameAct = gameActivity();
        if (mainGameAct != null) {
            mainGameAct.commonCallbackByMap(callbackName, dataMap);
        }
    }

    // Forwards a named callback with its list data to the current game activity.
    public static void dispatchListCallback(String callbackName, List<Map<String, String>> dataList) {
        // The game activity is found as for dispatchMapCallback. The list is
        // handed over as given, so a null or empty list reaches the game unchanged.
        MainGameAct mainGameAct = gameActivity();
        if (mainGameAct != null) {
            mainGameAct.commonCallbackByList(callbackName, dataList);
        }
    }

    /**
     * This is the pattern most handlers below follow: log, build a fresh map per call, dispatch.
     * userInfo is forwarded as the raw string, and a null value is stored as given because HashMap
     * accepts null values.
     */
    @Override
    public void onLoginGetUserInfo(String userInfo) {
        logInfo("loginGetUserInfoCallback---userInfo:" + userInfo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userInfo", userInfo);
        dispatchMapCallback("loginGetUserInfoCallback", params);
    }

    /**
     * Both code and msg stay strings here, unlike the handlers that take an int code. The game
     * sees a String under "code" for this handler and for the other exchange, redeem,
     * location-by-IP, AIGC and test-mode callbacks.
     */
    @Override
    public void onExchangeCodeConfirm(String code, String msg) {
        logInfo("exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("exchangeCodeConfirmCallback", params);
    }

    /**
     * This has the same payload shape as the confirm handler; only the callback name differs, and
     * that is how the game tells the two steps apart.
     */
    @Override
    public void onExchangeCodeVerify(String code, String msg) {
        logInfo("exchangeCodeVerifyCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("exchangeCodeVerifyCallback", params);
    }

    /**
     * The four redeem handlers share one payload layout, {code, msg}, and differ only in callback
     * name.
     */
    @Override
    public void onRedeemGetCode(String code, String msg) {
        logInfo("redeemGetCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("redeemGetCodeCallback", params);
    }

    @Override
    public void onRedeemVerifyCode(String code, String msg) {
        logInfo("redeemVerifyCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("redeemVerifyCodeCallback", params);
    }

    @Override
    public void onRedeemOffCode(String code, String msg) {
        logInfo("redeemOffCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("redeemOffCodeCallback", params);
    }

    @Override
    public void onRedeemGetAllInfo(String code, String msg) {
        logInfo("redeemGetAllInfoCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("redeemGetAllInfoCallback", params);
    }

    /**
     * The word is forwarded as received; this class performs no check on it.
     */
    @Override
    public void onCheckSensitiveWord(String word) {
        logInfo("checkSensitiveWordCallback---word:" + word);
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", word);
        dispatchMapCallback("checkSensitiveWordCallback", params);
    }

    @Override
    public void onLocationByIp(String code, String msg) {
        logInfo("locationByIpCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("locationByIpCallback", params);
    }

    /**
     * Unlike onLoginGetUserInfo, this sends an int code, boxed to Integer, alongside userInfo, and
     * it uses its own callback name.
     */
    @Override
    public void onGetUserInfo(int code, String userInfo) {
        logInfo("gameServiceGetUserInfoCallback---code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("userInfo", userInfo);
        dispatchMapCallback("gameServiceGetUserInfoCallback", params);
    }

    /**
     * This is public and not an override. It sends "afterVideo" without an "actionTime" key,
     * whereas notifyVideoPlayResultWithTime sends the same name with that key, so the game must
     * accept both shapes. onVideoPlayedFlag calls it with result 1.
     */
    public void notifyVideoPlayResult(int videoFlag, int videoResult) {
        logInfo("视频播放回调, videoFlag:" + videoFlag + ",result:" + videoResult);
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoFlag", videoFlag);
        params.put("result", videoResult);
        dispatchMapCallback("afterVideo", params);
    }

    /**
     * The boolean arrives in the map as a Boolean under "permission".
     */
    @Override
    public void onCameraAlbumPermission(boolean isPermission) {
        logInfo("图片相册和拍照获取成功的回调, permission:" + isPermission);
        HashMap<String, Object> params = new HashMap<>();
        params.put("permission", isPermission);
        dispatchMapCallback("cameraAlbumPermissionCallback", params);
    }

    /**
     * Image picks and QR codes both use the key "path", so only the callback name tells them
     * apart.
     */
    @Override
    public void onImagePick(String imagePath) {
        logInfo("图片相册和拍照获取成功的回调, path:" + imagePath);
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", imagePath);
        dispatchMapCallback("imagePickCallback", params);
    }

    @Override
    public void onCreateQrCode(String qrCodePath) {
        logInfo("获取二维码的回调, path:" + qrCodePath);
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", qrCodePath);
        dispatchMapCallback("createQRcodeCallback", params);
    }

    /**
     * All seven arguments go into the map unchanged. For example, code 0, lat 1.5 and lng -2.25
     * produce seven entries, with code as an Integer and lat and lng as Doubles.
     */
    @Override
    public void onLocation(int code, String country, String state, String city, String subLocality, double lat, double lng) {
        logInfo("locationCallback, code:" + code + ",country:" + country + ",state:" + state + ",city:" + city +
                ",subLocality:" + subLocality + ",lat:" + lat + ",lng:" + lng);

        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("country", country);
        params.put("state", state);
        params.put("city", city);
        params.put("subLocality", subLocality);
        params.put("lat", lat);
        params.put("lng", lng);
        dispatchMapCallback("locationCallback", params);
    }

    /**
     * The int is sent under "result". Nothing is logged for this event, and the same is true of
     * the certification, share, country-code, lifecycle, DCIM and screen-size handlers.
     */
    @Override
    public void onRequestGameOverBigAds(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", code);
        dispatchMapCallback("requestGameOverBigAdsCallback", params);
    }

    /**
     * The int code goes under "platType". onRateAppDone reuses the name "afterShareApp" with an
     * empty map, so "platType" is present only when the event comes from this handler.
     */
    @Override
    public void onAfterShareApp(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platType", code);
        dispatchMapCallback("afterShareApp", params);
    }

    @Override
    public void onCertification(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", code);
        dispatchMapCallback("certificationCallback", params);
    }

    /**
     * This deprecated override still dispatches. It uses the same {result} payload as
     * onCertification under its own name.
     */
    @Override
    @Deprecated
    public void onNeedCertification(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", code);
        dispatchMapCallback("needCertificationCallback", params);
    }

    /**
     * Both type and result are sent as Integers under keys of the same names.
     */
    @Override
    public void onPhotoCameraAuthorization(int type, int result) {
        logInfo("图片相册和拍照获取成功的回调, type:" + type + "result:" + result);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("result", result);
        dispatchMapCallback("showPhotoCameraAuthorizationCallback", params);
    }

    @Override
    public void onCheckCertificationed(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", code);
        dispatchMapCallback("checkCertificationedCallback", params);
    }

    /**
     * This only logs; type, code and msg are dropped, and the game receives no callback.
     */
    @Override
    public void onGdprInAppWithCode(int type, int code, String msg) {
        logInfo("showGDPRInAppCallback"+", 暂无需求，暂不实现");
    }

    /**
     * The isClosed flag is neither logged nor forwarded.
     */
    @Override
    public void onGdprInApp(boolean isClosed) {
        logInfo("showGDPRInAppCallback"+", 暂无需求，暂不实现");
    }

    /**
     * Server-login handlers log through logServerInfo rather than logInfo. Here the msg argument
     * is sent under "key", not "msg".
     */
    @Override
    public void onServerLoginUploadData(int code, String msg) {
        logServerInfo("serverLoginUploadDataCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("key", msg);
        dispatchMapCallback("serverLoginUploadDataCallBack", params);
    }

    /**
     * Events without data still send a new empty map rather than null, so every map callback in
     * this class hands the game a non-null map.
     */
    @Override
    public void onServerLoginUserOver() {
        logServerInfo("serverLoginUserOverCallBack");
        dispatchMapCallback("serverLoginUserOverCallBack", new HashMap<>());
    }

    @Override
    public void onServerLoginStateExit() {
        logServerInfo("serverLoginStateExitCallBack");
        dispatchMapCallback("serverLoginStateExitCallBack", new HashMap<>());
    }

    /**
     * info is renamed "value" on the way out, so the game gets code, key and value.
     */
    @Override
    public void onServerLoginGetData(int code, String key, String info) {
        logServerInfo("serverLoginGetDataCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("key", key);
        params.put("value", info);
        dispatchMapCallback("serverLoginGetDataCallBack", params);
    }

    /**
     * The int result goes under "type", matching the label in the log line.
     */
    @Override
    public void onServerLoginResult(int result) {
        logServerInfo("serverLoginResultCallBack---type:" + result);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", result);
        dispatchMapCallback("serverLoginResultCallBack", params);
    }

    @Override
    public void onServerLoginUserCenterClose() {
        logServerInfo("serverLoginUserCenterCloseCallBack");
        dispatchMapCallback("serverLoginUserCenterCloseCallBack", new HashMap<>());
    }

    /**
     * The name dispatched to the game is "serverLoginStateInvalidCallBack"; use that name, not the
     * logged text, when tracing this event on the game side.
     */
    @Override
    public void onServerLoginStateInvalid() {
        logServerInfo("serverLoginResultCallBack");
        dispatchMapCallback("serverLoginStateInvalidCallBack", new HashMap<>());
    }

    /**
     * The key argument is sent under "path".
     */
    @Override
    public void onServerFileSelector(String key) {
        logServerInfo("serverFileSelectorCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", key);
        dispatchMapCallback("serverFileSelectorCallBack", params);
    }

    /**
     * Each no-UI login handler sends its single string under "state", so the callback name alone
     * identifies the operation.
     */
    @Override
    public void onServerNoUiLogin(String key) {
        logServerInfo("serverNoUiLoginCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLoginCallBack", params);
    }

    @Override
    public void onServerNoUiLoginBind(String key) {
        logServerInfo("serverNoUiLoginBindCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLoginBindCallBack", params);
    }

    @Override
    public void onServerNoUiLoginUnBind(String key) {
        logServerInfo("serverNoUiLoginUnBindCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLoginUnBindCallBack", params);
    }

    @Override
    public void onServerNoUiLoginUnionCode(String key) {
        logServerInfo("serverNoUiLoginGetUnionCodeCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLoginGetUnionCodeCallBack", params);
    }

    @Override
    public void onServerNoUiLoginTokenInvalid() {
        logServerInfo("serverNoUiLoginTokenInvalidCallBack");
        dispatchMapCallback("serverNoUiLoginTokenInvalidCallBack", new HashMap<>());
    }

    @Override
    public void onServerNoUiLoginUpdatePhoneNum(String key) {
        logServerInfo("serverNoUiLoginUpdatePhoneMailCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLoginUpdatePhoneMailCallBack", params);
    }

    @Override
    public void onServerNoUiLoginAccountExit() {
        logServerInfo("serverNoUiLoginAccountExitCallBack");
        dispatchMapCallback("serverNoUiLoginAccountExitCallBack", new HashMap<>());
    }

    @Override
    public void onServerNoUiLogout(String key) {
        logServerInfo("serverNoUiLogoutCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLogoutCallBack", params);
    }

    @Override
    public void onServerNoUiLogoutCancel(String key) {
        logServerInfo("serverNoUiLogoutCancelCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        dispatchMapCallback("serverNoUiLogoutCancelCallBack", params);
    }

    /**
     * Two arguments change keys: key goes out as "state" and content as "key", so the game's "key"
     * entry holds the content.
     */
    @Override
    public void onServerNoUiUploadData(String key, String content) {
        logServerInfo("serverNoUiUploadCustomServerDataCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        params.put("key", content);
        dispatchMapCallback("serverNoUiUploadCustomServerDataCallBack", params);
    }

    /**
     * There are three renamings here: key becomes "state", msgId becomes "key" and interfaceCode
     * becomes "info".
     */
    @Override
    public void onServerNoUiGetData(String key, String msgId, String interfaceCode) {
        logServerInfo("serverNoUiGetCustomServerDataCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", key);
        params.put("key", msgId);
        params.put("info", interfaceCode);
        dispatchMapCallback("serverNoUiGetCustomServerDataCallBack", params);
    }

    /**
     * The map is created with initial capacity 2 to hold its single entry. The JSON string is
     * forwarded unparsed under "tag".
     */
    @Override
    public void onFeedbackOver(String jsonParams) {
        logInfo("feedbackOverCallback tag:" + jsonParams);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("tag", jsonParams);
        dispatchMapCallback("feedbackOverCallback", params);
    }

    /**
     * Success and failure use different callback names: the success map carries assetPath, and the
     * failure map carries an Integer errorCode.
     */
    @Override
    public void onDownloadGoogleAssetSuccess(String moduleName, String assetPath) {
        logInfo("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("moduleName", moduleName);
        params.put("assetPath", assetPath);
        dispatchMapCallback("downloadGoogleAssetSuccessCallBack", params);
    }

    @Override
    public void onDownloadGoogleAssetFail(String moduleName, int errorCode) {
        logInfo("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("moduleName", moduleName);
        params.put("errorCode", errorCode);
        dispatchMapCallback("downloadGoogleAssetFailCallBack", params);
    }

    /**
     * progress is renamed "downloadSize", and both sizes arrive as Longs. With a total of 1000 and
     * 250 done, the game gets totalSize 1000 and downloadSize 250 and must work out the 25%
     * itself, because no ratio is computed here.
     */
    @Override
    public void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long progress) {
        logInfo("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("moduleName", moduleName);
        params.put("totalSize", totalSize);
        params.put("downloadSize", progress);
        dispatchMapCallback("downloadGoogleAssetScheduleCallBack", params);
    }

    /**
     * "actionTime" is taken from System.currentTimeMillis at dispatch time, as epoch milliseconds
     * in a Long, rather than from a time the caller supplies.
     */
    @Override
    @Deprecated
    public void onVideoShow(int videoFlag) {
        logInfo("视频展示回调, videoFlag:" + videoFlag);
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoFlag", videoFlag);
        params.put("actionTime", System.currentTimeMillis());
        dispatchMapCallback("videoShow", params);
    }

    /**
     * Like onVideoShow, this stamps "actionTime" with the current clock when it dispatches.
     */
    @Override
    public void onInterstitialShowResult(int result) {
        logInfo("插屏广告展示回调 showInterstitialResultCallback---result:" + result);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", result);
        params.put("actionTime", System.currentTimeMillis());
        dispatchMapCallback("showInterstitialResult", params);
    }

    @Override
    public void onInterstitialClose() {
        logInfo("插屏广告关闭回调 showInterstitialCloseCallback");
        dispatchMapCallback("showInterstitialClose", new HashMap<>());
    }

    /**
     * The int result is sent under "status".
     */
    @Override
    public void onVideoButtonStatus(int result) {
        logInfo("设置激励视频按钮状态, status:" + result);
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", result);
        dispatchMapCallback("setVideoButtonStatus", params);
    }

    @Override
    public void onAdsClick(int adzType) {
        logInfo("onAdsClick---adzType: " + adzType);
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzType", adzType);
        dispatchMapCallback("adsClickCallback", params);
    }

    /**
     * This reports a finished play with result 1 and no actionTime.
     */
    @Override
    public void onVideoPlayedFlag(int videoFlag) {
        notifyVideoPlayResult(videoFlag, 1);
    }

    /**
     * This reports result 0 and passes appearTime through as actionTime. The game therefore sees
     * "afterVideo" with result 1 and no time from onVideoPlayedFlag, and with result 0 and a time
     * from here.
     */
    @Override
    public void onVideoPlayedAt(int videoFlag, long appearTime) {
        notifyVideoPlayResultWithTime(videoFlag, 0, appearTime);
    }

    /**
     * This builds three entries. appearTime is used exactly as given, not replaced by the current
     * clock as onVideoShow does.
     */
    public void notifyVideoPlayResultWithTime(int videoFlag, int videoResult, long appearTime) {
        logInfo("视频播放回调, videoFlag:" + videoFlag + ",result:" + videoResult);
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoFlag", videoFlag);
        params.put("result", videoResult);
        params.put("actionTime", appearTime);

        dispatchMapCallback("afterVideo", params);
    }

    /**
     * This sends "afterShareApp" with an empty map, the same name that onAfterShareApp uses
     * together with a platType entry.
     */
    @Override
    public void onRateAppDone() {
        logInfo("好评回调了");
        dispatchMapCallback("afterShareApp", new HashMap<>());
    }


    /**
     * The game-facing name begins with an uppercase A, "AdECPMCallBack", and eCPM is sent as a
     * Double under "ecpm".
     */
    @Override
    public void onAdEcpm(int adzType, double eCPM) {
        logInfo("adECPMCallBack, adzType:" + adzType + " ecpm:" + eCPM);
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzType", adzType);
        params.put("ecpm", eCPM);
        dispatchMapCallback("AdECPMCallBack", params);
    }

    /**
     * The map keys differ from the parameter names: productId goes under "pProductID" and result
     * under "iStatue"; expiresDate stays a string.
     */
    @Override
    public void onSubscriptionResult(String productId, int result, String expiresDate) {
        logServerInfo("getSubscriptionResultCallBack, pProductID:" + productId + ",iStatue:" + result + ",expiresDate:" + expiresDate);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pProductID", productId);
        params.put("iStatue", result);
        params.put("expiresDate", expiresDate);
        dispatchMapCallback("getSubscriptionResultCallBack", params);
    }

    /**
     * Only finishDate is logged; none of the purchase details reach the game from this handler.
     */
    @Override
    public void onPayFinish(String purchaseInfo, String errMsg, String orderId, String currency, long finishDate, String sku) {
        logServerInfo("Pay finishDate:" + finishDate);
    }

    /**
     * errorCode is left out when result is -1. Result -1 gives {orderId, msg}, while result 7
     * gives {orderId, errorCode 7, msg}, so a missing errorCode corresponds to -1.
     */
    @Override
    public void onPayFailed(String orderId, int result, String errorMsg) {
        logServerInfo("payFailedCallback, orderId:" + orderId + ",erroMsg:" + errorMsg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (result != -1) { params.put("errorCode", result); }
        params.put("msg", errorMsg);
        dispatchMapCallback("payFailedCallback", params);
    }

    /**
     * This sends an Integer code and the userInfo string under "loginCallback", a different name
     * from the app-server login below.
     */
    @Override
    public void onLogin(int code, String userInfo) {
        logInfo("游戏登入回调, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("userInfo", userInfo);
        dispatchMapCallback("loginCallback", params);
    }

    @Override
    public void onGameServiceLogin(int code, String userInfo) {
        logInfo("loginAppServerCallback, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("userInfo", userInfo);
        dispatchMapCallback("loginAppServerCallback", params);
    }

    /**
     * This sends four entries, with value placed under "info".
     */
    @Override
    public void onLoginGetUserDataWithUserId(int code, String userId, String dataKey, String value) {
        logInfo("loginGetUserDataCallback, code:" + code + ",userId:" + userId + ",key:" + dataKey + ",info:" + value);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("userId", userId);
        params.put("key", dataKey);
        params.put("info", value);
        dispatchMapCallback("loginGetUserDataWithUserIdCallback", params);
    }

    @Override
    public void onLoginUploadUserData(int code, String dataKey) {
        logInfo("loginUploadUserDataCallback, code:" + code + ",key:" + dataKey);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("key", dataKey);
        dispatchMapCallback("loginUploadUserDataCallback", params);
    }

    /**
     * This matches onLoginGetUserDataWithUserId without the userId entry, under a different
     * callback name.
     */
    @Override
    public void onLoginGetUserData(int code, String dataKey, String value) {
        logInfo("loginGetUserDataCallback, code:" + code + ",key:" + dataKey + ",info:" + value);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("key", dataKey);
        params.put("info", value);
        dispatchMapCallback("loginGetUserDataCallback", params);
    }

    /**
     * The country code string is sent under "result", and nothing is logged.
     */
    @Override
    public void onOnlineIsoCountryCode(String isoCountryCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", isoCountryCode);
        dispatchMapCallback("OnlineIsoCountryCodeCallback", params);
    }

    /**
     * The four ranklist handlers share the {code, result} layout; here the dataKey argument is
     * what goes under "result".
     */
    @Override
    public void onRanklistAddRankData(int code, String dataKey) {
        logInfo("ranklistAddRankDataCallback, code:" + code + ",result:" + dataKey);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("result", dataKey);
        dispatchMapCallback("ranklistAddRankDataCallback", params);
    }

    @Override
    public void onRanklistQueryRankList(int code, String arg) {
        logInfo("ranklistQueryRankListCallback, code:" + code + ",result:" + arg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("result", arg);
        dispatchMapCallback("ranklistQueryRankListCallback", params);
    }

    @Override
    public void onRanklistQueryUserRankList(int code, String responseString) {
        logInfo("ranklistQueryUserRankListCallback, code:" + code + ",result:" + responseString);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("result", responseString);
        dispatchMapCallback("ranklistQueryUserRankListCallback", params);
    }

    @Override
    public void onRanklistQueryRank(int code, String responseString) {
        logInfo("ranklistQueryRankCallback, code:" + code + ",result:" + responseString);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("result", responseString);
        dispatchMapCallback("ranklistQueryRankCallback", params);
    }

    @Override
    public void onAigcAsk(String code, String msg) {
        logInfo("aigcAskCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        dispatchMapCallback("aigcAskCallback", params);
    }

    /**
     * The result string is forwarded unchanged under "result".
     */
    @Override
    public void onCheckThirdSensitiveInfo(String result) {
        logInfo("checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", result);
        dispatchMapCallback("checkThirdSensitiveInfoCallback", params);
    }

    @Override
    public void onCheckTestMode(String code) {
        logInfo("checkTestModeCallback---code:" + code);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        dispatchMapCallback("checkTestModeCallback", params);
    }

    /**
     * The url is sent under "clickUrl", and the callback name matches the log label.
     */
    @Override
    public void onInAppMsgUrl(String url) {
        logInfo("setInAppMsgUrl---clickUrl:" + url);
        HashMap<String, Object> params = new HashMap<>();
        params.put("clickUrl", url);
        dispatchMapCallback("setInAppMsgUrl", params);
    }

    /**
     * The watch callbacks use different keys: connect events put the int under "state", while send
     * and cancel results put it under "code". The game must pick the key according to the callback
     * name.
     */
    @Override
    public void onInitWatchConnect(int code) {
        logInfo("initWatchConnect");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", code);
        dispatchMapCallback("initWatchConnectCallBack", params);
    }

    /**
     * The name sent is "receiveDataFromWatchOnConnectCallback", which is not taken from the method
     * name.
     */
    @Override
    public void onReceiveMessageConnectState(int watchState) {
        logInfo("receiveMessageConnectStateCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", watchState);
        dispatchMapCallback("receiveDataFromWatchOnConnectCallback", params);
    }

    @Override
    public void onSendMessageToWatchResult(int state) {
        logInfo("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", state);
        dispatchMapCallback("sendMessageToWatchOnSendResultCallBack", params);
    }

    @Override
    public void onReceiveMessageFromWatch(String message) {
        logInfo("receiveMessageFromWatchCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg", message);
        dispatchMapCallback("receiveDataFromWatchOnMessageCallBack", params);
    }

    @Override
    public void onCancelFileToWatchResult(int state) {
        logInfo("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", state);
        dispatchMapCallback("cancelFileToWatchCancelResultCallBack", params);
    }

    /**
     * progress reaches the game as a Long.
     */
    @Override
    public void onSendFileToWatchProgress(long progress) {
        logInfo("querySendFileToWatchProgress");
        HashMap<String, Object> params = new HashMap<>();
        params.put("progress", progress);
        dispatchMapCallback("querySendFileToWatchProgress", params);
    }

    @Override
    public void onSendFileToWatchResult(int state) {
        logInfo("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", state);
        dispatchMapCallback("sendFileToWatchOnSendResultCallBack", params);
    }

    @Override
    public void onReceiveFileFromWatch(String filePath) {
        logInfo("receiveFileFromWatchCallBack");
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePath", filePath);
        dispatchMapCallback("receiveDataFromWatchOnFileCallback", params);
    }

    /**
     * Lifecycle events go out with an empty map and no log line.
     */
    @Override
    public void onAppEnterForeground() {
        dispatchMapCallback("onAppEnterForeground", new HashMap<>());
    }

    @Override
    public void onAppEnterBackground() {
        dispatchMapCallback("onAppEnterBackground", new HashMap<>());
    }

    /**
     * The int state is renamed "status".
     */
    @Override
    public void onCopy2SystemDCIM(int state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", state);
        dispatchMapCallback("copy2SystemDCIMCallback", params);
    }

    /**
     * Width and height pass through unchanged as Integers; nothing here compares them with an
     * earlier size.
     */
    @Override
    public void onScreenSizeChanged(int width, int height) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("width", width);
        params.put("height", height);
        dispatchMapCallback("notifyScreenSizeChanged", params);
    }

    @Override
    public void onBannerShow() {
        logInfo("onBannerShow");
        dispatchMapCallback("onBannerShow", new HashMap<>());
    }

    @Override
    public void onFeedAdShow() {
        logInfo("onFeedAdShow");
        dispatchMapCallback("onFeedAdShow", new HashMap<>());
    }

    /**
     * List events are not logged here, unlike most map events; each one goes straight to
     * dispatchListCallback under its own name.
     */
    @Override
    public void onFixOrdersByPlat(List<Map<String, String>> result) {
        dispatchListCallback("getFixOrdersByPlatCallback", result);
    }

    @Override
    public void onFailedOrdersByPlat(List<Map<String, String>> result) {
        dispatchListCallback("getFailedOrdersByPlatCallback", result);
    }

    @Override
    public void onStartRestoreStatic(List<Map<String, String>> result) {
        dispatchListCallback("startRestoreStaticCallback", result);
    }

    @Override
    public void onQryGivenGift(List<Map<String, String>> result) {
        dispatchListCallback("getQryGivenGiftCallback", result);
    }

    /**
     * Purchase-flow events log through logServerInfo, and the order id is forwarded as a string.
     */
    @Override
    public void onStartNewOrder(String orderId) {
        logServerInfo("startNewOrderCallback, orderId:" + orderId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        dispatchMapCallback("startNewOrderCallback", params);
    }

    /**
     * receipt is sent under "json" without being parsed here.
     */
    @Override
    public void onPlatSucceed(String orderId, String receipt) {
        logServerInfo("platSucceedCallback, orderId:" + orderId + ",json:" + receipt);
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("json", receipt);
        dispatchMapCallback("platSucceedCallback", params);
    }

    @Override
    public void onRefundProduct(List<Map<String, String>> result) {
        dispatchListCallback("getRefundProductCallback", result);
    }

    /**
     * msg is renamed "info".
     */
    @Override
    public void onUnZipPathToPath(int code, String msg) {
        logInfo("unZipPathToPathCallback");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("info", msg);
        dispatchMapCallback("unZipPathToPathCallback", params);
    }

    /**
     * Hot-patch download outcomes are not logged or forwarded, so the game is not told of them.
     */
    @Override
    public void onDownloadHotPatchFail(int errorCode, String msg) {
    }

    @Override
    public void onDownloadHotPatchSus(String dataSource) {
    }

    /**
     * The empty map is created with initial capacity 2; the game receives nothing beyond the
     * callback name.
     */
    @Override
    public void onGameLogUploadSus() {
        logInfo("gameLogUploadSusCallback");
        dispatchMapCallback("gameLogUploadSusCallback", new HashMap<>(2));
    }

    /**
     * The arguments change keys: result goes under "code", code under "msg" and msg under "key",
     * so the game must read them by these keys, not by the parameter names.
     */
    @Override
    public void onUploadCloudArchive(int result, String code, String msg) {
        logInfo("uploadCloudArchiveCallback");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", result);
        params.put("msg", code);
        params.put("key", msg);
        dispatchMapCallback("uploadCloudArchiveCallback", params);
    }

    /**
     * This uses the same key changes as onUploadCloudArchive, plus errorMsg under "value", for
     * four entries in all.
     */
    @Override
    public void onPullCloudArchive(int result, String code, String msg, String errorMsg) {
        logInfo("pullCloudArchiveCallback");
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", result);
        params.put("msg", code);
        params.put("key", msg);
        params.put("value", errorMsg);
        dispatchMapCallback("pullCloudArchiveCallback", params);
    }

    /**
     * This and the following overrides up to onExit discard their arguments; none of them logs or
     * dispatches.
     */
    @Override
    public void onSDKError(int errorCode, String msg) {
    }

    @Override
    public void onServiceResult(int code, String msg) {
    }

    @Override
    public void onRequestResult(int code, String msg) {
    }

    @Override
    public void onActionResult(int code, String msg) {
    }

    @Override
    public void onStateChanged(String key, int state) {
    }

    @Override
    public void onTypedResult(int type, int code, String msg) {
    }

    @Override
    public void onTypedError(int type, int code, String msg) {
    }

    @Override
    public void onOrderEvent(String orderId, String productId, String info, long time) {
    }

    @Override
    public void onExit() {
    }

    /**
     * The boolean goes under "result" as a Boolean.
     */
    @Override
    public void onRequestLocationInEea(boolean isEeaRequest) {
        logInfo("isRequestLocationInEeaOrUnknownCallback，result：" + isEeaRequest);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", isEeaRequest);
        dispatchMapCallback("isRequestLocationInEeaOrUnknownCallback", params);
    }

    /**
     * This returns true unconditionally.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * key, defaultValue and flag are all ignored, so every call returns the same string whatever
     * key is asked for.
     */
    @Override
    public String getStringValue(String key, String defaultValue, short flag) {
        return "";
    }

    /**
     * This getter and the three after it return 0 whatever their arguments, so callers cannot tell
     * a stored value from an absent one through this class.
     */
    @Override
    public int getIntValue(int type) {
        return 0;
    }

    @Override
    public int getStateCode() {
        return 0;
    }

    @Override
    public int getResultCode() {
        return 0;
    }

    @Override
    public int getCodeValue(int type, String key) {
        return 0;
    }
}
