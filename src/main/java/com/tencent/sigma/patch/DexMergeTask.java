/*
 * Rebuilds the app's dex files into the version directory from .patch files in the unzip
 * directory. Each old dex that has a matching patch is merged natively, and the MD5 of the result
 * is checked against an RSA-decrypted value from the md5 map. Each old dex without a patch is
 * copied as is. The decrypting key is the public key of the APK signing certificate, loaded lazily
 * and cached in a field for one run. doWork records the first failure in errorCode and
 * errorMessage and returns false.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;

class DexMergeTask extends PatchTask {
    private Context context;
    private PatchDirectories patchDirs;


    /**
     * Directory searched for .patch files; it is the temporary unzip directory of the given
     * PatchDirectories.
     */
    private File patchDir;
    //old dex
    private File[] dexFiles;
    /**
     * Merged or copied dex files are written here under their old file names.
     */
    private File outputDir;

    //search patch files
    private FilenameFilter patchFileFilter = new FilenameFilter() {
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".patch");
        }
    };
    /**
     * Maps a dex file name to a Base64 string holding the RSA-encrypted expected MD5 of the merged
     * file.
     */
    private Map<String, String> md5Map;
    /**
     * Cached between decrypt calls and set back to null at the end of doWork.
     */
    private PublicKey publicKey;

    DexMergeTask(Context context, PatchDirectories directories, Map<String, String> md5Map, PatchTask.TaskCallback callback) {
        super(callback);
        this.patchDirs = directories;
        this.patchDir = directories.tmpUnzipDir;
        // The old dex list is taken once here, so dex files that appear later are not handled by
        // this task.
        this.dexFiles = patchDirs.listOldDexFiles();
        this.outputDir = directories.versionDir;
        this.md5Map = md5Map;
        this.context = context;
    }

    // 解密BASE64字符串
    private String decryptBase64(String code) {
        // Decodes with Base64.DEFAULT, then decrypts the bytes; the result is null whenever
        // decrypt fails.
        return decrypt(Base64.decode(code, Base64.DEFAULT));
    }

    //解密
    private String decrypt(byte[] data) {
        try {
            // Loaded only on first use; if loading fails the field stays null and each later call
            // tries again.
            if (publicKey == null) {
                publicKey = loadPublicKey();
            }
            if (publicKey != null) {
                // With PKCS#1 padding and the public key, the data must come from the matching
                // private key, otherwise doFinal throws and null is returned.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                String outStr = new String(cipher.doFinal(data), "UTF-8");
                // Trimming drops surrounding whitespace so the text can be compared with the
                // string FileUtils2.fileMd5 returns.
                outStr = outStr.trim();
                return outStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 从 apk 中加载公钥
    private PublicKey loadPublicKey() {
        JarFile jarFile = null;
        PublicKey key = null;
        byte[] readBuffer = new byte[16384];
        InputStream is = null;
        try {
            // getPackageCodePath points to the installed APK, and its signing certificates cover
            // AndroidManifest.xml.
            File file = new File(context.getPackageCodePath());
            jarFile = new JarFile(file);
            JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
            is = jarFile.getInputStream(je);
            // the entry must be read fully before its certificates are available
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // ignore
            }
            // Only the first certificate is used; with no certificates or on any exception the
            // method returns null.
            Certificate[] certs = je.getCertificates();
            if (certs != null && certs.length > 0) {
                key = certs[0].getPublicKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e1) {

            }
        }
        return key;
    }

    /**
     * verify md5
     *
     * @param dexFile file
     * @param md5     md5
     */
    private boolean verifyMd5(File dexFile, String md5) {
        // With a null or empty md5 map, verification fails whatever md5 is passed.
        if (md5Map == null || md5Map.isEmpty()) {
            return false;
        }
        // TextUtils.equals needs an exact, case-sensitive match.
        return TextUtils.equals(md5, FileUtils2.fileMd5(dexFile));
    }

    /**
     * delete merged dex files
     */
    private void deleteDexFiles() {
        // Removes whatever patchDirs lists as dex files, so no partly verified output remains.
        File[] files = patchDirs.listDexFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    private boolean hasPatchFiles() {
        File[] patchFiles = patchDir.listFiles(patchFileFilter);
        return patchFiles != null && patchFiles.length > 0;
    }

    @Override
    boolean doWork() throws Throwable {
        boolean success = true;
        //获取patch文件
        if (!hasPatchFiles()) {
            errorCode = 102;
            errorMessage = "mergePatchDex, no patch file";
            return false;
        }
        FileUtils2.ensureDirectory(patchDir);

        //获取主程序的dex
        if (dexFiles == null || dexFiles.length <= 0) {
            errorCode = 103;
            errorMessage = "dex release error";
            return false;
        }
        //利用主程序的dex diff patch差分包进行合并
        for (File oldDex : dexFiles) {
            //patch file name
            String patchFileName = FileUtils2.stripExtension(oldDex.getName());
            // For an old dex named classes.dex this looks in patchDir for the name as
            // FileUtils2.stripExtension returns it, plus .patch.
            patchFileName = patchFileName + ".patch";
            File patch = new File(patchDir, patchFileName);


            // The output keeps the old name, for example classes.dex in versionDir, whether it is
            // merged or copied.
            File newFile = new File(outputDir, oldDex.getName());
            if (patch.exists()) {            //dex merge
                int ret = -1;

                //merge
                try {
                    // Any Throwable, including a failure to load the native library, becomes error
                    // 104, and outputs written earlier are not deleted.
                    ret = PatchUtils.mergePatchSafely(oldDex.getAbsolutePath(), newFile.getAbsolutePath(), patch.getAbsolutePath());
                } catch (Throwable t) {
                    errorCode = 104;
                    errorMessage = "mergePatchDex, so load fail " + ExceptionFormatter.format(t);
                    return false;
                }
                // A non-zero native result is also reported as 104.
                if (ret != 0) {
                    errorCode = 104;
                    errorMessage = "mergePatchDex, apply patch return not 0";
                    return false;
                }
                String base64Value;
                base64Value = md5Map.get(newFile.getName());
                // The expected MD5 is looked up by the merged file's name, then decrypted.
                String key = decryptBase64(base64Value);

                //解密失败
                if (key == null) {
                    // On failure the outputs are deleted and the loop stops, so later dex files
                    // are not processed and success stays false.
                    deleteDexFiles();
                    errorCode = 108;
                    errorMessage = "mergePatchDex, rsa fail:" + newFile.getName();
                    success = false;
                    break;
                }

                //merge confirmation
                if (!verifyMd5(newFile, key)) {
                    deleteDexFiles();
                    errorCode = 105;
                    errorMessage = "mergePatchDex, validate fail:" + newFile.getName();
                    success = false;
                    break;
                }
            } else {
                //直接拷贝文件
                FileUtils2.copyFile(oldDex, newFile);
            }
        }
        // Clearing the key makes the next run reload it; the early returns above skip this step.
        publicKey = null;
        return success;
    }
}
