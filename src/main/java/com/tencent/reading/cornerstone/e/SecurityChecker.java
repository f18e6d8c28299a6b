/*
 * Verifies downloaded APK files before they are used. A file passes only if it is non-empty, its
 * MD5 matches the expected value ignoring case, its package name equals the expected one, and its
 * signatures equal the running app's. On API 20 and above the signatures are taken from the
 * JarFile certificates, which every non-META-INF entry must share with AndroidManifest.xml. Below
 * that level PackageManager parses the archive. Read or parse errors are logged and end as false
 * or null rather than propagating.
 */
package com.tencent.reading.cornerstone.e;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.util.ApkFileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

class SecurityChecker {

    /**
     * The APK's signature array must equal the app's own, in order and count.
     */
    static boolean verifyApkSignature(Context context, File apkFile) {
        // A null result, which is what any read error yields, makes the check false without
        // querying the app's own signatures.
        Signature[] signatures = getApkSignatures(context, apkFile);
        boolean check = false;
        try {
            // If the lookup of the app's own package throws NameNotFoundException, check stays
            // false.
            check = signatures != null && Arrays.equals(signatures, context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        LoaderLog.logDebug("SecurityChecker",
                "apkFile = " + apkFile.getAbsolutePath() + " check " + check);
        return check;
    }

    static boolean verifyDownloadedFile(Context context, String filePath, String md5, String packageName) {
        File file = new File(filePath);
        // A missing or zero-length file falls straight through to false without logging.
        if (file.exists() && file.length() > 0) {
            String fileMD5 = ApkFileUtils.getFileMd5(file);
            // A hash that could not be computed and an absent expected md5 both fail here, and the
            // warning logs both values.
            if (fileMD5 != null && md5 != null) {
                // Both sides are lowercased, so an expected "A1B2" matches a computed "a1b2".
                if (!TextUtils.equals(fileMD5.toLowerCase(), md5.toLowerCase())) {
                    LoaderLog.logWarning("SecurityChecker", "Check MD5 failed. file = " + file.getPath() + " fileMd5 = " + fileMD5);
                    return false;
                }

                // TextUtils.equals also returns true when both sides are null.
                if (!TextUtils.equals(ApkFileUtils.getApkPackageName(context, file.getPath()), packageName)) {
                    LoaderLog.logWarning("SecurityChecker", "Check packageName failed. file = " + file.getPath());
                    return false;
                }
                // The signature comparison runs last, only after the MD5 and the package name have
                // both passed.
                return verifyApkSignature(context, file);
            } else {
                LoaderLog.logWarning("SecurityChecker", "Check MD5 failed. Empty md5. file = " + file.getPath() + " fileMd5 = " + fileMD5 + " md5:" + md5);
            }
        }
        return false;
    }

    private static Signature[] getApkSignatures(Context context, File file) {
        Signature[] signatures = null;
        try {
            // KITKAT_WATCH is API 20. From that level up the jar certificates are read directly;
            // below it the platform's archive parser supplies them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                signatures = readJarSignatures(file);
            } else {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    signatures = packageInfo.signatures;
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including an IOException from readJarSignatures, is logged and leaves
            // signatures null.
            LoaderLog.logError("SecurityChecker", "getApkSignature Failed.", t);
        }
        return signatures;
    }

    /**
     * jar包方式验签
     */
    private static Signature[] readJarSignatures(File apkFile)
            throws IOException {
        Signature[] signatures = null;
        try {
            JarFile jarFile = new JarFile(apkFile);
            // The certificates that signed AndroidManifest.xml must also have signed every other entry.
            JarEntry manifestEntry = jarFile.getJarEntry(ANDROID_MANIFEST);
            // Holds the manifest's certificates. It is nulled as soon as one entry disagrees,
            // which also ends the loop.
            Certificate[] __certs = null;

            if (manifestEntry != null) {
                // 读取 Manifest 条目的证书
                __certs = readCertificates(jarFile, manifestEntry);
                Enumeration<JarEntry> entries = jarFile.entries();
                while (__certs != null && entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    // Directories carry no certificates, and the signing files under META-INF are
                    // not covered by the signature themselves, so both are skipped.
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    Certificate[] entryCerts = readCertificates(jarFile, entry);
                    // The comparison is by set, so the same certificates in another order still
                    // match; an unsigned entry, whose certificates come back null, fails.
                    if (entryCerts == null || !new HashSet<Certificate>(Arrays.asList(entryCerts))
                            .equals(new HashSet<Certificate>(Arrays.asList(__certs)))) {
                        LoaderLog.logWarning("SecurityChecker", "Entry not signed by package certificates: " + entry.getName());
                        __certs = null;
                    }
                }
            }
            jarFile.close();

            // A null or empty certificate set leaves signatures null, which verifyApkSignature
            // treats as a failed check.
            if (__certs != null && __certs.length > 0) {
                signatures = new Signature[__certs.length];
                for (int i = 0; i < __certs.length; i++) {
                    // A certificate without an encoding leaves a null slot at that index.
                    if (__certs[i].getEncoded() == null) {
                        continue;
                    }
                    signatures[i] = new Signature(__certs[i].getEncoded());
                }
            } else {
                LoaderLog.logWarning("SecurityChecker", "Package has no certificates!");
            }
        } catch (CertificateEncodingException e) {
            LoaderLog.logWarning("SecurityChecker", "Exception reading " + apkFile);
        }
        return signatures;
    }

    private static final String ANDROID_MANIFEST = "AndroidManifest.xml";

    /**
     * jar包方式验签
     */
    static private Certificate[] readCertificates(JarFile apkFile,
                                                  JarEntry manifestEntry) {
        // The entry must be drained to the end before getCertificates can report anything; the
        // buffer contents themselves are discarded.
        InputStream is = null;
        byte[] readBuffer = new byte[1024];
        Certificate[] __certs = null;

        try {
            is = apkFile.getInputStream(manifestEntry);
            // 条目须完整读取后才能取得证书
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }

            // This is null for an entry that no signer covers.
            __certs = manifestEntry.getCertificates();

        } catch (IOException ioe) {

            LoaderLog.logWarning("SecurityChecker",
                    "Exception reading " + manifestEntry.getName() + " in "
                            + apkFile.getName());
            return null;
        } catch (RuntimeException re) {
            // A RuntimeException raised while reading, such as the SecurityException a JarFile
            // throws on a digest mismatch, is logged here, and the method returns __certs while it
            // is still null.
            LoaderLog.logWarning("SecurityChecker", "Exception reading " + apkFile.getName());
        } finally {
            // Close errors are swallowed so they cannot replace the result already computed.
            closeQuietly(is);
        }

        return __certs;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
