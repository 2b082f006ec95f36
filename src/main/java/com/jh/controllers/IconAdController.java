/*
 * Runs the icon ad type on top of AdController. It builds platform adapters by reflection from the
 * adapter classes registered under "icon", and relays each adapter event to the base class
 * bookkeeping and to the app's AdCallback. It starts a new request after a close. show() first
 * asks for a load, shows only if an ad is already loaded, and arms TimeShowRunnable on a
 * successful show, which onShowAd cancels.
 */
package com.jh.controllers;

import android.content.Context;
import android.content.Intent;

import com.common.common.utils.StatisticUtils;
import com.jh.adapters.AdAdapter;
import com.jh.adapters.PlatformAdapter;
import com.jh.sdk.AdsSdkController;
import com.jh.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class IconAdController extends AdController implements listener.AdCallbacks {

	String TAG = "DAUIconController";

	private static final String ICON_ADS_CLICK_EVENT = "ad_native_feed_entry_click";
	listener.AdCallback callback;
	Context context;

	public IconAdController(config.AdConfig2 config,
			Context context, listener.AdCallback callback){
		this.config = config;
		this.context = context;
		this.callback = callback;
		AdType = "icon";
		// The passed config object itself is tagged as icon, and AdType must be set before the
		// adapter lookup below and before super.init.
		this.config.AdType = "icon";
		adapters = AdsSdkController.getInstance().getAdapterClass().get(AdType);
		super.init(context);
		initBid(context);
	}

	private void iconRequest(){
		log("DAUIconController iconRequest");
		// A request is queued only when nothing is loaded and the base allows requests. Removing
		// pending callbacks first keeps repeated calls from stacking runs, and the zero delay
		// still runs the request on a later turn of the handler's looper rather than inline.
		if (!isLoaded() && canRequest) {
			mHandler.removeCallbacks(DelayRequestAdRunnable);
			mHandler.postDelayed(DelayRequestAdRunnable, 0);
		}
	}

	/**
	 * 打印日志
	 */
	private void log(String str){
		LogUtil.LogDByDebug(TAG+"-"+AdType+"-"+str);
	}

	private void reportIconBack(){
		log("DAUIconController reportIconBack");
		if(config == null){
			return;
		}
		super.reportPlatformBack();
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * The platform class must expose a public constructor taking (Context, AdConfig2,
	 * AdPlatConfig, AdCallbacks). Any reflection failure returns null rather than throwing.
	 */
	@Override
	public AdAdapter newDAUAdsdapter(Class<?> cls,
			config.AdPlatConfig platform) {
		try {
			Constructor<?> con = cls.getConstructor(
					Context.class, config.AdConfig2.class, config.AdPlatConfig.class,
					listener.AdCallbacks.class);
			// Passing this as the AdCallbacks argument routes every adapter event back into the
			// on* methods of this controller.
			return (PlatformAdapter) con.newInstance(context,
					config, platform, this);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onBidPrice(PlatformAdapter mAdapter) {
		super.onAdBidPrice(mAdapter);
	}

	@Override
	public void onClickAd(PlatformAdapter platformAdapter) {
		callback.onClickAd();
	}

	@Override
	public void onCloseAd(PlatformAdapter platformAdapter) {
		callback.onCloseAd();
		// After the app and the base class are told, a fresh request starts so the next icon can
		// load.
		super.onAdClosed(platformAdapter);
		requestAdapters();
	}

	@Override
	public void onReceiveAdFailed(PlatformAdapter platformAdapter, String error){
		super.onAdFailedToLoad(platformAdapter, error);
	}

	@Override
	public void onReceiveAdSuccess(PlatformAdapter platformAdapter) {
		// The base class records the load before the app's callback runs.
		super.onAdLoaded(platformAdapter);
		callback.onReceiveAdSuccess();
	}

	@Override
	public void onShowAd(PlatformAdapter platformAdapter) {
		if(mHandler != null){
			// Cancels the timer armed in show() once the adapter confirms display, then reports
			// the show.
			mHandler.removeCallbacks(TimeShowRunnable);
		}
		reportIconBack();
		callback.onShowAd();
	}

	@Override
	public void pause() {
		super.pause();
	}


	/**
	 * 自己上报
	 */
	public void reportIconClick(){
		log("DAUIconController reportIconClick");
		if(config == null){
			return;
		}
		reportPlatformIconClick();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("icon_event", "click");
		// Sends the statistic event with the int array passed as given, after the base class has
		// made its own platform click report.
		StatisticUtils.onNewEvent(ICON_ADS_CLICK_EVENT, params ,new int[]{1, 4});
		LogUtil.LogDByDebug("reportIconEvent: click");
	}


	@Override
	public void resume() {
		super.resume();
	}

	public void onConfigChanged(int screenHW) {

	}

	public void show(){
		if(config == null){
			callback.onShowAdError("config null");
			return;
		}
		// When nothing is loaded, this queues a request and the same call still reports isLoaded
		// false, so the caller must call show again after onReceiveAdSuccess.
		iconRequest();
		if(isLoaded()){
			log(" show ");
			super.show(new AdController.ShowListener() {

				@Override
				public void onAdSuccessShow() {
					mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
				}

				@Override
				public void onAdFailedToShow(String reason) {
					callback.onShowAdError(reason);
				}
			});
		}else{
			callback.onShowAdError("isLoaded false");
			log(" show false to load ");
		}
	}
}
