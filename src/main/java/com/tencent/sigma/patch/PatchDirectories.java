/*
 * Builds the directory layout for hot-patch files of the current app version and one patch
 * version, and lists dex and so files in it; paths are built here, not created. getInstance caches
 * one layout whose version comes from PatchPreferences, while create returns an uncached layout
 * for any version.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

class PatchDirectories {

    private static PatchDirectories instance;
    public File patchRootDir;//补丁的根目录
    public File hotpatchDir;//存放所有热修复资源的根目录。
    public File libDir;//默认的lib目录。
    public File versionLibDir;//存放当前版本号对应的lib目录。
    public File versionDir;//存放當前版本號對應的補丁包資源。
    public File dexOptDir;//存放dex文件opt文件的目录。
    public File newResDir;//补丁资源展开出来以后存放的目录。
    public File tmpUnzipDir;//当解压缩dex文件时候，使用的临时目录
    public File oldDexDir;//补丁回退以后，旧版补丁资源的存放目录
    public int patchVersion;//存放當前版本號對應的補丁包版本號


    FilenameFilter dexFilter = new FilenameFilter() {
        @Override
        public boolean accept(File file, String s) {
            return s.endsWith(".dex");
        }
    };

    FilenameFilter soFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".so");
        }
    };

    /**
     * hotpatchDir comes from getDir and holds <versionCode>/<patchVersion>, with dexopt, newres,
     * tmpUnzip, olddex and lib below that; libDir is a "lib" sibling of hotpatchDir.
     */
    private PatchDirectories(Context context, int patchVersion) {
        this.patchVersion = patchVersion;
        hotpatchDir = context.getDir("hotpatch", Context.MODE_PRIVATE);
        File secDirParent = hotpatchDir.getParentFile();
        libDir = new File(secDirParent, "lib");
        patchRootDir = new File(hotpatchDir, String.valueOf(AppConstants.versionCode));
        versionDir = new File(patchRootDir, String.valueOf(this.patchVersion));
        dexOptDir = new File(versionDir, "dexopt");
        newResDir = new File(versionDir, "newres");
        tmpUnzipDir = new File(versionDir, "tmpUnzip");
        oldDexDir = new File(versionDir, "olddex");
        versionLibDir = new File(versionDir,"lib");
    }

    private static int readVersion(Context context) {
        int newVerson = PatchPreferences.getNewPatchVer(context);
        int revertVersion = PatchPreferences.getRevertPatchVer(context);

        // A positive revert version overrides the new one and negatives become 0: new 3 with
        // revert 2 gives 2, new -1 with revert 0 gives 0.
        if (revertVersion > 0) {
            newVerson = revertVersion;
        }

        if (newVerson < 0) {
            newVerson = 0;
        }
        return newVerson;
    }

    /**
     * The version is read only on the first call, so later preference changes do not move the
     * cached layout.
     */
    synchronized static PatchDirectories getInstance(Context context) {
        if (instance == null) {
            int newVerson = readVersion(context);
            instance = new PatchDirectories(context, newVerson);
        }
        return instance;
    }

    synchronized static PatchDirectories create(Context context, int version) {
        return new PatchDirectories(context, version);
    }

    /**
     * 选择含有so的目录
     */
    File chooseLibDir(boolean loadFromVersionLib) {

        // versionLibDir is chosen only when asked for and it holds at least one ".so" file; a
        // missing directory makes listFiles return null and falls back to libDir too.
        if (!loadFromVersionLib) {
            return libDir;
        }

        File files[] = versionLibDir.listFiles(soFilter);
        if (files == null || files.length <= 0) {
            return libDir;
        }

        return versionLibDir;
    }

    /**
     * Each list method returns null when its directory is missing or unreadable, and an empty
     * array when it has no ".dex" files.
     */
    File[] listDexFiles() {
        return versionDir.listFiles(dexFilter);
    }

    File[] listDexOptFiles() {
        return dexOptDir.listFiles(dexFilter);
    }

    File[] listOldDexFiles() {
        return oldDexDir.listFiles(dexFilter);
    }
}
