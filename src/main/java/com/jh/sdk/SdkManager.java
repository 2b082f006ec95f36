/*
 * Collects and sends ad reporting data from one shared instance. setReportParams builds the common
 * device and app query string, getParam puts it in front of the per-ad fields of a report map, and
 * reportSever signs the result and sends it on a pooled background thread. getGameParam and
 * getGameValueParam build separate game context fragments from GameInfoProvider. Until
 * setReportParams has run, getParam starts with an empty common part.
 */
package com.jh.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.ConfigReader;
import com.common.common.UserAppHelper;
import com.common.common.net.ReportSender;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.ConfigDecrypter;
import com.common.common.utils.AppLaunchTracker;
import com.common.common.utils.UnionIdUtils;
import com.common.common.utils.AppVersionHelper;
import com.common.common.utils.MetaValueParser;
import com.common.common.utils.LaunchGate;
import com.common.newstatistic.DeviceInfoCollector;
import com.jh.utils.LogUtil;
import com.jh.utils.CodecUtil;

import gson.config.bean.local.AdzTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.statistics.GameInfoProvider;

/**
 * 功能:广告管理类
 */
public class SdkManager {

	/**
	 * A cached pool, so each report runs on an idle or new worker thread; reportSever recreates it
	 * if it is ever null.
	 */
	ExecutorService executor = Executors.newCachedThreadPool(); // 线程池
	public static final double JH_VER = 2.06;
	public static final String Reprot_Server_Ip = "203.0.113.10";
	public static final int Reprot_Server_Port = 7001;
	public static final String Reprot_Server_Domain = "uNmL55WYtJXZoR3bn9GduAXdzRWY";

	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private static volatile SdkManager instance = null;

	private int mShowMoreDate = 0;
	/**
	 * Built by setReportParams as key=value pairs joined by &, and read by getParam as the start
	 * of every report.
	 */
	private String reportParams = ""; // 统一上报需要的公共参数
	private static String UP_VER = "4.0"; // 统一上报版本
	/**
	 * Static cache of the online switch read in reportSever; -1 means not read yet, so the lookup
	 * happens once per process.
	 */
	private static int ads_up_advclient = -1;

	private SdkManager() {
	}

	/**
	 * 用法:SdkManager.getInstance()
	 */
	public static SdkManager getInstance() {
		if (instance == null) {
			synchronized (SdkManager.class) {
				if (instance == null) {
					instance = new SdkManager();
				}
			}
		}
		return instance;
	}


	/**
	 * Reads game_name, mode_name and mode_level from the provider's extra info map and renders
	 * them as a query fragment; empty names become empty values. Example: game_name "puzzle",
	 * mode_name "daily" and mode_level 3 give "&gameName=puzzle&modeName=daily&modeLevel=3".
	 */
	public String getGameParam(){
		HashMap<String, Object> extraInfoMap = GameInfoProvider.getInstance().getExtraInfoMap();
			StringBuilder builder = new StringBuilder();
			String gameName = (String)extraInfoMap.get("game_name");
			if(TextUtils.isEmpty(gameName)){
				gameName = "";
			}
			String modeName = (String)extraInfoMap.get("mode_name");
			if(TextUtils.isEmpty(modeName)){
				modeName = "";
			}
			String levelId = String.valueOf(extraInfoMap.get("mode_level"));
			if(TextUtils.isEmpty(levelId)){
				levelId = "";
			}
			builder.append("&gameName=");
			builder.append(gameName);
			builder.append("&modeName=");
			builder.append(modeName);
			builder.append("&modeLevel=");
			builder.append(levelId);

			return builder.toString();

	}


