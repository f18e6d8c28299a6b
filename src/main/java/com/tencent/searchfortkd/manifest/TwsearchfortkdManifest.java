/*
 * Declares this module's contributions to the manifest registry: no service implementations, no
 * event receivers and a single extension entry, so serviceImpl and eventReceivers both yield empty
 * arrays.
 */
package com.tencent.searchfortkd.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * 业务的Manifest类
 *
 */
public class TwsearchfortkdManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[0];
    }

    @Override
    public Implementation[] extensionImpl() {
        // The one entry ties the preference-receiver interface name to the hot-word receiver class
        // name, created with CreateMethod.NEW. It carries two preference key names, an empty
        // second string array and 0.
        return new Implementation[]{
                new Implementation(TwsearchfortkdManifest.class,
                        "com.tencent.mtt.base.wup.facade.IPreferenceReceiver",
                        CreateMethod.NEW,
                        "com.tencent.mtt.search.hotword.HotWordPreferenceReceiver",
                        new String [] {
                                "ANDROID_HOT_WORD_REQUEST_TIME_PERIOD",
                                "ANDROID_NOTI_HOTWORD_REQUEST_INTERVAL"
                        }
                        ,
                        new String[0]
                        , 0)
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
