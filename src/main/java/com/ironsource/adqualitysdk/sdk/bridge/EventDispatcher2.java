/*
 * Builds a list of SessionContext items from the data source's ad configs, registers them, and
 * then fans events out to them. registerAll is the entry point: it loads and stores the config,
 * registers the adapter, builds one ItemNode chain and SessionContext per qualifying ad config,
 * and finally records the items in the shared registry. dispatch forwards each event to a snapshot
 * of the items, and releaseItems tears them down and empties the list on the main thread. The
 * remaining public getters delegate to the DataSource or BaseAdapter. Two static counters shared
 * by every instance are updated by almost every method.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventDispatcher2 {
    /**
     * Filled by addItem during registerAll, read through copyItems snapshots, and emptied by the
     * task that releaseItems posts.
     */
    private List<SessionContext> items;
    /**
     * Written only through setCurrentSettings, which skips null, so a later null config leaves the
     * previous value in place.
     */
    private ConfigData currentSettings;
    private final ServiceProvider provider;
    private final DataSource dataSource;
    private final BaseAdapter adapter;
    private final NetworkHelper networkHelper;
    /**
     * Holds the application context rather than the caller's context, so the dispatcher does not
     * keep a shorter-lived context such as an Activity alive.
     */
    private final Context appContext;
    // XOR key used by decodeString
    private static long decodeKey = -7875735974430850893L;
    // shared counters that select the live branch in each method
    private static int stateCounter = 1;
    /**
     * Being static, these are shared by all instances, and most methods update them outside any
     * lock.
     */
    private static int stateIndex = 0;

    public EventDispatcher2(Context context, DataSource dataSource, ServiceProvider provider, NetworkHelper networkHelper, BaseAdapter adapter) {
        super();
        this.dataSource = dataSource;
        this.provider = provider;
        this.networkHelper = networkHelper;
        this.adapter = adapter;
        this.appContext = context.getApplicationContext();
        this.items = new ArrayList();
    }

    /**
     * Returns a fresh list under the object lock so callers can iterate it while items is changed
     * elsewhere; if items is null, an empty list is produced instead.
     */
    private synchronized List<SessionContext> copyItems() {
        int step = stateCounter + 39;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            if (this.items != null) {
                return new ArrayList<>(this.items);
            }
            List<SessionContext> copy = new ArrayList<>();
            int next = stateIndex + 23;
            stateCounter = next % 128;
            if (next % 2 != 0) {
                return copy;
            }
            throw null;
        }
        throw null;
    }

    // lets the release task reach the item list while advancing the counters
    static List<SessionContext> itemsOf(EventDispatcher2 dispatcher) {
        int step = stateCounter = (stateIndex + 97) % 128;
        List<SessionContext> list = dispatcher.items;
        stateIndex = (step + 103) % 128;
        return list;
    }

    /**
     * Synchronized like setCurrentSettings, so a reader sees the value stored by registerAll once
     * that call has finished.
     */
    protected final synchronized ConfigData getCurrentSettings() {
        int step = stateCounter = (stateIndex + 105) % 128;
        ConfigData settings = this.currentSettings;
        stateIndex = (step + 47) % 128;
        return settings;
    }

    public final ServiceProvider getProvider() {
        int step = stateCounter;
        int next = step + 33;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        ServiceProvider result = this.provider;
        step += 3;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    public final Context getAppContext() {
        int step = stateIndex;
        Context context = this.appContext;
        stateCounter = (step + 109) % 128;
        return context;
    }

    /**
     * The same adapter.isActive check gates whether registerAll pushes settings to ScriptInjector
     * and whether registerItems records items in the registry.
     */
    public final synchronized boolean isEnabled() {
        stateIndex = (stateCounter + 15) % 128;
        boolean active = this.adapter.isActive();
        int step = stateCounter + 53;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            return active;
        }
        throw null;
    }

    public final String getKey() {
        int step = stateIndex + 95;
        stateCounter = step % 128;
        String key;
        if (step % 2 == 0) {
            key = this.adapter.getKey();
            int check = 71 / 0;
        } else {
            key = this.adapter.getKey();
        }
        stateIndex = (stateCounter + 93) % 128;
        return key;
    }

    public final String getSourceName() {
        stateCounter = (stateIndex + 37) % 128;
        String name = this.dataSource.getSourceName();
        stateCounter = (stateIndex + 55) % 128;
        return name;
    }

    public final String getSourceId() {
        int step = stateCounter + 43;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            this.dataSource.getSourceId();
            throw null;
        }
        String id = this.dataSource.getSourceId();
        stateCounter = (stateIndex + 123) % 128;
        return id;
    }

    public final String getPreferenceValue() {
        int step = stateIndex + 73;
        stateCounter = step % 128;
        String value;
        if (step % 2 == 0) {
            value = this.adapter.getPreference();
            int check = 7 / 0;
        } else {
            value = this.adapter.getPreference();
        }
        return value;
    }

    /**
     * Returns dataSource.decode of the adapter key only when the key is non-empty and differs from
     * both decoded constants; an empty key, or one equal to either constant, falls through and
     * yields null. getKey is called a second time for the decode.
     */
    public final String getToken() {
        String key = this.getKey();
        if (!TextUtils.isEmpty(key)) {
            int step = stateIndex + 13;
            stateCounter = step % 128;
            if ((step % 2 == 0
                    ? !decodeString("", 12300 / (ViewConfiguration.getScrollDefaultDelay() >> 55)).intern().equals(key)
                    : !decodeString("", 1087 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern().equals(key))
                    && !decodeString("", KeyEvent.getDeadChar(0, 0) + 20593).intern().equals(key)) {
                return this.dataSource.decode(this.getKey());
            }
        }
        int exitStep = stateCounter + 95;
        stateIndex = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
        return null;
    }

    public final String getSourceValue() {
        int step = stateCounter + 5;
        stateIndex = step % 128;
        String value;
        if (step % 2 != 0) {
            value = this.dataSource.getSourceValue();
            int check = 31 / 0;
        } else {
            value = this.dataSource.getSourceValue();
        }
        return value;
    }

    /**
     * Order matters here: settings are stored before any SessionContext is built, and
     * registerItems runs only after every item has been added, so the registry sees the full list.
     */
    public final void registerAll() {
        int step = stateCounter + 117;
        stateIndex = step % 128;
        ConfigData settings;
        if (step % 2 != 0) {
            settings = this.dataSource.getConfig();
            int check = 27 / 0;
        } else {
            settings = this.dataSource.getConfig();
        }
        // A null config skips both storing and the ScriptInjector push, and the adapter is still
        // registered below.
        if (settings != null) {
            stateCounter = (stateIndex + 39) % 128;
            this.applySettings(settings);
            if (this.adapter.isActive()) {
                ScriptInjector.setSettings(settings);
                stateCounter = (stateIndex + 77) % 128;
            }
        }

        // The adapter is registered under a decoded name before the items are created, so each
        // SessionContext receives a registry that already holds it.
        this.dataSource.getRegistry().register(decodeString("", ExpandableListView.getPackedPositionType(0L) + 42061).intern(), this.adapter);
        Iterator iterator = this.dataSource.getAdConfigs().keySet().iterator();
        stateCounter = (stateIndex + 87) % 128;

        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            AdConfig2 config = (AdConfig2) this.dataSource.getAdConfigs().get(name);
            // Only configs whose isEnabled returns false become items; the rest are skipped.
            if (!config.isEnabled()) {
                ItemNode node = this.buildNode(config);
                // Each item shares this dispatcher, the network helper, the adapter and the single
                // registry from the data source.
                this.addItem(new SessionContext(this, this.networkHelper, this.adapter, node, this.dataSource.getRegistry()));
            }
        }

        // Adds the items to the registry entries only if the adapter is active at this point.
        this.registerItems(this.dataSource, this.adapter);
    }

    public final String getSourceExtra() {
        stateIndex = (stateCounter + 81) % 128;
        String extra = this.dataSource.getSourceExtra();
        int step = stateCounter + 51;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int check = 70 / 0;
        }
        return extra;
    }

    public final String getSourceType() {
        stateIndex = (stateCounter + 31) % 128;
        String type = this.dataSource.getSourceType();
        stateCounter = (stateIndex + 41) % 128;
        return type;
    }

    private void applySettings(ConfigData settings) {
        stateIndex = (stateCounter + 69) % 128;
        this.setCurrentSettings(settings);
        int step = stateCounter + 33;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int check = 31 / 0;
        }
    }

    /**
     * Releases the items on the calling thread, then leaves the list emptying to the main thread.
     * Until that task runs, items still returns the released items, so a dispatch in between
     * reaches them.
     */
    public final void releaseItems() {
        int step = stateIndex + 85;
        stateCounter = step % 128;
        Iterator<SessionContext> iterator;
        if (step % 2 == 0) {
            iterator = this.items.iterator();
            int check = 67 / 0;
        } else {
            iterator = this.items.iterator();
        }

        while (iterator.hasNext()) {
            int loopStep = stateIndex + 123;
            stateCounter = loopStep % 128;
            if (loopStep % 2 == 0) {
                iterator.next().release();
                throw null;
            }
            iterator.next().release();
        }

        // The clear goes through itemsOf from the anonymous Task, which works on the live list.
        ThreadPoster.runOnMainThread(new Task() {
            @Override
            public final void perform() {
                itemsOf(EventDispatcher2.this).clear();
            }
        });
    }

    /**
     * Sends the same event name and argument list to each item in insertion order, iterating a
     * copy so items added or cleared during the loop do not disturb it.
     */
    public final void dispatch(String event, List<Object> args) {
        int step = stateCounter + 77;
        stateIndex = step % 128;
        Iterator<SessionContext> iterator;
        if (step % 2 != 0) {
            iterator = this.copyItems().iterator();
            int check = 42 / 0;
        } else {
            iterator = this.copyItems().iterator();
        }

        while (iterator.hasNext()) {
            int loopStep = stateCounter + 35;
            stateIndex = loopStep % 128;
            if (loopStep % 2 != 0) {
                iterator.next().dispatch(event, args);
                throw null;
            }
            iterator.next().dispatch(event, args);
        }

        int exitStep = stateCounter + 11;
        stateIndex = exitStep % 128;
        if (exitStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Null settings are ignored, so the stored settings can only be replaced, never cleared,
     * through this path.
     */
    private synchronized void setCurrentSettings(ConfigData settings) {
        int step = stateCounter + 73;
        int next = step % 128;
        stateIndex = next;
        if (step % 2 == 0) {
            if (settings != null) {
                next += 81;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    this.currentSettings = settings;
                    int check = 43 / 0;
                } else {
                    this.currentSettings = settings;
                }
            }
            return;
        }
        throw null;
    }

    /**
     * Each item is keyed by its ItemNode's name in the registry's entry map, using the copy of
     * items taken under the lock.
     */
    private synchronized void registerItems(DataSource source, BaseAdapter adapter) {
        int step = stateCounter + 47;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            if (adapter.isActive()) {
                for (SessionContext environment : this.copyItems()) {
                    source.getRegistry().getEntries().put(environment.getItemNode().getName(), environment);
                    stateIndex = (stateCounter + 99) % 128;
                }
            }
            stateIndex = (stateCounter + 47) % 128;
            return;
        }
        adapter.isActive();
        throw null;
    }

    // XOR-decodes an obfuscated string using the given seed and decodeKey
    private static String decodeString(String encoded, int seed) {
        char[] source = encoded != null ? encoded.toCharArray() : null;

        synchronized (CipherKeys.lock) {
            CipherKeys.seed = seed;
            char[] decoded = new char[source.length];
            CipherKeys.index = 0;
            while (true) {
                int index = CipherKeys.index;
                if (index >= source.length) {
                    return new String(decoded);
                }
                // The cast to char keeps only the low 16 bits of the long XOR result.
                decoded[index] = (char) (int) (source[index] ^ CipherKeys.seed * index ^ decodeKey);
                CipherKeys.index++;
            }
        }
    }

    /**
     * Builds a parent chain by looking up config.getUrl() as a key in the same ad config map and
     * recursing until a lookup gives null. For example, config A whose url maps to B, and B whose
     * url has no entry, gives ItemNode(A, ItemNode(B, null)).
     */
    private ItemNode buildNode(AdConfig2 config) {
        int step = stateIndex + 63;
        int next = step % 128;
        stateCounter = next;
        if (step % 2 == 0) {
            throw null;
        }
        if (config != null) {
            AdConfig2 parent = (AdConfig2) this.dataSource.getAdConfigs().get(config.getUrl());
            return new ItemNode(config, this.buildNode(parent));
        }
        next += 85;
        stateIndex = next % 128;
        return null;
    }

    /**
     * Appends to the live list without taking the object lock, unlike copyItems and registerItems.
     */
    private void addItem(SessionContext item) {
        int step = stateCounter + 47;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            this.items.add(item);
            int check = 37 / 0;
        } else {
            this.items.add(item);
        }
    }
}
