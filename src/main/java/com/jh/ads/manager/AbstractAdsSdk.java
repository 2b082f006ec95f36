/*
 * Defines the base that an ad SDK implementation extends, covering splash, hot splash, several
 * banner kinds, interstitials, videos, icon ads and activity lifecycle hooks. Subclasses must
 * implement banner setup and hiding, the interstitial and video init, load, ready and show
 * methods, and the pause, resume, stop, back-press and configuration-change hooks. Every other
 * method defaults to doing nothing or reporting false, so an implementation overrides only the ad
 * kinds it supports. Callers can still invoke the rest without checks.
 */
package com.jh.ads.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;

import java.util.Map;

import config.AdzConfig;
import config.AdConfig2;
import config.InterstitialConfig;

import listener.SplashListener;
import listener.VideoListener;
import listener.BannerListener;
import listener.InterstitialListener;

/**
 * 广告基类对外提供抽象接口
 *
 */
public abstract class AbstractAdsSdk {
	
	/**
	 * The default does nothing; a subclass that needs splash setup apart from the general setup in
	 * initAdsSdk overrides it.
	 */
	public void initSplashSdk(Application application){

	}

	/**
	 * 初始化广告
	 */
	public void initAdsSdk(Application application){

	}

    /** 开屏广告请求展示
     */
    public void initSplash(final ViewGroup container, final AdzConfig config, final Context activity, SplashListener splashListener) {

    }

	/**
	 * 显示广告
	 */
	public void showSplash(){

	}

	/**
	 * 移除广告
	 */
	public void removeSplash(Context context){

	}

	/**
	 * With this empty default nothing is loaded, and showHotSplash below then reports false.
	 */
	public void initAndLoadHotSplash(final ViewGroup container, final AdzConfig config, Context activity, SplashListener splashListener){

	}

	/**
	 * 显示广告
	 */
	public boolean showHotSplash(){
		// False tells the caller that no hot splash was shown, which holds for any subclass that
		// does not override this.
		return false;
	}


    /**
     * 初始化banner
     * @param platformConfig 广告平台配置
     * @param listener 广告接口
     * @param rootView 广告展示区域
     */
    public abstract void initBanner(config.AdPlatListener platformConfig, final Context activity, BannerListener listener, ViewGroup rootView);


    /**
     * 获取广告条高度
     */
    public int getBannerHeight(){
		// Passes 50 with the main activity to CommonUtil.dip2px, so the default height depends on
		// that activity's display rather than being a fixed pixel count.
		return CommonUtil.dip2px(UserAppHelper.getInstance().getMainAct(), 50);
    }

	/**
	 * 加载广告条
	 */
	public void loadBanner(){

	}

    /**
     * 显示广告条
     * @param screenHW 屏幕方向
     * @param isLoad 显示前是否需要加载一条新的广告
     * @param bottomY 当前显示广告条的高度
     */
    public void showBanner(int screenHW,boolean isLoad, int bottomY){

	}

    /**
     * 隐藏广告条
     */
    public abstract void hiddenBanner();

	/**
	 * 设置banner底部y坐标
	 */
	public void setBannerDstY(int bottomY){

	}


	/**
	 * 初始化banner3
	 */
	public void initBanner3(config.AdPlatListener platformConfig, final Context activity, BannerListener listener, ViewGroup rootView){

	}

	/**
	 * 加载banner3
	 */
	public void loadBanner3(){

	}

	/**
	 * 显示广告条
	 * @param screenHW 屏幕方向
	 * @param isLoad 显示前是否需要加载一条新的广告
	 * @param bottomY 当前显示广告条的高度
	 */
	public void showBanner3(int screenHW,boolean isLoad, int bottomY){

	}

	/** 返回广告是否ready
	 */
	public boolean isBanner3Ready(){
		// Stays false unless a subclass overrides it alongside loadBanner3 and showBanner3, so
		// callers never see banner3 as ready on an implementation that lacks it.
		return false;
	}

	/**
	 * 隐藏广告条
	 */
	public void hiddenBanner3(){

	}

	public void reportBanner3Request(){

	}

	/**
	 * 加载可折叠Banner
	 */
	public void loadCollaspBanner(){

	};

	/**
	 * 展示可折叠Banner
	 */
	public void showCollaspBanner(int screenHW,boolean isLoad, int bottomY){

	}

	/**
	 * 可折叠Banner是否加载成功
	 */
	public boolean isCollaspBannerReady(){
		// False by default, so a collapsible banner counts as never loaded unless the subclass
		// overrides this together with loadCollaspBanner and showCollaspBanner.
		return false;
	}

	public void hiddenCollaspBanner(){

	}

	public void reportCollaspBannerRequest(){

	}

	/** 初始化可折叠banner广告
	 */
	public void initCollaspBanner(config.AdPlatListener platformConfig, final Context activity, BannerListener listener, ViewGroup rootView){

	}


	/** 设置可折叠banner展示监听
	 */
	public void setCollaspBannerShowListener(listener.CollapseBannerListener collaspBannerShowListener){

	}
    
