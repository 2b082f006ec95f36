/*
 * Declares the contract that a game-side subclass fills in: many abstract void callbacks that the
 * SDK layer invokes to report results, plus six abstract getters through which the layer asks the
 * game for values. Two protected helpers give subclasses debug logging under fixed tags. The class
 * holds no state and needs no call order, so all behaviour beyond that logging lives in the
 * subclass.
 */
package app.callback;

import com.common.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * What the SDK layer calls back for the game: one method per SDK event (GameCallbackDispatcher
 * turns each into a named game callback), plus the values the layer asks the game for.
 */
public abstract class GameCallbackBase {

    /**
     * Logs through LogUtil under the tag COM-GameCallback, which keeps a subclass's ordinary
     * callback traces apart from those written by logServerInfo.
     */
    protected void logInfo(String msg) {
        LogUtil.d("COM-GameCallback", msg);
    }

    /**
     * Uses the same logging path as logInfo but the tag COM-GameCallback-Server, so the
     * server-side traces can be filtered on their own.
     */
    protected void logServerInfo(String msg) {
        LogUtil.d("COM-GameCallback-Server", msg);
    }

    /**
     * Every method from here to onRequestLocationInEea is abstract and returns void, so a concrete
     * subclass must implement each one, even with an empty body, before it can be instantiated.
     */
    public abstract void onLoginGetUserInfo(String userInfo);
    /**
     * The exchange-code and redeem callbacks all share the (String code, String msg) shape, so
     * their result code arrives as text rather than as an int.
     */
    public abstract void onExchangeCodeConfirm(String code, String msg);
    public abstract void onExchangeCodeVerify(String code, String msg);
    public abstract void onRedeemGetCode(String code, String msg);
    public abstract void onRedeemVerifyCode(String code, String msg);
    public abstract void onRedeemOffCode(String code, String msg);
    public abstract void onRedeemGetAllInfo(String code, String msg);
    public abstract void onCheckSensitiveWord(String word);
    public abstract void onLocationByIp(String code, String msg);
    /**
     * Unlike onLoginGetUserInfo, this callback carries an int code alongside the user info string.
     */
    public abstract void onGetUserInfo(int code, String userInfo);
    public abstract void onCameraAlbumPermission(boolean isPermission);
    public abstract void onImagePick(String imagePath);
    public abstract void onCreateQrCode(String qrCodePath);
    /**
     * The location arrives split into country, state, city and sub-locality text, plus latitude
     * and longitude as doubles.
     */
    public abstract void onLocation(int code, String country, String state, String city, String subLocality, double lat, double lng);
    public abstract void onRequestGameOverBigAds(int code);
    public abstract void onAfterShareApp(int code);
    public abstract void onCertification(int code);
    public abstract void onNeedCertification(int code);
    public abstract void onPhotoCameraAuthorization(int type, int result);
    public abstract void onCheckCertificationed(int code);
    /**
     * This callback carries a type, a code and a message, while onGdprInApp below reports only a
     * boolean.
     */
    public abstract void onGdprInAppWithCode(int type, int code, String msg);
    public abstract void onGdprInApp(boolean isClosed);
    /**
     * The onServerLogin callbacks mix results that carry a code and a message with notifications
     * that take no arguments at all.
     */
    public abstract void onServerLoginUploadData(int code, String msg);
    public abstract void onServerLoginUserOver();
    public abstract void onServerLoginStateExit();
    public abstract void onServerLoginGetData(int code, String key, String info);
    public abstract void onServerLoginResult(int result);
    public abstract void onServerLoginUserCenterClose();
    public abstract void onServerLoginStateInvalid();
    public abstract void onServerFileSelector(String key);
    /**
     * The no-UI login callbacks mostly take a single String key; onServerNoUiUploadData adds a
     * content string, and onServerNoUiGetData adds a message id and an interface code.
     */
    public abstract void onServerNoUiLogin(String key);
    public abstract void onServerNoUiLoginBind(String key);
    public abstract void onServerNoUiLoginUnBind(String key);
    public abstract void onServerNoUiLoginUnionCode(String key);
    public abstract void onServerNoUiLoginTokenInvalid();
    public abstract void onServerNoUiLoginUpdatePhoneNum(String key);
    public abstract void onServerNoUiLoginAccountExit();
    public abstract void onServerNoUiLogout(String key);
    public abstract void onServerNoUiLogoutCancel(String key);
    public abstract void onServerNoUiUploadData(String key, String content);
    public abstract void onServerNoUiGetData(String key, String msgId, String interfaceCode);
    public abstract void onFeedbackOver(String jsonParams);
    /**
     * The three asset-download callbacks are keyed by module name: success gives the asset path,
     * failure gives an int error code, and schedule gives a total size and a progress as longs.
     */
    public abstract void onDownloadGoogleAssetSuccess(String moduleName, String assetPath);
    public abstract void onDownloadGoogleAssetFail(String moduleName, int errorCode);
    public abstract void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long progress);
    public abstract void onVideoShow(int videoFlag);
    public abstract void onInterstitialShowResult(int result);
    public abstract void onInterstitialClose();
    public abstract void onVideoButtonStatus(int result);
    public abstract void onAdsClick(int adzType);
    public abstract void onVideoPlayedFlag(int videoFlag);
    /**
     * Adds a long appearTime to the same videoFlag that onVideoPlayedFlag carries.
     */
    public abstract void onVideoPlayedAt(int videoFlag, long appearTime);
    public abstract void onRateAppDone();
    public abstract void onAdEcpm(int adzType, double eCPM);
    public abstract void onSubscriptionResult(String productId, int result, String expiresDate);
    /**
     * A finished payment brings purchase info, an error message, the order id, the currency, a
     * long finish date and the sku together, while onPayFailed reports only the order id, an int
     * result and a message.
     */
    public abstract void onPayFinish(String purchaseInfo, String errMsg, String orderId, String currency, long finishDate, String sku);
    public abstract void onPayFailed(String orderId, int result, String errorMsg);
    public abstract void onLogin(int code, String userInfo);
    public abstract void onGameServiceLogin(int code, String userInfo);
    public abstract void onLoginGetUserDataWithUserId(int code, String userId, String dataKey, String value);
    public abstract void onLoginUploadUserData(int code, String dataKey);
    public abstract void onLoginGetUserData(int code, String dataKey, String value);
    public abstract void onOnlineIsoCountryCode(String isoCountryCode);
    public abstract void onRanklistAddRankData(int code, String dataKey);
    public abstract void onRanklistQueryRankList(int code, String arg);
    public abstract void onRanklistQueryUserRankList(int code, String responseString);
    public abstract void onRanklistQueryRank(int code, String responseString);
    public abstract void onAigcAsk(String code, String msg);
    public abstract void onCheckThirdSensitiveInfo(String result);
    public abstract void onCheckTestMode(String code);
    public abstract void onInAppMsgUrl(String url);
    public abstract void onInitWatchConnect(int code);
    public abstract void onReceiveMessageConnectState(int watchState);
    public abstract void onSendMessageToWatchResult(int state);
    public abstract void onReceiveMessageFromWatch(String message);
    public abstract void onCancelFileToWatchResult(int state);
    public abstract void onSendFileToWatchProgress(long progress);
    public abstract void onSendFileToWatchResult(int state);
    public abstract void onReceiveFileFromWatch(String filePath);
    public abstract void onAppEnterForeground();
    public abstract void onAppEnterBackground();
    public abstract void onCopy2SystemDCIM(int state);
    public abstract void onScreenSizeChanged(int width, int height);
    public abstract void onBannerShow();
    public abstract void onFeedAdShow();
    /**
     * These order callbacks each receive a List of String-to-String maps rather than single
     * values, unlike onStartNewOrder and onPlatSucceed, which get one order id.
     */
    public abstract void onFixOrdersByPlat(List<Map<String, String>> result);
    public abstract void onFailedOrdersByPlat(List<Map<String, String>> result);
    public abstract void onStartRestoreStatic(List<Map<String, String>> result);
    public abstract void onQryGivenGift(List<Map<String, String>> result);
    public abstract void onStartNewOrder(String orderId);
    public abstract void onPlatSucceed(String orderId, String receipt);
    public abstract void onRefundProduct(List<Map<String, String>> result);
    public abstract void onUnZipPathToPath(int code, String msg);
    public abstract void onDownloadHotPatchFail(int errorCode, String msg);
    public abstract void onDownloadHotPatchSus(String dataSource);
    public abstract void onGameLogUploadSus();
    public abstract void onUploadCloudArchive(int result, String code, String msg);
    /**
     * Pulling a cloud archive adds a separate errorMsg to the result, code and message that the
     * upload callback already carries.
     */
    public abstract void onPullCloudArchive(int result, String code, String msg, String errorMsg);
    public abstract void onSDKError(int errorCode, String msg);
    public abstract void onServiceResult(int code, String msg);
    public abstract void onRequestResult(int code, String msg);
    public abstract void onActionResult(int code, String msg);
    public abstract void onStateChanged(String key, int state);
    public abstract void onTypedResult(int type, int code, String msg);
    public abstract void onTypedError(int type, int code, String msg);
    public abstract void onOrderEvent(String orderId, String productId, String info, long time);
    public abstract void onExit();
    public abstract void onRequestLocationInEea(boolean isEeaRequest);
    /**
     * The six methods from here on are queries rather than notifications: each returns a value
     * that the SDK layer reads back from the game.
     */
    public abstract boolean isSupported();
    /**
     * The caller supplies defaultValue, so an implementation has a fallback to return for a key it
     * does not know; the short flag is passed through as well.
     */
    public abstract String getStringValue(String key, String defaultValue, short flag);
    public abstract int getIntValue(int type);
    public abstract int getStateCode();
    public abstract int getResultCode();
    /**
     * Unlike getIntValue, this query takes both an int type and a String key.
     */
    public abstract int getCodeValue(int type, String key);
}
