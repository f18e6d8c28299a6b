/*
 * Declares a callback that receives login information as a raw HashMap, so its keys and values are
 * untyped.
 */
package com.tencent.reading.kbcontext.replugin.facade;

import java.util.HashMap;

@SuppressWarnings("unused")
public interface IRepluginLoginCallback {
    void onGetLoginInfo(HashMap loginInfo);
}