    /** 返回广告是否ready
     */
    public abstract boolean isInterstitialReady(String scene);

    /**
     * 加载 插屏
     */
    public abstract void loadInterstitial();

    
    /**
     * 展示插屏
     */
    public abstract void showInterstitial(String scene);

	/**
	 * 返回广告是否ready
     */
    public boolean isGamePlayInterstitialReady(String scene){
		// In-game interstitials are optional: this false default makes them look never ready,
		// while the ordinary interstitial methods above are abstract and must be implemented.
		return false;
	}

	/**
	 * 加载游玩中插屏
	 */
	public void loadGamePlayInterstitial(){

	}

	/**
	 * 展示游玩中插屏
	 */
	public void showGamePlayInterstitial(String scene){

	}
    
	/** 初始化插屏
	 */
	public abstract void initInterstitial(InterstitialConfig config,Context activity, InterstitialListener listener);

	/** 初始化游玩中插屏
	 */
	public void initGamePlayInterstitial(InterstitialConfig config, Context activity, InterstitialListener listener){

	}

    /**
     * 初始化视频
     */
    public abstract void initVideo(config.AdConfig3 config, Context activity,VideoListener listener);

    /** 加载视频
     */
    public abstract void loadVideo();

    public abstract boolean isVideoReady();

    /** 展示视频
     */
    public abstract void showVideo( String scence);

	/**
	 * Custom video has its own config and listener, separate from the abstract video methods; all
	 * its defaults are no-ops and isCustomVideoReady stays false.
	 */
	public void initCustomVideo(config.AdConfig3 config, Context activity, VideoListener listener){

	}

	public void loadCustomVideo() {

	}

	public boolean isCustomVideoReady() {
		return false;
	}

	public void showCustomVideo() {

	}

	/**
	 * Insert video follows the same optional pattern as custom video, with a no-argument show and
	 * a scene-taking overload further down that are overridden separately.
	 */
	public void initInsertVideo(config.AdConfig3 config, Context activity, VideoListener listener){

	}

	public void loadInsertVideo(){

	}

	public boolean isInsertVideoReady() {
		return false;
	}

	public void showInsertVideo() {

	}

	/**
	 * The report hooks without a scene do nothing by default; the scene-taking overloads further
	 * down are separate methods, so overriding one form leaves the other empty.
	 */
	public void reportVideoRequest() {

	}

	public void reportVideoClick() {

	}

	public void reportVideoBack() {

	}

	public void reportCustomVideoRequest() {

	}

	public void reportCustomVideoClick() {

	}

	public void reportCustomVideoBack() {

	}

	public void showInsertVideo(String scence) {
	
	}
	
	public void reportInsertVideoRequest() {

	}
	
	public void reportInsertVideoClick() {

	}
	
	public void reportInsertVideoBack() {

	}
	
    /**
     * 应用生命 onPause
     */
    public abstract void pause(Context context);
    
    /**
     * 应用生命 onResume
     */
    public abstract void resume(Context context);

	/**
	 * These empty pause and resume hooks take no Context and are distinct from the abstract pause
	 * and resume above; subclasses opt in by overriding.
	 */
	public void StarActPause() {

	}

	public void StarActResume() {

	}
    
    /**
     * 应用生命 stop
     */
    public abstract void stop(Context context);
     
    /**
     * 应用 onActivityResult 方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
    
    /**
     * 应用生命  onDestroy
     */
    public void onDestroy() {
    	
    }
    
    /**
     * 监听后退键处理
     */
    public abstract boolean onBackPressed();
     
	/**
	 * 屏幕方向切换时调用
	 */
    public abstract void onConfigurationChanged(Context context, Configuration newConfig);
     
	/**
	 *  开始请求广告
	 */
	public void startRquestAds(Context context){

	}
	
	public void loadAdsFirstinit(){

	}

	public void initInGameFirstSceneLoadEnd(Context context) {

	}
	
	public void reportInsertVideoRequest(String scene) {		
	}
	
	public void reportInsertVideoClick(String scene) {		
	}
	
	public void reportInsertVideoBack(String scene) {		
	}
	
	public void reportVideoRequest(String scene) {		
	}
	
	public void reportVideoClick(String scene) {		
	}
	
	public void reportVideoBack(String scene) {		
	}

	/**
	 * Icon ads use AdConfig2 and an AdCallback rather than the listener types of the other ad
	 * kinds; the defaults do nothing and isIconReady stays false.
	 */
	public void initIcon(AdConfig2 config, Context activity, listener.AdCallback callback){

	}

	public void showIconAds(){

	}

	public void loadIconAds(){

	};

	/** 返回广告是否ready
	 */
	public boolean isIconReady(){
		return false;
	}

	public void openTestMode(){

	}
	public void postCollapseInterClose(){

	}

	public void reportIconClick(){

	}

	/**
	 * Receives a replacement map of platform configs keyed by string; the default ignores it, so
	 * new configs take effect only in subclasses that override this.
	 */
	public void reSetConfig(Map<String, config.PlatformConfig> configMap){

	}
}