	public String getGameValueParam(String type){
		String result = getGameParam();

		// A null or empty type returns the plain game fragment without main or deputy names.
		if(TextUtils.isEmpty(type)){
			return result;
		}

		// SPLASH2 rebuilds the fragment with gameName and deputy_game_name forced to home, keeping
		// mode and level. For example, mode "daily", level 3 and main name "m" give
		// "&gameName=home&modeName=daily&modeLevel=3&main_game_name=m&deputy_game_name=home". Any
		// other type appends the provider's main and deputy names to getGameParam's fragment.
		if(type.equals("SPLASH2")){
			HashMap<String, Object> extraInfoMap = GameInfoProvider.getInstance().getExtraInfoMap();
			StringBuilder builder = new StringBuilder();
			String gameName = "home";
			String modeName = (String)extraInfoMap.get("mode_name");
			if(TextUtils.isEmpty(modeName)){
				modeName = "";
			}
			String levelId = String.valueOf(extraInfoMap.get("mode_level"));
			if(TextUtils.isEmpty(levelId)){
				levelId = "";
			}
			builder.append("&gameName=");
			builder.append(gameName);
			builder.append("&modeName=");
			builder.append(modeName);
			builder.append("&modeLevel=");
			builder.append(levelId);
			builder.append("&main_game_name=");
			builder.append(GameInfoProvider.getInstance().getMainGameName());
			builder.append("&deputy_game_name=");
			builder.append("home");
			result =  builder.toString();
		} else {
			result = result + "&main_game_name=" + GameInfoProvider.getInstance().getMainGameName()
					+ "&deputy_game_name=" + GameInfoProvider.getInstance().getDeputyGameName();
		}

		return  result;
	}

	/** 获取上报服务器的参数
	 */
	public String getParam(HashMap<String, Object> map) {
		// rotaTest and groupTest come from the AdzTag stored for this rotaId in
		// AdsSdkController.adzMap, and stay empty when there is none.
		int rotaId = MetaValueParser.parseInt(map.get("rotaId"));
		String rotaTest = "";
		String groupTest = "";
		if (AdsSdkController.getInstance().adzMap
				.containsKey(rotaId)){
			AdzTag mAdzTag =  AdsSdkController.getInstance().adzMap
					.get(rotaId);
			if (mAdzTag != null){
				rotaTest = mAdzTag.getRotaTest();
				LogUtil.LogE("setReportParams  rotaTest : "+rotaTest);
				groupTest = mAdzTag.getGroupTest();
				LogUtil.LogE("setReportParams  groupTest : "+groupTest);
			}
		}


		StringBuilder params = new StringBuilder();
		// Values appended straight from the map render a missing key as the text null, while those
		// read through MetaValueParser.parseString take the empty default. A new random uuid is
		// added on every call, so two reports built from the same map still differ.
		params.append(SdkManager.getInstance().getReportParams())
				.append("&adzType=")
				.append(map.get("adzType"))
				.append("&platformId=")
				.append(map.get("platformId"))

				.append("&adzId=")
				.append(map.get("adzId"))
				.append("&setId=")
				.append(map.get("setId"))
				.append("&flowGroupId=")
				.append(map.get("flowGroupId"))
				.append("&rotaId=")
				.append(map.get("rotaId"))
				.append("&adzReserved=")
				.append(map.get("adzReserved"))
				.append("&setReserved=")
				.append(map.get("setReserved"))
				.append("&flowGroupReserved=")
				.append(map.get("flowGroupReserved"))
				.append("&rotaReserved=")
				.append(map.get("rotaReserved"))
				.append("&rotaTest=")
				.append(rotaTest)
				.append("&groupTest=")
				.append(groupTest)
		.append("&uuid=")
				.append(UUID.randomUUID().toString())
				.append("&sdkVer=")
				.append(MetaValueParser.parseString(map.get("sdkVer"),""))
		.append("&device_memory_size=")
				.append(MetaValueParser.parseString(map.get("device_memory_size"), ""))
		.append("&day_of_week=")
				.append(MetaValueParser.parseString(map.get("day_of_week"), ""))
				.append("&life_first=")
				.append(MetaValueParser.parseString(map.get("life_first"), ""))
				.append("&error_msg=")
				.append(MetaValueParser.parseString(map.get("error_msg"), ""));
		return params.toString();
	}

