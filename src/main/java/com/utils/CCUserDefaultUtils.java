/*
 * Moves key/value data between the "Cocos2dxPrefsFile" SharedPreferences and a script/native side.
 * asyncSharedPreferences exports every entry as a JSON array of {k, v}. batchCommits applies a
 * JSON array of {k, o, v} changes through one editor and a single apply().
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.common.common.UserApp;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCUserDefaultUtils {
	public static final String TAG = "CCUserDefaultUtils";
	/**
	 * Set by init(). Otherwise getContext falls back to the main activity the first time it is
	 * needed.
	 */
	private static Context __context;
	
	public static final int OptionType_CHANGE = 0; //修改
	public static final int OptionType_DELETE = 1; //删除
	public static final String PREFS_NAME = "Cocos2dxPrefsFile";
	
	public static void init(Context context) {
		__context = context;
	}
	
	public static Context getContext() {
		if(__context == null)     __context = UserApp.curApp().getMainAct();
		return __context;
	}
	//js本地数据组装成json传给jni; 此处仅处理读取安卓本地的SharedPreferences
	public static String asyncSharedPreferences() {
		SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Map<String, ?> map = settings.getAll();
		JSONArray _jsonArray = new JSONArray();
		// Every stored type, including string sets, is put as-is under "v".
		for ( Map.Entry<String, ?> entry : map.entrySet())  {
			JSONObject _obj = new JSONObject();
			try {
				_obj.put("k", entry.getKey());
				_obj.put("v", entry.getValue());
				_jsonArray.put(_obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _jsonArray.toString();
	}
	
	public static void batchCommits(String jsonStr) {
		try {
			Log.d(TAG, " 收到JNI回传数据 " + jsonStr);
			JSONArray jsonArray = new JSONArray(jsonStr);
			// An empty array returns before an editor is created, so nothing is written.
			if (jsonArray.length() < 1) {
				Log.w(TAG, " batchCommits 解析失败！");
				return;
			}
			SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject _obj = jsonArray.getJSONObject(i);
				String _key = _obj.getString("k");
				int optionType = _obj.getInt("o");
				// Only o == 1 deletes; any other number writes "v".
				if (optionType == OptionType_DELETE) {
					editor.remove(_key);
				} else {
					// Parsed JSON numbers arrive as Integer, Long or Double. A Double is stored as
					// a float, so precision drops. Values of other types, such as null or nested
					// objects, are skipped.
					Object _value = _obj.get("v");
					if (_value instanceof String) {
						editor.putString(_key, (String)_value);
					} else if (_value instanceof Integer) {
						editor.putInt(_key, (Integer)_value);
					} else if (_value instanceof Long) {
						editor.putLong(_key, (Long)_value);
					} else if (_value instanceof Float) {
						editor.putFloat(_key, (Float)_value);
					} else if (_value instanceof Double) {
						editor.putFloat(_key, ((Double) _value).floatValue());
					} else if (_value instanceof Boolean) {
						editor.putBoolean(_key, (Boolean)_value);
					}
				}
			}
			// A missing "k" or "o" throws before this line, so a failing entry discards the whole
			// batch, not just that entry.
			editor.apply();
			Log.d(TAG, " batchCommits 提交SharedPreferences");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
