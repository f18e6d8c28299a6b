/*
 * Installs plugin files into plugin directories and records the outcome. Each install path finds a
 * target directory, places the file by copying, renaming or using it in place, checks it with
 * PluginFileChecker, then updates the service's plugin info, the database install and unzip dirs,
 * and the installed flag. Every step is reported through PluginStatBehavior; most failures report
 * the same code as both step and result before returning false. Other helpers scan existing jars,
 * convert their metadata into QBPluginInfo, or hand installation to a caller-supplied callback.
 */
package com.tencent.common.plugin.impl;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.common.plugin.exports.IInstallPluginCallback;
import com.tencent.common.plugin.exports.QBPluginInfo;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.external.PluginConfigInfo;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class PluginInstaller {

  /**
   * For each item, looks for <mInstallDir>/<mPackageName>.jar and reads its metadata. It keeps
   * only entries whose read succeeds and whose enabled flag is false, keyed by author, so a later
   * item with the same author replaces an earlier one. A null list gives an empty map.
   */
  public static HashMap<String, PluginInfo2> scanInstalledPlugins(Context paramContext, ArrayList<QBPluginItemInfo> paramArrayList)
  {
    HashMap<String, PluginInfo2> localHashMap = new HashMap<String, PluginInfo2>();
    if (paramArrayList != null)
    {
      Iterator<QBPluginItemInfo> localIterator = paramArrayList.iterator();
      while (localIterator.hasNext())
      {
        QBPluginItemInfo itemInfo = (QBPluginItemInfo)localIterator.next();
        String str = itemInfo.mInstallDir + "/" + itemInfo.mPackageName + ".jar";
        File localFile = new File(str);
        if (localFile.exists())
        {
          PluginInfo2 info = new PluginInfo2();
          if ((PluginPackageReader.readPluginInfo(paramContext, localFile.getAbsolutePath(), info)) && (!info.enabled))
          {
            // The jar's absolute path is stored in description; buildPluginInfo later reads the
            // jar from this field and uses it as the local path.
            info.description = localFile.getAbsolutePath();
            localHashMap.put(info.author, info);
          }
        }
      }
    }
    return localHashMap;
  }

  /**
   * Returns null when the info or its stored jar path is missing, or when the package cannot be
   * read with flag 4096. The fields are copied crosswise as written, for example author becomes
   * mPackageName and packageName becomes mName, so changes here must keep this exact mapping.
   */
  public static QBPluginInfo buildPluginInfo(Context paramContext, PluginInfo2 paramPluginInfo2)
  {
    if ((paramPluginInfo2 == null) || (paramPluginInfo2.description == null))
      return null;
    if (PluginPackageReader.readPackage(paramContext, paramPluginInfo2.description, 4096) == null)
      return null;
    QBPluginInfo info = new QBPluginInfo();
    info.mName = paramPluginInfo2.packageName;
    info.mPackageName = paramPluginInfo2.author;
    info.mVersionCode = paramPluginInfo2.versionCode;
    info.mVersionName = paramPluginInfo2.channel;
    info.mIcon = paramPluginInfo2.icon;
    info.mLocalPath = paramPluginInfo2.description;
    info.mSupportResType = paramPluginInfo2.pluginName;
    info.mContextMenuText = paramPluginInfo2.versionName;
    info.mLaunchMode = paramPluginInfo2.filePath;
    info.mSoName = paramPluginInfo2.downloadUrl;
    return info;
  }

  /**
   * The target directory comes from the plugin config's installPath (created if absent) when set,
   * otherwise from getPluginDirectory. The file name comes from the config's installFileName,
   * falling back to the item's mDownloadFileName. The source is then copied there unless it
   * already is that file.
   */
  public static boolean installFromFile(Context context, Context context2, File file, String fileName, String str, int i, QBPluginItemInfo itemInfo, IInstallPluginCallback callback, int pluginType)
  {
    try
    {
      PluginConfigInfo configInfo = QBPluginServiceImpl.getService().getPluginConfig(str);
      boolean l = false;
      File file2 = null;
      if ((configInfo != null) && (!TextUtils.isEmpty(configInfo.installPath)))
      {
        file2 = new File(configInfo.installPath);
        if (!file2.exists())
          file2.mkdirs();
        l = true;
      }
      File file3;
      if (!l)
        file3 = QBPluginServiceImpl.getPluginDirectory(context, str, true);
      else
        file3 = file2;
      if ((file3 == null) || (!file3.exists()))
      {
        PluginStatBehavior.reportStep(str, 3, 518);
        PluginStatBehavior.reportResult(str, 3, 518);
        return false;
      }
      PluginStatBehavior.reportPath(str, 3, file3.getAbsolutePath());
      String destFileName = null;

      if ((configInfo != null) && (!TextUtils.isEmpty(configInfo.installFileName)))
        destFileName = configInfo.installFileName;
      if (TextUtils.isEmpty(destFileName))
        destFileName = itemInfo.mDownloadFileName;
      if (TextUtils.isEmpty(destFileName))
      {
        PluginStatBehavior.reportStep(str, 3, 525);
        PluginStatBehavior.reportResult(str, 3, 525);
        return false;
      }
      File destFile_same = new File(file3, destFileName);
      if ((!file.getAbsolutePath().equalsIgnoreCase(destFile_same.getAbsolutePath())) && (destFile_same.exists()))
        destFile_same.delete();
      boolean bCopied;
      if (!file.getAbsolutePath().equals(destFile_same.getAbsolutePath()))
        bCopied = FileUtilsF.copyFile(file.getAbsolutePath(), destFile_same.getAbsolutePath());
      else
        bCopied=true;
      // On copy failure the entire target directory is emptied, not just the partial file, and
      // false is returned.
      if (!bCopied)
      {
        try
        {
          PluginStatBehavior.reportStep(str, 3, 563);
          FileUtilsF.cleanDirectory(file3);
        }
        catch (Exception ex)
        {
        }
        PluginStatBehavior.reportResult(str, 3, 563);
        return bCopied;
      }
      // After a successful copy the source is deleted, so the net effect is a move; a source that
      // already is the target is kept.
      if (!file.getAbsolutePath().equalsIgnoreCase(destFile_same.getAbsolutePath()))
          FileUtilsF.deleteQuietly(file);
      File[] installedFiles = new File[] { destFile_same };
      PluginFileChecker.getInstance();
      // getInstance() above is called only for its side effect; verify is static and checks the
      // single installed file against version i.
      if (!PluginFileChecker.verify(file3.getAbsoluteFile(), i, str, installedFiles))
      {
        PluginStatBehavior.reportStep(str, 3, 567);
        PluginStatBehavior.reportResult(str, 3, 567);
        return false;
      }
      QBPluginServiceImpl.getService().addPluginInfo(file3.getAbsolutePath(), str, i,pluginType);
      String unzipDir = file3.getAbsolutePath();
      itemInfo.mUnzipDir = unzipDir;
      itemInfo.mInstallDir = unzipDir;
      // The version is stored as its decimal string, for example i = 12 gives "12".
      itemInfo.mInstallVersion = ("" + i);
      itemInfo.mIsInstall = 1;

      QBPluginDBHelper.getInstance(context2).updateInstallDir(str, itemInfo.mInstallDir, pluginType);
      QBPluginDBHelper.getInstance(context2).updateUnzipDir(str, itemInfo.mUnzipDir, pluginType);

      QBPluginServiceImpl.getService().setPluginInstalled(str, true, pluginType);
      PluginStatBehavior.reportPath(str, 3, itemInfo.mInstallDir);
      PluginStatBehavior.reportStep(str, 3, 50);
      PluginStatBehavior.reportResult(str, 3, 0);
      return true;
    }
    catch (Exception ex)
    {
    }
    // Reached when any exception is thrown inside the try; no step or result is reported on this
    // path.
    return false;
  }

  /**
   * Extracts the jar into files/plugins/<pkgName>. With createDir, an existing directory is
   * deleted and recreated first, unless the jar path contains that directory path. Example: a jar
   * at .../files/plugins/foo/foo.jar keeps the foo directory, so the jar being unpacked is not
   * removed. Delete and mkdir errors are only reported, not fatal.
   */
  public static boolean unzipPluginJar(Context context, String jarPath, String pkgName, boolean createDir)
  {
    if ((TextUtils.isEmpty(pkgName)) || (TextUtils.isEmpty(jarPath)))
    {
      PluginStatBehavior.reportStep(pkgName, 3, 511);
      return false;
    }
    File pluginDir = FileUtilsF.createDir(PluginDirs.getPluginDirInFilesDir(context), pkgName);
    if (pluginDir == null)
    {
      PluginStatBehavior.reportStep(pkgName, 3, 523);
      return false;
    }
    if (createDir)
    {
      if ((pluginDir.exists()) && (!jarPath.contains(pluginDir.getAbsolutePath())))
        try
        {
          FileUtilsF.delete(pluginDir);
        }
        catch (Exception localException)
        {
          PluginStatBehavior.reportStep(pkgName, 3, 519);
        }
      try
      {
        FileUtilsF.forceMkdir(pluginDir);
      }
      catch (IOException localIOException2)
      {
        PluginStatBehavior.reportStep(pkgName, 3, 520);
      }
    }
    // A nested <pkgName>/<pkgName> directory must be creatable or the unzip is abandoned, although
    // extraction goes into the outer directory.
    File localFile = FileUtilsF.createDir(pluginDir, pkgName);
    if (localFile == null)
    {
      PluginStatBehavior.reportStep(pkgName, 3, 520);
      return false;
    }
    try
    {
      FileUtilsF.forceMkdir(pluginDir);
    }
    catch (IOException localIOException1)
    {
    }
    return ZipUtils.UnZip(jarPath, pluginDir.getAbsolutePath(), false, null);
  }

  /**
   * 安装jar文件
   */
  public static boolean installJarFile(Context context, Context dbContext, String jarPath, String pluginName, int autoInstall, int verifyCode, String versionStr, QBPluginItemInfo pluginItemInfo, int pluginType)
  {
    // The extension check is case-insensitive, so FOO.JAR is accepted.
    if (!jarPath.toLowerCase().endsWith(".jar"))
    {
      PluginStatBehavior.reportStep(pluginName, 3, 524);
      PluginStatBehavior.reportResult(pluginName, 3, 524);
      return false;
    }
    try
    {
      // The plugin's previous jar registration is removed before anything is moved, so a failure
      // further down leaves the plugin unregistered.
      QBPluginServiceImpl.getService().removePluginJarFile(pluginName, pluginType);
      File pluginDir = QBPluginServiceImpl.getPluginDirectory(context,pluginName,true);
      if ((pluginDir == null) || (!pluginDir.exists()))
      {
        PluginStatBehavior.reportStep(pluginName, 3, 518);
        PluginStatBehavior.reportResult(pluginName, 3, 518);
        return false;
      }
      File srcFile = new File(jarPath);
      File destFile = new File(pluginDir, pluginName + ".jar");
      // An existing target jar is deleted only when it is not the source itself; comparison
      // ignores case.
      if (destFile.exists())
      {
        if (!srcFile.getAbsolutePath().equalsIgnoreCase(destFile.getAbsolutePath()))
          try
          {
            FileUtilsF.delete(destFile);
          }
          catch (Exception localException2)
          {
            PluginStatBehavior.reportStep(pluginName, 3, 525);
            PluginStatBehavior.reportResult(pluginName, 3, 525);
            return false;
          }
      }
      // The source is moved, not copied, to <pluginName>.jar in the plugin directory, so it no
      // longer exists at jarPath afterwards.
      if (!FileUtilsF.renameTo(srcFile, destFile))
      {
        PluginStatBehavior.reportStep(pluginName, 3, 526);
        PluginStatBehavior.reportResult(pluginName, 3, 526);
        return false;
      }
      if (!unzipPluginJar(context, destFile.getAbsolutePath(), pluginName, true))
      {
        PluginStatBehavior.reportStep(pluginName, 3, 527);
        PluginStatBehavior.reportResult(pluginName, 3, 527);
        return false;
      }
      File pluginDirInFilesDir = PluginDirs.getPluginDirInFilesDir(context);
      File unzipDir = FileUtilsF.createDir(pluginDirInFilesDir, pluginName);

      FilenameFilter filterFiles = new FilenameFilter()
      {
        @Override
        public boolean accept(File paramAnonymousFile, String paramAnonymousString)
        {
          if ((paramAnonymousString.endsWith(".so")) || (paramAnonymousString.endsWith(".jar")) || (paramAnonymousString.endsWith(".zip") ))
            return true;
          return false;
        }
      };
      // Every entry in the plugin directory is passed to the checker, not only the jar just moved
      // there.
      File[] installedFiles = pluginDir.listFiles();
      PluginFileChecker.getInstance();
      if (!PluginFileChecker.verify(pluginDir.getAbsoluteFile(), verifyCode, pluginName, installedFiles))
      {
        PluginStatBehavior.reportStep(pluginName, 3, 567);
        PluginStatBehavior.reportResult(pluginName, 3, 567);
        return false;
      }
      // The unzip dir is the files-dir copy produced by unzipPluginJar, while the install dir is
      // where the jar lives; the two can differ.
      pluginItemInfo.mUnzipDir = unzipDir.getAbsolutePath();
      pluginItemInfo.mInstallDir = pluginDir.getAbsolutePath();
      pluginItemInfo.mInstallVersion = ("" + verifyCode);
      pluginItemInfo.mIsInstall = 1;
      QBPluginDBHelper.getInstance(dbContext).updateInstallDir(pluginName, pluginItemInfo.mInstallDir, pluginType);
      QBPluginDBHelper.getInstance(dbContext).updateUnzipDir(pluginName, pluginItemInfo.mUnzipDir, pluginType);
      QBPluginServiceImpl.getService().registerJarFile(destFile.getAbsolutePath(), pluginType);
      QBPluginServiceImpl.getService().setPluginInstalled(pluginName, true, pluginType);
      PluginStatBehavior.reportPath(pluginName, 3, pluginDir.getAbsolutePath());
      PluginStatBehavior.reportStep(pluginName, 3, 50);
      PluginStatBehavior.reportResult(pluginName, 3, 0);
      return true;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      System.gc();
    }
    return false;
  }

  /**
   * 安装目录
   */
  public static boolean installFromDir(Context context, Context dbContext, String dirPath, String pluginName, int verifyCode, QBPluginItemInfo pluginItemInfo, IInstallPluginCallback callback, int pluginType)
  {
    // Installs in place: dirPath names the already downloaded file, and its parent directory
    // becomes the install and unzip dir. Nothing is copied or moved.
    try
    {
      File srcFile = new File(dirPath);
      File pluginDir;
      // A path with no parent gives null here, and the resulting exception is caught below,
      // returning false.
      pluginDir = srcFile.getParentFile();
      PluginStatBehavior.reportPath(pluginName, 3, pluginDir.getAbsolutePath());
      File destFile = null;
      // mDownloadFileName must be set even though the file used is dirPath itself.
      if (TextUtils.isEmpty(pluginItemInfo.mDownloadFileName))
      {
        PluginStatBehavior.reportStep(pluginName, 3, 525);
        PluginStatBehavior.reportResult(pluginName, 3, 525);
        return false;
      }
      destFile = srcFile;
      boolean bFileExists = destFile.exists();
      // If the file is missing, the whole parent directory is emptied and false is returned.
      if (!bFileExists)
      {
        try
        {
          PluginStatBehavior.reportStep(pluginName, 3, 563);
          FileUtilsF.cleanDirectory(pluginDir);
        }
        catch (Exception localException2)
        {
        }
        PluginStatBehavior.reportResult(pluginName, 3, 563);
        return bFileExists;
      }

      File[] installedFiles = new File[] { destFile };
      PluginFileChecker.getInstance();
      if (!PluginFileChecker.verify(pluginDir.getAbsoluteFile(), verifyCode, pluginName, installedFiles))
      {
        PluginStatBehavior.reportStep(pluginName, 3, 567);
        PluginStatBehavior.reportResult(pluginName, 3, 567);
        return false;
      }
      QBPluginServiceImpl.getService().addPluginInfo(pluginDir.getAbsolutePath(), pluginName, verifyCode, pluginType);
      String unzipDir = pluginDir.getAbsolutePath();
      pluginItemInfo.mUnzipDir = unzipDir;
      pluginItemInfo.mInstallDir = unzipDir;
      pluginItemInfo.mInstallVersion = ("" + verifyCode);
      pluginItemInfo.mIsInstall = 1;
      QBPluginDBHelper.getInstance(dbContext).updateInstallDir(pluginName, pluginItemInfo.mInstallDir, pluginType);
      QBPluginDBHelper.getInstance(dbContext).updateUnzipDir(pluginName, pluginItemInfo.mUnzipDir, pluginType);
      QBPluginServiceImpl.getService().setPluginInstalled(pluginName, true, pluginType);
      PluginStatBehavior.reportPath(pluginName, 3, pluginItemInfo.mInstallDir);
      PluginStatBehavior.reportStep(pluginName, 3, 50);
      PluginStatBehavior.reportResult(pluginName, 3, 0);
      return true;
    }
    catch (Exception localException1)
    {
    }
    return false;
  }

  /**
   * Hands installation to the callback and returns its answer; a null callback or a
   * RemoteException gives false.
   */
  public static boolean invokeUserInstall(Context context, Context dbContext, String dirPath, String pluginName, int verifyCode, QBPluginItemInfo pluginItemInfo, IInstallPluginCallback callback, int pluginType)
  {
    if (callback == null)
    {
      return false;
    }
    boolean bRet = false;
    try
    {
      bRet= callback.userInstallPlugin(pluginName, pluginItemInfo, verifyCode);
    }
    catch (RemoteException localRemoteException)
    {
    }
    return bRet;
  }
}
