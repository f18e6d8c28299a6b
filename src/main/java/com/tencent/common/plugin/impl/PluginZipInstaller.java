/*
 * Installs a plugin package by unzipping it into the plugin's directory, checking the extracted
 * files and recording where it was installed. installPlugin opens the package at dstPath, resolves
 * the target directory and calls verifyAndUnzip, which ensures the directory exists before unzip
 * streams each entry to disk. unzip returns numeric codes (0 on success, 511, 520 or 570–575 on
 * failure), which installPlugin maps to 0 or 6007–6010. A failed unzip is retried once on a
 * reopened stream, after clearing the directory when the disk was full. After a successful unzip
 * the plugin manager is told, the .so, .jar and .zip files are checked, and the install directory
 * is written to the info object and the database.
 */
package com.tencent.common.plugin.impl;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.LinuxToolsJni;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.TbsMode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class PluginZipInstaller {
    private static String TAG = "ZipPluginUtils";

    /**
     * 安装插件，包括解压zip包、校验插件(so, jar, zip)等
     *
     * @param appcontext         应用环境
     * @param ctx                数据库使用的环境
     * @param zipFile            插件包文件
     * @param dstPath            插件包路径
     * @param pluginName         插件名
     * @param minQQVersion       安装的版本号
     * @param pluginFileName
     * @param info               插件包信息
     * @param isExternal         安装位置
     * @return 安装结果码，0表示成功
     */
    public static int installPlugin(Context appcontext, Context ctx, File zipFile, String dstPath, String pluginName, int minQQVersion,
                                           String pluginFileName, QBPluginItemInfo info,
                                           int isExternal) throws RemoteException {
        int result;
        FileInputStream fis = null;
        InputStream is = null;
        // Set when the package lies inside the target directory, so that the finally block deletes
        // zipFile once installation ends, whatever the outcome.
        boolean deletePluginFile = false;

        try {
            fis = new FileInputStream(dstPath);
            is = new BufferedInputStream(fis);

            File targetDir = QBPluginServiceImpl.getPluginFile(appcontext, pluginName, false);
            if (targetDir != null) {
                // Case-insensitive substring test, e.g. dstPath ".../plugins/foo/foo.zip" contains
                // targetDir ".../plugins/foo", so the flag is set.
                if(dstPath.toLowerCase().contains(targetDir.getAbsolutePath().toLowerCase())){
                    deletePluginFile = true;
                }
            }

            // With no target directory, code 518 is reported and 6007 returned; the finally block
            // still closes both streams.
            if (null == targetDir) {
                PluginStatBehavior.reportResult(pluginName, 3, 518);
                PluginStatBehavior.reportCode(pluginName, 3, 518);
                return 6007;
            }
            //检查完成之后，解压，校验插件
            result = verifyAndUnzip(is, targetDir, pluginName, dstPath);

            // Any non-zero code from the first attempt triggers exactly one retry.
            if (0 != result) {
                PluginStatBehavior.reportResult(pluginName, 3, result);

                // 解压失败时重新打开插件包再解压一次
                try {
                    // The first attempt consumed the stream, so both are closed and the file is
                    // reopened from the start.
                    fis.close();
                    is.close();
                    // 574 means unzip saw a "no space" error; the directory is only cleaned when
                    // the package is not inside it, since cleaning would otherwise remove the
                    // package itself.
                    if (574 == result
                        && targetDir.exists()
                        && !dstPath.toLowerCase().contains(targetDir.getAbsolutePath().toLowerCase())) {
                        PluginStatBehavior.reportInfo(pluginName, 3, "NeedCleanDir");
                        FileUtilsF.cleanDirectory(targetDir);
                    }
                    fis = new FileInputStream(dstPath);
                    is = new BufferedInputStream(fis);
                    result = verifyAndUnzip(is, targetDir, pluginName, dstPath);
                    PluginStatBehavior.reportResult(pluginName, 3, result);
                } catch (IOException e) {
                } catch (Throwable e) {
                }

                // After the retry: 574 maps to 6008; 572 or 573 uploads zipFile through the log
                // uploader when one is set, then gives 6009; any other failure gives 6009.
                if (result == 0) {
                    // 解压成功
                } else {
                    PluginStatBehavior.reportCode(pluginName, 3, result);
                    if (574 == result ) {
                        return 6008;
                    } else if ((572 == result ||  573 == result )&& QBPluginServiceImpl.sLogUploader != null) {
                        ArrayList<File> files = new ArrayList<File>();
                        files.add(zipFile);

                        QBPluginServiceImpl.sLogUploader.uploadLogManully(files);
                    }
                    return 6009;
                }
            }

            /**
             * 通知插件模块插件包已经解压
             */
            QBPluginServiceImpl.getPluginManager().onPluginUnzipped(targetDir.getAbsolutePath(), pluginName, minQQVersion, isExternal);

            // Lists only the top level of targetDir, keeping names ending in .so, .jar or .zip,
            // and passes them to the checker.
            File[] files = targetDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".so") || filename.endsWith(".jar")
                            || filename.endsWith(".zip") ) {
                        return true;
                    }
                    return false;
                }
            });
            // prepare is called before checkPlugin on every install; a failed check reports 567
            // and returns 6010.
            PluginFileChecker.prepare();
            if (!PluginFileChecker.checkPlugin(targetDir.getAbsoluteFile(), minQQVersion, pluginName, files)
            ) {
                PluginStatBehavior.reportResult(pluginName, 3, 567);
                PluginStatBehavior.reportCode(pluginName, 3, 567);
                return 6010;
            }

            QBPluginServiceImpl.getPluginManager().setInstalled(pluginName,true,isExternal);
            /**
             * 安装完成后，需要将QBPluginItemInfo设置为已安装
             */
            info.mIsInstall = 1;
            String pFilepath = PluginDirs.getPluginDirInFilesDir(appcontext).getAbsolutePath();
            // When the install directory is not under the files-dir plugin folder, a stale
            // "<name>_plugins.dat" in that folder is deleted on another thread.
            boolean deletePlugins = !targetDir.getAbsolutePath().contains(pFilepath);
            if (deletePlugins) {
                File plugin = new File(FileUtilsF.createDir(PluginDirs.getPluginDirInFilesDir(appcontext), pluginName),
                        pluginName + "_plugins.dat");
                if (plugin.exists()) {
                    FileUtilsF.deleteFileOnThread(plugin);
                }
            }

            info.mInstallDir = targetDir.getAbsolutePath();
            info.mUnzipDir = targetDir.getAbsolutePath();
            // The version is stored as text, e.g. 42 becomes "42".
            info.mInstallVersion = "" + minQQVersion;
            // Install and unzip directories are the same path, each persisted together with
            // isExternal.
            QBPluginDBHelper.getInstance(ctx).updateInstallDir(pluginName, info.mInstallDir, isExternal);
            QBPluginDBHelper.getInstance(ctx).updateUnzipDir(pluginName, info.mUnzipDir, isExternal);
            PluginStatBehavior.reportPath(pluginName, 3, info.mInstallDir);

            return 0;
        } catch (FileNotFoundException e) {
            PluginStatBehavior.reportInfo(pluginName, 3, e.getMessage());
            PluginStatBehavior.reportCode(pluginName, 3, 513);
        } finally {
            // Runs on every exit, including the success return; the buffered wrapper and its file
            // stream are each closed separately.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
            // Deletes the package that lay inside the target directory, reporting 560 first;
            // deletion errors are ignored.
            if(deletePluginFile){
                PluginStatBehavior.reportResult(pluginName, 3, 560);
                try{
                    FileUtilsF.delete(zipFile);
                }catch(Exception ex){
                }
            }
            // Reported on every exit path, success or failure.
            PluginStatBehavior.reportResult(pluginName, 3, 50);
            PluginStatBehavior.reportCode(pluginName, 3, 0);
        }
        // Reached only after the FileNotFoundException handler, since each path through the try
        // block returns.
        return 6009;
    }

    /**
     * 校验并解压插件
     *
     * @param is         插件包的inputstream
     * @param dir        插件解压路径
     * @param pluginName 插件名
     * @param zipPath    插件包路径
     * @return 解压结果 int
     */
    private static int verifyAndUnzip(InputStream is, File dir, String pluginName, String zipPath) {
        // Ensures the plugin directory exists under its parent with FILE_PERMISSIONS; the result
        // is only null-checked, and 520 is returned when it could not be created.
        File targetDir = PluginDirs.createPluginSubDir(dir.getParentFile(), dir.getName(), QBPluginServiceImpl.FILE_PERMISSIONS);
        if(targetDir == null) {
            return 520;
        }
        return unzip(is, dir, pluginName, zipPath);
    }

    /**
     * 解压插件
     *
     * @param in     插件包的inputstream
     * @param dstDir 插件解压路径
     * @return 解压结果码，0表示成功 int
     */
    private static int unzip(InputStream in, File dstDir, String pluginName, String zipPath) {
        LinuxToolsJni Tools = new LinuxToolsJni();
        // Extraction runs only in TBSISQB mode or when the JNI library has loaded; otherwise 511
        // is returned without reading the stream.
        if (TbsMode.TBSISQB() || LinuxToolsJni.gJniloaded) {
            // One 32 KB buffer is reused for every entry.
            int BUFF_SIZE = 1024 * 32;
            byte[] read_buf = new byte[BUFF_SIZE];
            ZipInputStream zis = null;
            try {
                zis = new ZipInputStream(in);
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {
                    // Entries whose names contain "../" are skipped entirely and not written.
                    if (ze.getName().contains("../"))
                        continue;

                    if (!ze.isDirectory()) {
                        File file = new File(dstDir, ze.getName());
                        file.getParentFile().mkdirs();
                        // Missing parent folders are created first, and an existing file is
                        // truncated rather than appended to.
                        FileOutputStream fout = new FileOutputStream(file, false);
                        try {
                            // read returns data of the current entry only, and -1 at that entry's
                            // end.
                            while (true) {
                                int readBytes = zis.read(read_buf);
                                if (readBytes == -1) {
                                    break;
                                }
                                fout.write(read_buf, 0, readBytes);
                            }
                        } catch (IOException e) {
                            String msg = e.getMessage();
                            File zipfile = new File(zipPath);

                            PluginStatBehavior.reportFileInfo(pluginName, 3, Md5Utils.getMD5(zipfile) + "_" + zipfile.length());
                            PluginStatBehavior.reportErrorMessage(pluginName, 3, msg);

                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.toLowerCase().contains("no space")) {
                                    // Appends free and total space of /data, e.g. msg + "F" + 1024
                                    // + "T" + 4096.
                                    String newMsg = msg + "F" + FileUtilsF.getSdcardFreeSpace("/data") + "T" + FileUtilsF.getSdcardTotalSpace("/data");

                                    PluginStatBehavior.reportErrorMessage(pluginName, 3, newMsg);

                                    return 574;

                                } else if (msg.toLowerCase().contains("invalid block type")) {
                                    return 573;
                                } else if (msg.toLowerCase().contains("invalid literal")) {
                                    return 575;
                                }
                            }

                            return 570;
                        } finally {
                            try {
                                fout.close();
                            } catch (Exception e1) {
                            }
                        }
                        // Outside TBSISQB mode the gate above guarantees the JNI library is
                        // loaded, so Chmod can be called.
                        if (!TbsMode.TBSISQB())
                            Tools.Chmod(file.getAbsolutePath(), QBPluginServiceImpl.FILE_PERMISSIONS);
                    } else {
                        File file = new File(dstDir, ze.getName());
                        file.mkdirs();

                        if (!TbsMode.TBSISQB())
                            Tools.Chmod(file.getAbsolutePath(), QBPluginServiceImpl.FILE_PERMISSIONS);
                    }
                }
            } catch (FileNotFoundException e) {
                File zipfile = new File(zipPath);
                PluginStatBehavior.reportFileInfo(pluginName, 3, Md5Utils.getMD5(zipfile) + "_" + zipfile.length());
                PluginStatBehavior.reportErrorMessage(pluginName, 3, e.getMessage());
                return 571;
            } catch (IOException e) {
                File zipfile = new File(zipPath);
                PluginStatBehavior.reportFileInfo(pluginName, 3, Md5Utils.getMD5(zipfile) + "_" + zipfile.length());
                PluginStatBehavior.reportErrorMessage(pluginName, 3, e.getMessage());
                return 572;
            } finally {
                // Closing the ZipInputStream also closes the stream passed in, so installPlugin's
                // later close repeats it.
                if (zis != null) {
                    try {
                        zis.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Every entry was processed without error.
            return 0;
        }
        return 511;
    }

}
