/*
 * Looks up SDK settings in two ways. The typed getters read a public static field, by name and
 * through reflection, from whichever constant class is selected. getValue reads a key from a map
 * parsed once from the sdk.config asset as JSON. init() builds that map and picks the constant
 * class. Until it runs, the getters read the test class and getValue finds no map. Each getter
 * falls back to the caller's default whenever the class, the field or the value's type does not
 * match.
 */
package com.sdk.common;

import androidx.annotation.Keep;

import com.common.common.AppPrefs;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@Keep
public class SdkConstantReader {

    /**
     * Class names passed to Class.forName: init() uses the first when it can be loaded and the
     * second otherwise.
     */
    static String ConstantClass = "com.sdk.common.Constant";
    static String ConstantClass_Test = "com.sdk.common.ConstantTest";

    /**
     * Class that every typed getter reads. It starts at the test class and only init() switches
     * it, though being public and non-final it can be reassigned from anywhere.
     */
    public static String ConstantclassName = ConstantClass_Test;

    private static final String TAG = "COM-ConstantReader";
    /**
     * 原始数据缓存
     */
    private static Map<String, Object> constantCacheMap;

    /**
     * bool值返回
     * @param name 变量名
     * @param defaultValue 默认值
     */
    public static boolean getAdsContantValueBool(String name, boolean defaultValue) {
        // The default survives any failure: a class that can't be loaded, no public field of that
        // name, or a value that is not a Boolean (the ClassCastException is caught too). A
        // primitive boolean field works because Field.get boxes it.
        boolean result = defaultValue;
        try {
            Class clazz = Class.forName(SdkConstantReader.ConstantclassName);
            Field field = clazz.getField(name);
            result = (Boolean) field.get(clazz);
        } catch (Exception e) {
            UserAppHelper.LogD(AppPrefs.class.getName(),
                    String.format(Locale.ENGLISH, "COMConstant不存在%s变量", name));
        }
        return result;
    }

    /**
     * 整值返回
     * @param name 变量名
     * @param defaultValue 默认值
     */
    public static int getAdsContantValueInt(String name, int defaultValue) {
        int result = defaultValue;
        try {
            Class clazz = Class.forName(SdkConstantReader.ConstantclassName);
            Field field = clazz.getField(name);
            // An int field is boxed to Integer and passes the cast, but a long, short or String
            // field throws on the cast and the default is returned.
            result = (Integer) field.get(clazz);
        } catch (Exception e) {
            UserAppHelper.LogD(AppPrefs.class.getName(),
                    String.format(Locale.ENGLISH, "COMConstant不存在%s变量", name));
        }
        return result;
    }

    /**
     * 字符串返回
     * @param name 变量名
     * @param defaultValue 默认值
     */
    public static String getAdsContantValueString(String name, String defaultValue) {
        String result = defaultValue;
        try {
            Class clazz = Class.forName(SdkConstantReader.ConstantclassName);
            Field field = clazz.getField(name);
            // A field holding null is returned as null, not replaced by the default, because
            // casting null succeeds.
            result = (String) field.get(clazz);
        } catch (Exception e) {
            UserAppHelper.LogD(AppPrefs.class.getName(),
                    String.format(Locale.ENGLISH, "COMConstant不存在%s变量", name));
        }
        return result;

    }

    /**
     * 从sdk.config解析出的缓存中读取配置值
     * @param key 配置名
     */
    public static String getValue(String key) {
        // Returns null if the map was never built (init not run, or sdk.config missing or
        // unparsable), if the key is absent, or if it maps to JSON null. Values are the toString()
        // of what Gson produced, so a JSON number 5 comes back as "5.0", because Gson reads
        // untyped numbers as Double.
        if (constantCacheMap != null) {
            if (constantCacheMap.get(key) != null) {
                return constantCacheMap.get(key).toString();
            }
        } else {
            LogUtil.e("COM-ConstantReader", "配置文件出错");
        }
        return null;
    }

