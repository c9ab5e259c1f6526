/*
 * Describes one plugin by name and implementing class, and turns that description into a live
 * Plugin through reflection. PluginManager fills these objects from a JSON asset and calls
 * loadPlugin to get the instance. The Parcelable methods let an entry travel in a Parcel.
 */
package com.renreno.ying.base.plugin;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.Plugin;

import java.lang.reflect.Method;

public class PluginEntry implements Parcelable {
    private static final String TAG = "PluginEntry";
    public String name; // 唯一ID
    public String mainClass; // 插件主类的路径
    public String desc; // 描述
    /**
     * The class has no no-argument constructor, so Gson can build entries without running this
     * initializer. An entry whose JSON omits enabled may therefore come out disabled.
     */
    public boolean enabled = true;// 是否可用

    /**
     * Reads the fields in the same order that writeToParcel writes them: name, mainClass, desc,
     * then one byte where any nonzero value means enabled.
     */
    public PluginEntry(Parcel in) {
        this.name = in.readString();
        this.mainClass = in.readString();
        this.desc = in.readString();
        this.enabled = in.readByte() == 0 ? false : true;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public String getName() {
        return name;
    }


    public void setName(String pluginName) {
        this.name = pluginName;
    }


    public String getMainClass() {
        return mainClass;
    }


    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 加載插件
     */
    final Plugin loadPlugin() {
        // Prefers a getInstance method declared on the class itself; it is made accessible and
        // called with no target, so it must be static. Only when that method is absent does the
        // code fall back to the no-argument constructor, which gives a fresh object on each call.
        // Every failure is logged and ends in the RuntimeException below, so the method never
        // returns null.
        Plugin plugin = null;

        Class<com.renreno.ying.base.plugin.interfaces.Plugin> creator = null;

        // A null mainClass makes Class.forName throw NullPointerException, which this catch does
        // not handle, so it leaves the method at once.
        try {
            @SuppressWarnings("unchecked")
            Class<Plugin> tmp = (Class<Plugin>) Class.forName(this.mainClass);
            creator = tmp;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "class [" + mainClass + "] not found");
        }

        if (creator != null) {
            try {
                Method method = creator.getDeclaredMethod("getInstance");
                method.setAccessible(true);
                plugin = (Plugin) method.invoke(null);
            } catch (NoSuchMethodException e) {
                try {
                    plugin = (Plugin) creator.newInstance();
                } catch (Exception e2) {
                    Log.e(TAG, "could not init plugin entry[" + name + "]");
                    Log.e(TAG, "error in default constructor: " + e2.getMessage());
                }
            } catch (Exception e) {
                Log.e(TAG, "could not init plugin entry[" + name + "]");
                Log.e(TAG, "error in getInstance(): " + e.getMessage());
            }
        }

        if (plugin == null) {
            throw new RuntimeException("plugin [" + name + "] can not be inited, see error log above");
        }

        return plugin;
    }

    @Override
    public String toString() {
        return "[" + name + "=" + mainClass + "]";
    }

    public static final Parcelable.Creator<PluginEntry> CREATOR = new Parcelable.Creator<PluginEntry>() {
        public final PluginEntry createFromParcel(Parcel in) {
            return new PluginEntry(in);
        }

        public final PluginEntry[] newArray(int size) {
            return new PluginEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mainClass);
        dest.writeString(desc);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

}
