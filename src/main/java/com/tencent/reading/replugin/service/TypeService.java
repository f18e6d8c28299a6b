/*
 * Converts a Parcelable into the form another class loader expects by picking a Converter:
 * converters registered by class name through addConverter are matched on first use and then
 * cached per concrete class. register publishes the service under "type_service"; a null
 * parcelable, or one with no matching converter, yields null.
 */
package com.tencent.reading.replugin.service;

import android.os.Parcelable;

import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.ITypeIdentifyService;
import com.tencent.reading.log.UploadLogManager;

import java.util.HashMap;
import java.util.Map;

public class TypeService implements ITypeIdentifyService {
    private HashMap<String, Converter> converters = new HashMap<>();
    private HashMap<Class, Converter> classConverters = new HashMap<>();

    public interface Converter {
        Parcelable convert(Parcelable parcelable, ClassLoader classLoader);
    }

    @Override
    public boolean stringOnly() {
        return false;
    }

    @Override
    public String invoke(String method, HashMap<String, String> args, final IRuntimeService.IRuntimeResponse responseHandler) {
        return null;
    }

    @Override
    public Parcelable getConvertedParcelable(Parcelable parcelable, ClassLoader classLoader) {
        if (parcelable == null) {
            return null;
        }
        Class parcelClass = parcelable.getClass();
        Converter converter = this.classConverters.get(parcelClass);
        if (converter == null) {
            // Find a registered class name assignable from the parcel's class and remember the match.
            ClassLoader loader = parcelable.getClass().getClassLoader();
            // Each name is loaded through the parcel's own class loader, and names it cannot load
            // are skipped; the loop does not stop at a match, so when several names match, the
            // last one in HashMap iteration order wins and is cached.
            for (Map.Entry<String, Converter> entry : this.converters.entrySet()) {
                Class converterClass = null;
                try {
                    converterClass = loader.loadClass(entry.getKey());
                } catch (ClassNotFoundException e) {
                }
                if (converterClass != null && converterClass.isAssignableFrom(parcelClass)) {
                    converter = entry.getValue();
                    this.classConverters.put(parcelClass, converter);
                }
            }
        }
        // The converter receives the target classLoader, so a host Item becomes the plugin-side
        // Item through ItemPluginService's constructor converter.
        if (converter != null) {
            return converter.convert(parcelable, classLoader);
        }
        UploadLogManager.debug("TypeService", "can not convert parcel " + parcelable);
        return null;
    }

    public void register() {
        ServiceManager.ServiceProvider sp = new ServiceManager.ServiceProvider();
        sp.setService(this);
        sp.addFitCode("0.1");
        sp.register("type_service");
    }

    public void addConverter(String className, Converter converter) {
        this.converters.put(className, converter);
    }
}
