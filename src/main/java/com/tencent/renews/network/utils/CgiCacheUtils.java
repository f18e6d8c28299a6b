/*
 * Keeps a de-duplicated list of cgi urls in the private SharedPreferences file "sp_cgi" under
 * "key_cgi", stored as a Base64 Java-serialized ArrayList through FileUtils2. The list is pushed
 * to the CgiProvider on NetworkContext after it is loaded and after each change. The static
 * cgiList is loaded lazily on the first addCgi, so the order there is load, sync, then add,
 * persist and sync again. The token and flag getters only forward to the provider, returning "" or
 * false when none is registered.
 */
package com.tencent.renews.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.CgiProvider;

import java.util.ArrayList;

public class CgiCacheUtils {

  /**
   * In-memory copy of the stored list; null until addCgi first runs, and never null after that.
   */
  private static ArrayList<String> cgiList = null;

  public static String getCgiToken() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
        if (cgiProvider != null) {
            return cgiProvider.getCgiToken();
        }else {
            return "";
        }
  }

  /**
   * Returns null when the stored text decodes to nothing, and also on any exception, such as an
   * unset context, unreadable data or a stored object that is not an ArrayList.
   */
  private static ArrayList<String> loadCgiList() {
    ArrayList<String> cgi;
    try {
      Context context = NetworkContext.getContext();
      SharedPreferences sp = context.getSharedPreferences("sp_cgi", Context.MODE_PRIVATE);
      String str = sp.getString("key_cgi", "");
      cgi = (ArrayList<String>) FileUtils2.deserialize(str);
    } catch (Exception e) {
      return null;
    }
    return cgi;
  }

  /**
   * Does nothing without a provider; on the first addCgi this can pass null, because it runs
   * before an empty list replaces a failed load.
   */
  private static void syncCgiList() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      cgiProvider.updateCgiList(cgiList);
    }
  }

  /**
   * commit writes synchronously and returns whether it succeeded; apply, available from
   * Gingerbread on, returns at once and writes to disk in the background.
   */
  public static void commitEditor(SharedPreferences.Editor editor) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
      editor.commit();
    } else {
      editor.apply();
    }
  }

  /**
   * Example: with [a] stored, addCgi(b) loads [a], syncs [a], appends b, stores [a, b] and syncs
   * again; a second addCgi(b) finds b and writes nothing.
   */
  public static void addCgi(String url) {
    if (cgiList == null) {
      cgiList = loadCgiList();
      syncCgiList();
    }
    // Covers both nothing stored yet and a failed load, so the list is non-null from here on.
    if (cgiList == null) {
      cgiList = new ArrayList<String>();
    }
    if (!cgiList.contains(url)) {
      cgiList.add(url);
      persistCgiList();
      syncCgiList();
    }
  }

  public static boolean isCgiOn() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      return cgiProvider.isCgiOn();
    }
    return false;
  }

  /**
   * Every exception is swallowed, so the in-memory list can hold a url that never reached storage.
   */
  private static void persistCgiList() {
    try {
      Context context = NetworkContext.getContext();
      String str = FileUtils2.serialize(cgiList);
      SharedPreferences sp = context.getSharedPreferences("sp_cgi", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sp.edit();
      editor.putString("key_cgi", str);
      commitEditor(editor);
    } catch (Exception e) {
    }
  }

  public static boolean isCgiCache() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      return cgiProvider.isCgiCache();
    }
    return false;
  }

  public static boolean isCgiRetry() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      return cgiProvider.isCgiRetry();
    }
    return false;
  }

  public static boolean isCgiSecure() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      return cgiProvider.isCgiSecure();
    }
    return false;
  }

  public static boolean isCgiFallback() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      return cgiProvider.isCgiFallback();
    }
    return false;
  }

  public static boolean isCgiDebug() {
    CgiProvider cgiProvider = NetworkContext.getCgiProvider();
    if (cgiProvider != null) {
      return cgiProvider.isCgiDebug();
    }
    return false;
  }
}
