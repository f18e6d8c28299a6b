package com.qihoo360.replugin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RePlugin plug-in host (no registry serves it): no plug-in code can be loaded here,
 * so an install fails (null), no plug-in is installed or preloaded, and a plug-in's context and
 * resources are not to be had. The application's lifecycle calls are taken and do nothing.
 */
public class RePlugin {
    public static PluginInfo install(String path) {
        return null;
    }

    public static boolean uninstall(String pluginName) {
        return false;
    }

    public static boolean preload(String pluginName) {
        return false;
    }

    public static PluginInfo getPluginInfo(String pluginName) {
        return null;
    }

    public static List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>();
    }

    public static Context fetchContext(String pluginName) {
        return null;
    }

    public static Resources fetchResources(String pluginName) {
        return null;
    }

    /** The host application's lifecycle, handed to the plug-in framework. */
    public static class App {
        public static void onCreate() {
        }

        public static void onTrimMemory(int level) {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }

        public static void onLowMemory() {
        }
    }
}
