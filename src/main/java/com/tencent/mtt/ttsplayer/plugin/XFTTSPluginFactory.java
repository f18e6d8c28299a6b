/*
 * Binds DexPluginBase to one plugin package and dex jar, and creates the synthesizer class from
 * that jar with its no-argument constructor. The holder class gives one lazily created instance,
 * so the loader cached in the base class is shared by every caller of getInstance.
 */
package com.tencent.mtt.ttsplayer.plugin;

import java.lang.reflect.InvocationTargetException;

public class XFTTSPluginFactory extends DexPluginBase {
    public static XFTTSPluginFactory getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final XFTTSPluginFactory instance = new XFTTSPluginFactory();
    }

    @Override
    protected String getPluginName() {
        return "com.tencent.qb.plugin.tts";
    }

    @Override
    protected String getDexName() {
        return "qbtts_dex.jar";
    }

    @Override
    protected Object createObj() throws InstantiationException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
        return newInstance(mPluginDexLoader, "com.tencent.mtt.external.audio.ttsplayer.XFTTSSynthesizer", new Class[]{});
    }
}
