/*
 * Keeps an on-disk cache of downloaded packages under one static base directory, and passes
 * package request results between components through broadcasts and marker files. A requester
 * registers a one-shot receiver whose action is built from the package name with any ".wxapkg"
 * suffix stripped. The producer sends the serialized result on that same action, limited to this
 * app. Marker files named "requesting_<name>" record requests in progress. unzipPkg extracts a
 * downloaded archive as a main or sub package and writes an info.json that lists extracted
 * ".wxapkg" files with their MD5. The validity checks recheck those lists to pick the newest
 * usable version. setBaseDirIfEmpty must run before anything else, because every path is built
 * from baseDir.
 */
package com.tencent.mtt.weapp.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.FileUtils3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkgRequestHelper
{
  /**
   * Root of the cache, shared by every path method. It holds one "<name>_<version>" directory per
   * cached main package, and the requesting_ marker files sit beside those directories.
   */
  private static String baseDir;
  
  public PkgRequestHelper() {}
  
  /**
   * Only the first non-empty value is stored. Both null and "" count as empty, so once set, later
   * calls cannot move the cache somewhere else.
   */
  public static void setBaseDirIfEmpty(String paramString)
  {
    if (TextUtils.isEmpty(baseDir)) {
      baseDir = paramString;
    }
  }
  
  /**
   * The action is the prefix plus the stripped name, so "app.wxapkg" and "app" share one channel
   * with sendPkgResult. The receiver is registered on the given context, and that same context
   * later unregisters it.
   */
  public static void registerRequestPkgReceiver(final Context paramContext, String paramString, final ValueCallback<PkgRequestResult> paramValueCallback)
  {
    paramString = "com.tencent.msapplet.requestPkg." + stripPkgSuffix(paramString);
    IntentFilter localIntentFilter = new IntentFilter(paramString);
    BroadcastReceiver local1 = new BroadcastReceiver()
    {
      public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
      {
        String str = paramAnonymousIntent.getStringExtra("MSPkgResult");
        AppletLog.logWarn("MSPkgRequestHelper", "registerRequestPkgReceiver, onReceive: " + str);
        // The receiver unregisters itself before delivering the result, so the callback fires at
        // most once per registration. A second broadcast for the same package is not heard unless
        // another receiver has been registered.
        paramContext.unregisterReceiver(this);
        paramValueCallback.onReceiveValue(PkgRequestResult.fromJSONString2(str));
      }
    };
    paramContext.registerReceiver(local1, localIntentFilter);
  }
  
  /**
   * The action must match the one built in registerRequestPkgReceiver, so pkgName goes through the
   * same suffix stripping. The result is sent as a JSON string under the "MSPkgResult" extra,
   * which the receiver reads back.
   */
  public static void sendPkgResult(Context paramContext, PkgRequestResult paramPkgRequestResult)
  {
    String str = "com.tencent.msapplet.requestPkg." + stripPkgSuffix(paramPkgRequestResult.pkgName);
    Intent localIntent = new Intent(str);
    // Setting the package limits delivery to receivers inside this app.
    localIntent.setPackage(paramContext.getPackageName());
    localIntent.putExtra("MSPkgResult", paramPkgRequestResult.toJSONString());
    paramContext.sendBroadcast(localIntent);
  }
  
  /**
   * The marker is an empty file in baseDir. An existing marker is left as it is, so repeated calls
   * are harmless. An IOException from createNewFile is printed and swallowed, so the caller cannot
   * tell whether the flag was actually set.
   */
  public static void setRequestingPkgFlag(String paramString)
  {
    File localFile = new File(baseDir, "requesting_" + stripPkgSuffix(paramString));
    AppletLog.logWarn("MSPkgRequestHelper", "setRequestingPkgFlag, pkgName:" + paramString + ", flagFile exists:" + localFile.exists());
    if (!localFile.exists()) {
      try
      {
        localFile.createNewFile();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
  
  public static void clearRequestingPkgFlag(String paramString)
  {
    File localFile = new File(baseDir, "requesting_" + stripPkgSuffix(paramString));
    AppletLog.logWarn("MSPkgRequestHelper", "clearRequestingPkgFlag, pkgName:" + paramString + ", flagFile exists:" + localFile.exists());
    if (localFile.exists()) {
      FileUtils2.deleteRecursive(localFile);
    }
  }
  
  /**
   * A request counts as in progress exactly while the marker file exists. The state lives on disk,
   * so it persists after the process ends until clearRequestingPkgFlag removes it.
   */
  public static boolean isRequestingPkg(String paramString)
  {
    File localFile = new File(baseDir, "requesting_" + stripPkgSuffix(paramString));
    AppletLog.logWarn("MSPkgRequestHelper", "isRequestingPkg, pkgName:" + paramString + ", flagFile exists:" + localFile.exists());
    return localFile.exists();
  }
  
  /**
   * The seven characters removed are the length of ".wxapkg". For example, "game.wxapkg" becomes
   * "game", while "game" is returned unchanged. null and "" are returned as they are.
   */
  public static String stripPkgSuffix(String paramString)
  {
    String str = paramString;
    if (!TextUtils.isEmpty(paramString))
    {
      str = paramString;
      if (paramString.endsWith(".wxapkg")) {
        str = paramString.substring(0, paramString.length() - 7);
      }
    }
    return str;
  }
  
  /**
   * Scans baseDir for entries named "<name>_<number>" and returns the highest version whose cache
   * passes isLocalPkgValid. It returns -1 when none pass or baseDir cannot be listed. For example,
   * with "app_3", "app_5" and "app_x", "app_x" fails parsing and is skipped. If app_5 fails
   * validation and app_3 passes, the result is 3.
   */
  public static int getLocalAvailablePkgVersion(String paramString)
  {
    paramString = stripPkgSuffix(paramString);
    File[] arrayOfFile = new File(baseDir).listFiles();
    int i = -1;
    if (arrayOfFile != null)
    {
      for (File localFile : arrayOfFile)
      {
        String str = localFile.getName();
        if (str.startsWith(paramString + "_")) {
          try
          {
            int m = Integer.parseInt(str.substring(paramString.length() + 1));
            // Checking m > i first means the MD5 validation only runs for versions that could
            // raise the current best.
            if ((m > i) && (isLocalPkgValid(paramString, m))) {
              i = m;
            }
          }
          catch (Exception localException) {}
        }
      }
    }
    AppletLog.logWarn("MSPkgRequestHelper", "getLocalAvailablePkgVersion, pkgName:" + paramString + ", targetVersion:" + i);
    return i;
  }
  
  /**
   * A version is valid when its info.json parses, its unzip directory exists, and every listed
   * file exists with an equal MD5. An empty "files" array therefore passes. Any exception, such as
   * bad JSON or a missing key, yields false. Building the paths goes through getMainPkgDir, which
   * creates "<name>_<version>" if it is missing.
   */
  public static boolean isLocalPkgValid(String paramString, int paramInt)
  {
    try
    {
      File localFile1 = getMainPkgInfoFile(paramString, paramInt);
      if (!localFile1.exists()) {
        return false;
      }
      JSONObject localJSONObject1 = new JSONObject(new String(FileUtils2.readFileBytes(localFile1.getPath())));
      File localFile2 = getMainPkgUnzipDir(paramString, paramInt);
      if (!localFile2.exists()) {
        return false;
      }
      JSONArray localJSONArray = localJSONObject1.getJSONArray("files");
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
        String str1 = localJSONObject2.getString("name");
        String str2 = localJSONObject2.getString("md5");
        File localFile3 = new File(localFile2, str1);
        if (!localFile3.exists()) {
          return false;
        }
        if (!str2.equals(FileUtils3.getFileMd5(localFile3))) {
          return false;
        }
      }
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
  }
  
  /**
   * Reads the sub package's own info.json from baseDir/<main>_<v>/<sub>_<v>. The names it lists
   * are resolved against the main package's unzip directory, because that is where unzipSubPkg
   * extracts sub package files.
   */
  public static boolean isSubPkgValid(String paramString1, String paramString2, int paramInt)
  {
    try
    {
      File localFile1 = getSubPkgInfoFile(paramString1, paramString2, paramInt);
      if (!localFile1.exists()) {
        return false;
      }
      JSONObject localJSONObject1 = new JSONObject(new String(FileUtils2.readFileBytes(localFile1.getPath())));
      File localFile2 = getMainPkgUnzipDir(paramString1, paramInt);
      if (!localFile2.exists()) {
        return false;
      }
      if ((!paramString1.equalsIgnoreCase(paramString2)) && (!getSubPkgInfoFile(paramString1, paramString2, paramInt).exists())) {
        return false;
      }
      JSONArray localJSONArray = localJSONObject1.getJSONArray("files");
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
        String str1 = localJSONObject2.getString("name");
        String str2 = localJSONObject2.getString("md5");
        File localFile3 = new File(localFile2, str1);
        if (!localFile3.exists()) {
          return false;
        }
        if (!str2.equals(FileUtils3.getFileMd5(localFile3))) {
          return false;
        }
      }
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
  }
  
  /**
   * Removes only the info.json and the unzip directory. The downloaded zip and the
   * "<name>_<version>" directory itself are kept.
   */
  public static void deleteMainPkgCache(String paramString, int paramInt)
  {
    File localFile = getMainPkgInfoFile(paramString, paramInt);
    if (localFile.exists()) {
      FileUtils2.deleteRecursive(localFile);
    }
    localFile = getMainPkgUnzipDir(paramString, paramInt);
    if (localFile.exists()) {
      FileUtils2.deleteRecursive(localFile);
    }
  }
  
  public static void deleteSubPkgCache(String paramString1, String paramString2, int paramInt)
  {
    File localFile3 = getSubPkgInfoFile(paramString1, paramString2, paramInt);
    if (localFile3.exists()) {
      FileUtils2.deleteRecursive(localFile3);
    }
    localFile3 = getSubPkgUnzipDir(paramString1, paramString2, paramInt);
    if (localFile3.exists()) {
      FileUtils2.deleteRecursive(localFile3);
    }
    // sub package files are unpacked next to the main package's files
    File[] arrayOfFile = getMainPkgUnzipDir(paramString1, paramInt).listFiles();
    if (arrayOfFile != null)
    {
      for (File localFile : arrayOfFile)
      {
        // Matching uses a substring test on the file name. For example, sub name "pay" also
        // removes "payment.wxapkg" from the shared directory.
        if ((localFile.getName().endsWith(".wxapkg")) && (localFile.getName().contains(paramString2))) {
          FileUtils2.deleteRecursive(localFile);
        }
      }
    }
  }
  
  /**
   * Returns false when the zip is missing. Otherwise it compares the computed MD5 with the
   * expected string using a case-sensitive equals. Resolving the zip path creates the package
   * directory as a side effect.
   */
  public static boolean isMainPkgZipMd5Match(String paramString1, int paramInt, String paramString2)
  {
    File localFile = getMainPkgZipFile(paramString1, paramInt);
    return (localFile.exists()) && (FileUtils3.getFileMd5(localFile).equals(paramString2));
  }
  
  public static boolean isSubPkgZipMd5Match(String paramString1, String paramString2, int paramInt, String paramString3)
  {
    File localFile = getSubPkgZipFile(paramString1, paramString2, paramInt);
    return (localFile.exists()) && (FileUtils3.getFileMd5(localFile).equals(paramString3));
  }
  
  /**
   * Creates baseDir and the version directory when they are missing, without checking the result
   * of mkdirs. For example, name "app" with version 4 gives baseDir/app_4.
   */
  public static File getMainPkgDir(String paramString, int paramInt)
  {
    File localFile2 = new File(baseDir);
    File localFile1 = localFile2;
    if (!localFile2.exists())
    {
      localFile2.mkdirs();
      localFile1 = localFile2;
    }
    localFile1 = new File(localFile1, paramString + "_" + paramInt);
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    return localFile1;
  }
  
  /**
   * The sub directory is nested inside the main version directory, and the version appears at both
   * levels. For example, "app", "sub", 4 gives baseDir/app_4/sub_4.
   */
  public static File getSubPkgDir(String paramString1, String paramString2, int paramInt)
  {
    File localFile1 = new File(baseDir + "/" + paramString1 + "_" + paramInt);
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    File localFile2 = new File(localFile1, paramString2 + "_" + paramInt);
    if (!localFile2.exists()) {
      localFile2.mkdirs();
    }
    return localFile2;
  }
  
  public static File getDebugPkgDir(String paramString)
  {
    // The debug cache sits in baseDir's parent directory under "debug_pkg_cache/<name>", has no
    // version in its path, and is created on first access.
    File localFile = new File(new File(baseDir).getParent(), "/debug_pkg_cache/" + paramString);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return localFile;
  }
  
  // Deletes the first cached directory of this package that has a different version.
  public static boolean deleteOtherVersions(String paramString, int paramInt)
  {
    File[] arrayOfFile = new File(baseDir).listFiles();
    if (arrayOfFile == null) {
      return true;
    }
    int i = 0;
    while (i < arrayOfFile.length)
    {
      // Splitting at the last underscore keeps underscores inside names. For example, "my_app_3"
      // yields the prefix "my_app".
      int j = arrayOfFile[i].getName().lastIndexOf("_");
      if ((j >= 0) && (j <= arrayOfFile[i].getName().length() - 1))
      {
        String str = arrayOfFile[i].getName().substring(0, j);
        // Both comparisons ignore case. The entry exactly equal to "<name>_<version>" is kept, and
        // the method returns true when nothing matched or baseDir could not be listed.
        if ((str != null) && (str.equalsIgnoreCase(paramString)) && (!arrayOfFile[i].getName().equalsIgnoreCase(paramString + "_" + paramInt))) {
          return deleteRecursively(arrayOfFile[i]);
        }
      }
      i += 1;
    }
    return true;
  }
  
  /**
   * Deletes depth-first and stops at the first child that cannot be deleted, returning false and
   * leaving the remaining entries in place. A plain file is deleted directly.
   */
  public static boolean deleteRecursively(File paramFile)
  {
    if (paramFile.isDirectory())
    {
      String[] arrayOfString = paramFile.list();
      int i = 0;
      while (i < arrayOfString.length)
      {
        if (!deleteRecursively(new File(paramFile, arrayOfString[i]))) {
          return false;
        }
        i += 1;
      }
    }
    return paramFile.delete();
  }
  
  /**
   * Each path getter resolves through getMainPkgDir or getSubPkgDir, so just asking for a path
   * creates the owning directories on disk.
   */
  public static File getMainPkgZipFile(String paramString, int paramInt)
  {
    return new File(getMainPkgDir(paramString, paramInt), paramString + "_" + paramInt + ".zip");
  }
  
  public static File getSubPkgZipFile(String paramString1, String paramString2, int paramInt)
  {
    return new File(getSubPkgDir(paramString1, paramString2, paramInt), paramString2 + "_" + paramInt + ".zip");
  }
  
  public static File getMainPkgUnzipDir(String paramString, int paramInt)
  {
    return new File(getMainPkgDir(paramString, paramInt), "unzip");
  }
  
  public static File getSubPkgUnzipDir(String paramString1, String paramString2, int paramInt)
  {
    return new File(getSubPkgDir(paramString1, paramString2, paramInt), "unzip");
  }
  
  public static File getMainPkgInfoFile(String paramString, int paramInt)
  {
    return new File(getMainPkgDir(paramString, paramInt), "info.json");
  }
  
  public static File getSubPkgInfoFile(String paramString1, String paramString2, int paramInt)
  {
    return new File(getSubPkgDir(paramString1, paramString2, paramInt), "info.json");
  }
  
  /**
   * The stream is always closed in finally. If opening the file fails, false is returned with the
   * result's statusCode and message left unchanged. The unzip helpers catch their own exceptions
   * and set the status themselves.
   */
  public static boolean unzipPkg(String paramString, PkgRequestResult paramPkgRequestResult)
  {
    FileInputStream localFileInputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(paramString);
      return unzipPkgByType(localFileInputStream, paramPkgRequestResult);
    }
    catch (Exception localException)
    {
      AppletLog.logWarn("MSPkgRequestHelper", "unzipPkg_Exception, zipfilePath:" + paramString);
      return false;
    }
    finally
    {
      if (localFileInputStream != null) {
        try
        {
          localFileInputStream.close();
        }
        catch (IOException localIOException)
        {
          AppletLog.logErrorWithThrowable("MSPkgRequestHelper", "unzipPkg, Close file exception", localIOException);
        }
      }
    }
  }
  
  public static boolean unzipPkgByType(InputStream paramInputStream, PkgRequestResult paramPkgRequestResult)
  {
    // A download counts as the main package when its name equals pkgName, ignoring case. For
    // example, pkgName "app" with downloadPkgName "APP" takes the main path, while "sub1" takes
    // the sub path.
    if (paramPkgRequestResult.downloadPkgName.equalsIgnoreCase(paramPkgRequestResult.pkgName)) {
      return unzipMainPkg(paramInputStream, paramPkgRequestResult);
    }
    return unzipSubPkg(paramInputStream, paramPkgRequestResult);
  }
  
  private static boolean unzipMainPkg(InputStream paramInputStream, PkgRequestResult paramPkgRequestResult)
  {
    try
    {
      // Clearing the old info.json and unzip directory first keeps stale files from an earlier
      // extraction of this version out of the new file list.
      deleteMainPkgCache(paramPkgRequestResult.pkgName, paramPkgRequestResult.pkgVersion);
      File localFile = getMainPkgUnzipDir(paramPkgRequestResult.pkgName, paramPkgRequestResult.pkgVersion);
      AppletLog.logWarn("MSPkgRequestHelper", "unzipMainPkg_start, result:" + paramPkgRequestResult.toJSONString());
      if (!FileUtils2.extractZipStream(paramInputStream, localFile, null))
      {
        // On extraction failure the result carries statusCode -6 and a message, and no info.json
        // is written.
        paramPkgRequestResult.statusCode = -6;
        paramPkgRequestResult.message = "Unzip mainpkg exception";
        return false;
      }
      File localFile1 = getMainPkgInfoFile(paramPkgRequestResult.pkgName, paramPkgRequestResult.pkgVersion);
      JSONObject localJSONObject = new JSONObject();
      JSONArray localJSONArray = new JSONArray();
      // listFiles is not recursive, so only ".wxapkg" files at the top level of the unzip
      // directory are recorded. If the directory cannot be listed, no info.json is written and the
      // method still reports success.
      File[] arrayOfFile = localFile.listFiles();
      if (arrayOfFile != null)
      {
        AppletLog.logWarn("MSPkgRequestHelper", "unzipMainPkg, unzippedFiles size:" + arrayOfFile.length);
        for (File localFile2 : arrayOfFile)
        {
          if (localFile2.getName().endsWith(".wxapkg"))
          {
            String str = FileUtils3.getFileMd5(localFile2);
            JSONObject localObject = new JSONObject();
            localObject.put("name", localFile2.getName());
            localObject.put("md5", str);
            localJSONArray.put(localObject);
          }
        }
        // A failure while writing info.json is only logged and the method still returns true.
        // isLocalPkgValid will then reject this version because its info file is missing or
        // unreadable.
        localJSONObject.put("files", localJSONArray);
        FileOutputStream localFileOutputStream = null;
        try
        {
          localFileOutputStream = new FileOutputStream(localFile1);
          localFileOutputStream.write(localJSONObject.toString().getBytes());
          localFileOutputStream.close();
        }
        catch (Exception localException)
        {
          AppletLog.logWarn("MSPkgRequestHelper", "onPkgDownloaded, write info file exception", localException);
        }
        finally
        {
          if (localFileOutputStream != null) {
            try
            {
              localFileOutputStream.close();
            }
            catch (IOException localIOException) {}
          }
        }
      }
      File localFile3 = getMainPkgUnzipDir(paramPkgRequestResult.pkgName, paramPkgRequestResult.pkgVersion);
      AppletLog.logWarn("MSPkgRequestHelper", "unzipMainPkg, dir.getAbsolutePath:" + localFile3.getAbsolutePath());
      // On success statusCode is 0, and pkgPath is the absolute path of the unzip directory that
      // holds the extracted files.
      paramPkgRequestResult.statusCode = 0;
      paramPkgRequestResult.pkgPath = localFile3.getAbsolutePath();
      return true;
    }
    catch (Exception localException)
    {
      AppletLog.logWarn("MSPkgRequestHelper", "unzipMainPkg_exception", localException);
      paramPkgRequestResult.statusCode = -6;
      return false;
    }
  }
  
  // Sub packages are unpacked into the main package's unzip directory.
  private static boolean unzipSubPkg(InputStream paramInputStream, PkgRequestResult paramPkgRequestResult)
  {
    try
    {
      // This removes the sub package's info, its directory, and its earlier ".wxapkg" files from
      // the shared directory. The main package's own files stay untouched.
      deleteSubPkgCache(paramPkgRequestResult.pkgName, paramPkgRequestResult.downloadPkgName, paramPkgRequestResult.pkgVersion);
      File localFile = getMainPkgUnzipDir(paramPkgRequestResult.pkgName, paramPkgRequestResult.pkgVersion);
      if (!FileUtils2.extractZipStream(paramInputStream, localFile, null))
      {
        paramPkgRequestResult.statusCode = -6;
        paramPkgRequestResult.message = "Unzip subpkg exception";
        return false;
      }
      File localFile1 = getSubPkgInfoFile(paramPkgRequestResult.pkgName, paramPkgRequestResult.downloadPkgName, paramPkgRequestResult.pkgVersion);
      JSONObject localJSONObject = new JSONObject();
      JSONArray localJSONArray = new JSONArray();
      File[] arrayOfFile = localFile.listFiles();
      if (arrayOfFile != null)
      {
        for (File localFile2 : arrayOfFile)
        {
          // Only files whose names contain the sub package name are listed. This keeps main
          // package files that share the directory out of the sub package's info.json.
          if ((localFile2.getName().endsWith(".wxapkg")) && (localFile2.getName().contains(paramPkgRequestResult.downloadPkgName)))
          {
            String str = FileUtils3.getFileMd5(localFile2);
            JSONObject localObject = new JSONObject();
            localObject.put("name", localFile2.getName());
            localObject.put("md5", str);
            localJSONArray.put(localObject);
          }
        }
        localJSONObject.put("files", localJSONArray);
        FileOutputStream localFileOutputStream = null;
        try
        {
          localFileOutputStream = new FileOutputStream(localFile1);
          localFileOutputStream.write(localJSONObject.toString().getBytes());
          localFileOutputStream.close();
        }
        catch (Exception localException)
        {
          AppletLog.logWarn("MSPkgRequestHelper", "unzipMainPkg, write info file exception", localException);
        }
        finally
        {
          if (localFileOutputStream != null) {
            try
            {
              localFileOutputStream.close();
            }
            catch (IOException localIOException) {}
          }
        }
      }
      // pkgPath points at the main package's unzip directory, not at the sub package directory,
      // because that is where the sub package's files were extracted.
      paramPkgRequestResult.pkgPath = getMainPkgUnzipDir(paramPkgRequestResult.pkgName, paramPkgRequestResult.pkgVersion).getAbsolutePath();
      paramPkgRequestResult.statusCode = 0;
      return true;
    }
    catch (Exception localException)
    {
      AppletLog.logWarn("MSPkgRequestHelper", "unzipSubPkg_exception", localException);
      paramPkgRequestResult.statusCode = -6;
      return false;
    }
  }
}
