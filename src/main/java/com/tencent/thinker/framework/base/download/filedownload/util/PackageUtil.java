/*
 * Helpers for downloaded APK files and installed apps. They read an archive's package name or
 * signatures without installing it, open the system installer on a file, and launch an app by
 * package name. Before installing, the file's path under the default storage directory is opened
 * up with chmod. Every method catches its own failures and reports them as null or false instead
 * of throwing.
 */
package com.tencent.thinker.framework.base.download.filedownload.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.widget.Toast;

import com.tencent.reading.utils.FileProviderUtils;
import com.tencent.reading.utils.SignatureUtils;
import com.tencent.reading.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * package util
 */
public class PackageUtil {

  private static Map<String, String> pathCache = new HashMap<String, String>();

  /**
   * Parses the archive's manifest in place; returns null when the file cannot be parsed or any
   * exception occurs.
   */
  public static String getArchivePackageName( final Context context, final String path ) {
    String packageName = null;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageArchiveInfo( path, PackageManager.GET_ACTIVITIES );
      if( null != packageInfo )
        packageName = packageInfo.applicationInfo.packageName;
    } catch( final Exception e ) {
      e.printStackTrace();
    }
    return packageName;
  }

  /**
   * 对默认存储路径下目标文件所经过的各级目录和文件执行 chmod 775.
   */
  private static void grantExecPermission( final String targetFile ) {
    Process p = null;
    try {
      String defaultPath = StorageUtils.getDefaultPath();
      if (targetFile.startsWith(defaultPath)) {
        // With default path "/sdcard/app/" and target "/sdcard/app/dl/a.apk" the parts are ["dl",
        // "a.apk"], so the loop runs chmod on "/sdcard/app/dl" and then "/sdcard/app/dl/a.apk".
        String[] needPermissionDir = targetFile.substring(defaultPath.length()).split(File.separator);
        Runtime runtime = Runtime.getRuntime();
        if ((needPermissionDir != null) && (needPermissionDir.length > 0)) {
          for (int i = 0; i < needPermissionDir.length; i++) {
            defaultPath = defaultPath + needPermissionDir[i];
            p = runtime.exec(" chmod 775 " + defaultPath);
            // Waiting makes each level finish before the next one starts, and closing the three
            // streams releases the process pipes.
            p.waitFor();
            p.getInputStream().close();
            p.getOutputStream().close();
            p.getErrorStream().close();
            defaultPath = defaultPath + File.separator;
          }
        }
      }

    } catch (final Exception e) {
      e.printStackTrace();
    } finally {
      if (p != null) {
        try {
          p.getInputStream().close();
          p.getOutputStream().close();
          p.getErrorStream().close();
        } catch (final Throwable e) {
        }
      }
    }
  }

  public static boolean installApk( Context context, String targetFilePath ) {
    try {
      File f = new File( targetFilePath );
      if( !f.exists() )
        return false;

      // Mode 775 gives other users read and traverse access to each directory and the file, so a
      // process outside this app can reach the APK.
      grantExecPermission( targetFilePath );

      Intent intent = new Intent( Intent.ACTION_VIEW );
      intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );

	    // Sets the APK MIME type and the file as the intent's data.
	    FileProviderUtils.setIntentDataForFile(context, intent, "application/vnd.android.package-archive", new File(targetFilePath), false );
      context.startActivity( intent );
    } catch( Exception e ) {
      e.printStackTrace();
      // True only means the installer activity was started, not that installation finished.
      return false;
    }

    return true;
  }

  public static Signature[] getApkSignatures( Context context, String apkfile ) {
    Signature[] signatures = null;
    try {
      // From API level 20 up, signatures are read by SignatureUtils; below that, by asking
      // PackageManager to parse the archive.
      if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ) {
        signatures = SignatureUtils.getSignatures( new File( apkfile ) );
      } else {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo( apkfile, PackageManager.GET_SIGNATURES );
        if( pi != null ) {
          signatures = pi.signatures;
        }
      }
    } catch( final Throwable e ) {
    }
    return signatures;
  }

  public static boolean launchPackage( Context context, String packageName ) {
    if( context == null ) {
      return false;
    }
    PackageManager packageManager = context.getPackageManager();
    // 没有启动入口时，以包名作为 action 并加上默认 category 尝试启动
    Intent launchIntent = packageManager.getLaunchIntentForPackage( packageName );
    if( launchIntent == null ) {
      launchIntent = new Intent( packageName );
      launchIntent.addCategory( Intent.CATEGORY_DEFAULT );
    }

    try {
      // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
      launchIntent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
      context.startActivity( launchIntent );
    } catch( Exception e ) {
      // A failed start shows a short toast and returns false.
      Toast.makeText( context, "启动失败", Toast.LENGTH_SHORT ).show();
      return false;
    }

    return true;
  }
}
