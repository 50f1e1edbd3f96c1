/*
 * Keeps a static reference to the Application, set in onCreate, so code without a Context, such as
 * ZennoRioSdk.prefs(), can reach it; getInstance returns null until then.
 */
package com.alibaba.cloudgame.plugin;

import android.app.Application;

/**
 * The plug-in's Application, named in the manifest; Android creates the one instance.
 */
public class WLSKDPluginApplication extends Application {
    private static WLSKDPluginApplication instance;

    public static WLSKDPluginApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