	/**
	 * 获取上报公共参数
	 */
	public String getReportParams() {
		return reportParams;
	}

	/**
	 * 上报服务器
	 */
	public void reportSever(final String params) {

		// Builds flagged IsBuildTest send nothing.
		if (ConfigReader.getBoolean("IsBuildTest", false)) {
			LogUtil.LogDByDebug("自动化测试不上报数据");
			return;
		}

		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}

		// The online parameter ads_up_dbtclient is read and parsed only while the cache is still
		// -1.
		if(ads_up_advclient == -1){
			String result = BaseActivityHelper.getOnlineConfigParams("ads_up_dbtclient", 0);
			ads_up_advclient = MetaValueParser.parseInt(result);
		}

		// Values 0 and 1 turn reporting off; any other value lets it through.
		if(ads_up_advclient == 0 || ads_up_advclient == 1){
			return;
		}

		executor.execute(new Runnable(){
			@Override
			public void run() {
				try {


					String ip = Reprot_Server_Ip;
					int port = Reprot_Server_Port;

					// The sign covers params without the sign field, and is appended in lower
					// case.
					String sign =  ConfigDecrypter.getSign(params);
					// 签名字母全部小写
					final String paramsStr = params + "&sign=" + sign.toLowerCase();
					String reportDomain = "report.host.example:7001";
					String reportDomainHttpS = "report.host.example:7001";
					// With either domain empty, Reprot_Server_Domain is decoded through CodecUtil
					// and sent with the fixed ip and port.
					if (TextUtils.isEmpty(reportDomain) || TextUtils.isEmpty(reportDomainHttpS)){
						String encryptedReprot_Server_Domain = CodecUtil.getBase64Decode(Reprot_Server_Domain);
						ReportSender.send(paramsStr, encryptedReprot_Server_Domain,ip,port);
					}else {
						String portStr = "";
						if(reportDomainHttpS != null){
							reportDomain = reportDomain.replace("https://", "");
							reportDomain = reportDomain.replace("http://", "");
						}
						// A host:port value splits into exactly two parts, so "host:8080" gives
						// host "host" and port "8080"; any other shape keeps the whole string as
						// host and leaves the port empty.
						String[] domain = reportDomain.split(":");
						if(domain != null&&domain.length==2){
							reportDomain = domain[0];
							portStr = domain[1];
						}
						String[] reportDomainHttpSs = reportDomainHttpS.split(":");
						if(reportDomainHttpSs != null && reportDomainHttpSs.length == 2){
							reportDomainHttpS = reportDomainHttpSs[0];
							// The second domain's port is used only when the first one supplied
							// none.
							if(TextUtils.isEmpty(portStr)){
								portStr = reportDomainHttpSs[1];
							}
						}
						// Without any port, the fixed ip and port are used; otherwise the parsed
						// port goes with both hosts, and a non-numeric port throws into the catch
						// below.
						if(TextUtils.isEmpty(portStr)){
							ReportSender.send(paramsStr, reportDomain,ip,port);
						} else {
							port = Integer.parseInt(portStr);
							ReportSender.send(paramsStr, reportDomain,reportDomainHttpS,port);
						}
					}
				} catch (Exception e) {
					// Any failure in signing, parsing or sending only prints the trace; the report
					// is dropped with no retry.
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 设置上报参数
	 */
	public void setReportParams(Context context) {
		// HashMap iteration order is unspecified, so the key order in reportParams can vary;
		// repeated puts of the same channel keys leave a single entry each.
		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", AdsSdkController.getInstance().appId);
		map.put("appVer", AppVersionHelper.getInstance().getVersionName(context));
		map.put("osVer", Build.VERSION.RELEASE);
		map.put("pkg", CommonUtil.getAppPkgName(context) );
		map.put("tchnl",  com.common.common.utils.AppConfig.getInstance().getTchnl());
		map.put("insver", LaunchGate.getInstance().getInstallVersion(context));
		map.put("deviceId", DevicesUtils.getDeviceId(false));
		// isbroken is 1 on a rooted device and 0 otherwise.
		if (DevicesUtils.isRooted()) {
			map.put("isbroken", String.valueOf(1));
		}

		else {
			map.put("isbroken", String.valueOf(0));
		}


		map.put("aid", DevicesUtils.getAndroidId());
		
		// Only the model is URL-encoded here; other values go into the string as returned.
		map.put("model", CodecUtil.toURLEncoded(DevicesUtils.getModel()));

		map.put("imei", DevicesUtils.getImei());

		map.put("imsi", DevicesUtils.getImsi());
		
		map.put("mac",DevicesUtils.getMacAddress(context));

		map.put("upVer", UP_VER);
		
		// chnl is the channel with AdsSdkController.chanl_TestAB appended directly, with no
		// separator.
		map.put("chnl", com.common.common.utils.AppConfig.getInstance().getChannel() +
				AdsSdkController.getInstance().chanl_TestAB);


		map.put("gaid", com.common.common.utils.GaidHelper.getInstance().getGaid());
		map.put("instDay", String.valueOf(AppLaunchTracker.getInstance().getLaunchDays(context)));

		// dbtid comes from the union id for SDK-type apps and from UnionIdUtils' app key
		// otherwise.
		if(AppType.SDK.equals(UserAppHelper.getAppType())){
			map.put("dbtid", UnionIdUtils.getUnionId(UserAppHelper.curApp()));
		}else {
			map.put("dbtid", UnionIdUtils.getInstance().getUmengAppKey());
		}
		map.put("chnlFlag", com.common.common.utils.AppConfig.getInstance().getChannelFlag());
		map.put("chnlCountry", com.common.common.utils.AppConfig.getInstance().getChannelCountry());
		map.put("chnlAzb", com.common.common.utils.AppConfig.getInstance().getChannelAzb());
		map.put("chnlAb", com.common.common.utils.AppConfig.getInstance().getChannelAb());
		map.put("chnl2Flag", com.common.common.utils.AppConfig.getInstance().getChannel2Flag());




		map.put("chnlFlag", com.common.common.utils.AppConfig.getInstance().getChannelFlag());
		map.put("chnlCountry", com.common.common.utils.AppConfig.getInstance().getChannelCountry());
		map.put("chnlAzb", com.common.common.utils.AppConfig.getInstance().getChannelAzb());
		map.put("chnlAb", com.common.common.utils.AppConfig.getInstance().getChannelAb());
		Map<String, Object>  statistic = DeviceInfoCollector.getInstance(context).getDeviceProps();
		map.put("instTime", String.valueOf(LaunchGate.getInstance().getInstallTime(context)));
		map.put("fstOpenTime", String.valueOf(LaunchGate.getInstance().getFirstOpenTime(context)));
		// brand is lowercased, while manuFacturer and devModel below are copied from the same
		// device props as given.
		map.put("brand", ((String)statistic.get("_brand")).toLowerCase() );


		if (DevicesUtils.isTablet(context)) {
			map.put("ifTablet", "1");
		} else {
			map.put("ifTablet", "0");
		}

		map.put("manuFacturer", (String)statistic.get("_mfr"));
		map.put("devModel", (String)statistic.get("_dev_model"));
		
		//操作系统 1-安卓
		map.put("osType", "1");
		//语言
		map.put("lang",DevicesUtils.getLanguage(context));
		//区域
		map.put("zone",DevicesUtils.getZone(context));
		// Resetting first makes a repeated call replace the string instead of appending to it.
		// Each entry adds key=value&, and the fixed devType=1 closes it without a trailing &.
		// Example: entries appId=7 and osVer=13 give "appId=7&osVer=13&devType=1", in whatever
		// order the map yields.
		reportParams = "";
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			reportParams += entry.getKey() + "=" + entry.getValue() + "&";
		}
		reportParams += "devType" + "=" + "1";
	}
}
