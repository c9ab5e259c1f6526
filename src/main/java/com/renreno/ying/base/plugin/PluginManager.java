/*
 * Keeps one process-wide registry of the plugins listed in the asset ying/plugin. loadAllPlugins
 * parses that JSON list into PluginEntry objects keyed by name, then creates and initializes each
 * enabled entry and stores the result under the same name. findPlugin and findAllPlugins read that
 * second map, so they see nothing until loading has run.
 */
package com.renreno.ying.base.plugin;

import android.content.Context;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.plugin.interfaces.PluginBase;
import com.renreno.ying.base.util.StreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件管理类. 该类具备唯一性
 */
public class PluginManager {
    private static final String TAG = "Ying-PluginManager";
    private static final byte[] LOCK = new byte[0];
    private static volatile PluginManager instance;
    private HashMap<String, PluginEntry> entries = new HashMap<>();
    private HashMap<String, Plugin> plugins = new HashMap<>();
    private boolean loaded = false;
    private Context context;

    private PluginManager(Context context) {
        this.context = context;
    }

    /**
     * Uses double-checked locking on the volatile instance. Only the first caller's context is
     * used, reduced to its application context; later arguments are ignored.
     */
    public static PluginManager getDefault(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PluginManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns early only after a fully successful run. If any enabled plugin fails, loaded stays
     * false, and the next call rereads the asset and builds and initializes every enabled plugin
     * again, replacing the earlier instances.
     */
    public synchronized boolean loadAllPlugins() {
        if (loaded) {
            return true;
        }

        boolean result = true;
        try {
            String str = StreamUtils.readStream(context.getAssets().open("ying/plugin"));
            Log.d(TAG, "setPlugins: " + str);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            List<PluginEntry> list = gson.fromJson(str, new com.google.gson.reflect.TypeToken<List<PluginEntry>>() {
            }.getType());
            // A missing asset, bad JSON, or an empty document that parses to null all land in the
            // catch below, which throws a RuntimeException with no message or cause.
            Log.d(TAG, "loadAllPlugins list : " + list.size());
            for (int i = 0; i < list.size(); i++) {
                PluginEntry plugin = list.get(i);
                Log.d(TAG, "loadAllPlugins list name: " + plugin.getName());
                // If a name repeats, only the later entry is kept.
                entries.put(plugin.getName(), plugin);
            }

            for (String name : entries.keySet()) {
                PluginEntry entry = entries.get(name);
                if (entry.isEnabled()) {
                    try {
                        // Checks first that the class exists, so a missing class is caught and
                        // logged here and counts as a failure without stopping the other plugins.
                        Class.forName(entry.getMainClass());
                        Plugin plugin = entry.loadPlugin();
                        plugin.init(context);
                        plugins.put(entry.getName(), plugin);
                    } catch (Exception e) {
                        Log.e( TAG, "plugin [" + entry.getName() + "] required=true, but jar is not found in SDK");
                        result = false;
                    }
                } else {
                    Log.i(TAG, "loadAllPlugins isEnabled false   : " + entry.getName());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
        loaded = result;
        return result;
    }

    public PluginBase findPlugin(String name) {
        PluginBase plugin = plugins.get(name);
        // existsPlugin calls loadPlugin again, which may build a throwaway instance. The check
        // only logs, so the returned value can still be null.
        if (!existsPlugin(name) || plugin == null) {
            Log.e(
                    TAG,
                    "findPlugin: name [" + name
                            + "] does not exists in plugin.xml");
        }
        return plugins.get(name);
    }

    public ArrayList<PluginBase> findAllPlugins() {
        // Builds a new list on each call, in HashMap order rather than the order of the asset.
        ArrayList<PluginBase> arrayList = new ArrayList<>();
        for (String name : plugins.keySet()) {
            arrayList.add(plugins.get(name));
        }
        return arrayList;
    }

    public boolean existsPlugin(String name) {
        PluginEntry entry = entries.get(name);
        if (entry != null) {
            try {
                entry.loadPlugin();
            } catch (Exception e) {
                return false;
            }

            return true;
        }

        return false;
    }

}