    public static void init() {
        // The map is rebuilt on each call, so calling init again re-reads the asset, and a failed
        // parse leaves it null.
        constantCacheMap = parseConstantJson();
        try {
            // Only probes whether the class can be loaded; any failure keeps the test class name.
            Class.forName(ConstantClass);
            SdkConstantReader.ConstantclassName = ConstantClass;
            LogUtil.d("COM-ConstantReader", "COMConstant加载成功");
        } catch (Exception e) {
            SdkConstantReader.ConstantclassName = ConstantClass_Test;
        }
    }

    /**
     * 解析sdk.config，JSON格式
     */
    private static Map<String, Object> parseConstantJson() {
        // Any failure (missing asset, malformed JSON, a top-level value that is not an object)
        // returns null, not an empty map.
        Map<String, Object> gsonMap = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            is = UserAppHelper.curApp().getAssets().open("sdk.config");
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            // Lines are joined with no separator, which is harmless for JSON because JSON never
            // needs whitespace between tokens.
            StringBuffer builder = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null)
                builder.append(line);
            // Nested objects become maps and arrays become lists, so getValue returns their
            // toString() form.
            gsonMap = new Gson().fromJson(builder.toString(), Map.class);
        } catch (Exception e) {
            LogUtil.d("COM-ConstantReader", "配置文件解析失败, 检查是否没有配置:" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gsonMap;
    }

    /***
     * 公版sdk版本
     */
    public static final String SDK_VERSION = "2.0.7";

    /**
     * 公版AppStore渠道，包名映射
     * 这里是公版包
     */
    public static final String[] PUB_CHANNEL_APPS = new String[]{
            "app.aligame.cn",        // 阿里游戏
            "cn.goapk.market",        // 安智
            "com.baidu.appsearch",    // 百度
            "com.aspire.mm",          // 移动
            "com.egame",              // 天翼
            "com.infinit.wostore.ui", // 联通
            "com.gionee.aora.market", // 金立
            "com.android.vending",    // google
            "com.hiapk.marketpho",    // 安卓
            "com.huawei.appmarket",   // 华为
            "com.qiyi.video",         // 爱奇艺
            "com.lenovo.leos.appstore",// 联想
            "com.letv.app.appstore",  // 乐视
            "com.market2345",         // 2345
            "com.qihoo.appstore",     // 360
            "com.m4399.gamecenter",   // 4399
            "com.meizu.store",        // 魅族
            "com.mumayi.market.ui",   // 木蚂蚁
            "cn.ninegame.gamemanager.yz", // 九游
            "com.oppo.market",        // oppo
            "com.sec.android.app.samsungapps", // 三星
            "com.sogou.androidtool",  // 搜狗
            "com.tencent.android.qqdownloader", // 应用宝
            "com.bbk.appstore",       // VIVO
            "com.wandoujia.phoenix2", // 豌豆荚
            "com.xiaomi.market",      // 小米
            "com.yingyonghui.market", // 应用汇
            "com.joinme.maindaemon",  // zte天翼云端
            "com.amazon.venezia"      // 亚马逊
    };

    /**
     * Tags line up by index with PUB_CHANNEL_APPS: both arrays hold 29 entries, and the tag at
     * index i goes with the package at index i. Any addition must go into both arrays at the same
     * position.
     */
    public static final String[] PUB_CHANNEL_TAGS = {
            "ali",
            "anzhi",
            "baidu",
            "yidong",
            "tianyi",
            "liantong",
            "jinli",
            "google",
            "anzhuo",
            "huawei",
            "iqiyi",
            "lianxiang",
            "letv",
            "2345",
            "360",
            "4399",
            "meizu",
            "mumayi",
            "jiuyou",
            "oppo",
            "samsung",
            "sougou",
            "tencent",
            "vivo",
            "wandoujia",
            "xiaomi",
            "yingyonghui",
            "zte",
            "amazon"
    };

}
