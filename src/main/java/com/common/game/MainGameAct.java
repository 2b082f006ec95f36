package com.common.game;

import android.app.Activity;
import android.os.Bundle;

import com.common.common.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher Activity: it hosts the native game and sets the per-activity parts going.
 */
public class MainGameAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UserApp) getApplication()).setMainAct(this);
    }

    public void commonCallbackByMap(String name, HashMap<String, Object> data) {
        GameNative.onCallback(name, data);
    }

    public void commonCallbackByList(String name, List<Map<String, String>> data) {
        GameNative.onCallback(name, data);
    }
}
