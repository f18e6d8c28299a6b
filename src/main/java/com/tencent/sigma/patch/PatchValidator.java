/*
 * Checks an installed patch by comparing digests stored at install time with the files now on
 * disk. Results go into the sp_hotpatch_digest preferences. Dex signatures and size-and-time
 * digests of the optimized files are saved per patch version. validatePatch recomputes both and
 * stores result 2 only when both match, or result 1 when the signatures fail. When only the
 * optimized files differ, it rebuilds them. After repeated failures the version is blocked.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

class PatchValidator {

    private static long lastValidateTime(Context context) {
        return digestPrefs(context).getLong("hot_patch_last_validate", 0);
    }

    private static SharedPreferences digestPrefs(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS, so the file is re-read across processes.
        return context.getSharedPreferences("sp_hotpatch_digest", 4);
    }

    /**
     * 获取文件校验集合，使用文件大小+修改时间
     */
    static Set<String> computeDigest(File[] files) {
        final Set<String> digest = new HashSet<>();
        if (files != null) {
            for (final File file : files) {
                // Each entry joins the length and modification time as decimal text, e.g. 1024
                // bytes at 1600 ms gives "10241600"; as a set, order and duplicates are ignored.
                digest.add("" + file.length() + file.lastModified());
            }
        }

        return digest;
    }

    static void validatePatch(Context context) {
        if (!needsValidation(context)) {
            return;
        }

        // 清除主进程校验结果
        clearMainDigests(context);

        try {
            // Both checks run before branching; checkDexSignature already records result 1 and
            // reports on its own failures.
            boolean odexOk = odexDigestMatches(context);
            boolean signatureOk = checkDexSignature(context);
            if (!odexOk) {
                // Only the optimized files differ while the dex signatures match, so the dexopt
                // output is rebuilt and its new digest saved.
                if (signatureOk) {
                    rollbackPatch(context);
                }
            } else {
                if (signatureOk) {
                    // The timestamp is saved only on a full pass; while no pass is stored it stays
                    // 0, so needsValidation keeps returning true.
                    recordValidateResult(context, 2);
                    saveLastValidateTime(context, System.currentTimeMillis());
                    return;
                }
            }

            // Reached on every outcome other than a full pass.
            AppInfoUtils.markValidated(context);
        } catch (final Exception e) {
            recordValidateResult(context, 1);
            reportValidateError(context, "dex validate err " + ExceptionFormatter.format(e));
        }
    }

    static void setValidateFlag(Context context, final int validate) {
        final SharedPreferences.Editor editor = digestPrefs(context).edit();
        // Writing 0 makes hasValidateRecord report no record for that version, so the next
        // needsValidation returns true.
        editor.putInt("hot_patch_validate" + validate, 0);
        editor.commit();
    }

    private static void saveLastValidateTime(Context context, long validateTimestamp) {
        SharedPreferences.Editor editor = digestPrefs(context).edit();
        editor.putLong("hot_patch_last_validate", validateTimestamp);
        editor.commit();
    }

    private static void reportValidateError(Context context, String errorMsg) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("key_error_msg", errorMsg);
        EventReporter.reportEvent(context, "id_patch_load_validate_error", extra);
    }

    /**
     * 保存dex签名
     */
    static void saveDexSignature(Context context, File[] dexFiles, final int patchVersion) {
        // An unreadable dex file leaves the set empty, which checkDexSignature later treats as a
        // failure.
        Set<String> dexSignature = computeDigestOrEmpty(dexFiles);
        SharedPreferences.Editor editor = digestPrefs(context).edit();
        editor.putStringSet("patch_dex_signature" + patchVersion, dexSignature);
        editor.commit();
    }

    /**
     * 检查是否需要校验
     */
    static boolean needsValidation(Context context) {
        final int version = PatchPreferences.getVersion(context);

        if (version <= 0) {
            // 没有补丁
            return false;
        }

        // 如果没有校验过，或者距离上次校验超过1天，则需要校验
        return !hasValidateRecord(context, version) ||
                System.currentTimeMillis() - lastValidateTime(context) > 86400000 ||
                isForceVerify(context);
    }

    /**
     * 补丁是否已经通过校验
     *
     * @return true通过校验，false校验失败
     */
    static boolean isValidationPassed(Context context, final int version) {
        SharedPreferences prefs = digestPrefs(context);
        // With no stored result the patch counts as passed; otherwise only a stored result of 2
        // passes.
        if (!hasValidateRecord(context, version)) {
            return true;
        }

        return prefs.getInt("hot_patch_validate" + version, 1) == 2;
    }

    private static SharedPreferences mainDigestPrefs(Context context) {
        return context.getSharedPreferences("sp_hotpatch_digest_main", 4);
    }

    private static Set<String> computeDigestOrEmpty(File[] files) {
        final Set<String> digests = new HashSet<>();
        if (files != null) {
            for (final File file : files) {
                try {
                    final String digest = FileUtils2.readDexSignature(file);
                    digests.add(digest);
                } catch (Exception e) {
                    // One failing file empties the whole set, so a partial signature set is never
                    // stored or compared.
                    digests.clear();
                    return digests;
                }
            }
        }
        return digests;
    }

    static void clearDigestPrefs(Context context) {
        final SharedPreferences.Editor digestEditor = digestPrefs(context).edit();
        digestEditor.clear();
        digestEditor.commit();
    }

    private static void recordValidateResult(Context context, final int result) {
        final SharedPreferences prefs = digestPrefs(context);
        int currentVersion = PatchDirectories.getInstance(context).patchVersion;
        // Failure counts are keyed by the PatchDirectories version.
        final int failTimes = prefs.getInt("hot_patch_val_fail_time" + currentVersion, 0);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hot_patch_validate" + currentVersion, result);
        if (result == 1) {
            // The check is against the count before this failure, so blocking starts at the fifth
            // failure in a row: the stored counts are 0, 1, 2 and 3 before the first four, and 4
            // before the fifth.
            if (failTimes > 3) {
                // 校验失败次数过多，禁用这个补丁
                PatchPreferences.blockVersion(context, PatchPreferences.getVersion(context));
                reportValidateError(context, "validate fail too much times");
            }
            editor.putInt("hot_patch_val_fail_time" + currentVersion, failTimes + 1);
        } else {
            // Any result other than 1 resets the count.
            editor.putInt("hot_patch_val_fail_time" + currentVersion, 0);
        }
        editor.commit();
    }

    static void saveOdexDigest(Context context, File[] optDexFiles, final int patchVersion) {
        Set<String> digest = computeDigest(optDexFiles);
        SharedPreferences.Editor editor = digestPrefs(context).edit();
        editor.putStringSet("hot_patch_odex_digest" + patchVersion, digest);
        editor.commit();
    }

    static boolean isForceVerify(Context context) {
        SharedPreferences prefs = mainDigestPrefs(context);
        return prefs.getBoolean("hot_patch_force_verify", false);
    }

    private static boolean hasValidateRecord(Context context, int version) {
        SharedPreferences prefs = digestPrefs(context);
        return prefs.getInt("hot_patch_validate" + version, 0) != 0;
    }

    /**
     * 清除主进程校验结果
     */
    static void clearMainDigests(Context context) {
        final SharedPreferences.Editor digestEditor = mainDigestPrefs(context).edit();
        digestEditor.clear();
        digestEditor.commit();
    }

    private static boolean odexDigestMatches(final Context context) {
        if (AppInfoUtils.getSdkInt() > Build.VERSION_CODES.M) {
            // 高于M版本时跳过odex校验
            return true;
        }

        final PatchDirectories env = PatchDirectories.getInstance(context);
        final File[] optDexFiles = env.listDexOptFiles();
        // A missing stored set is null, which never equals the computed set, so the check fails.
        final Set<String> expect = digestPrefs(context).getStringSet("hot_patch_odex_digest" + env.patchVersion, null);
        final Set<String> odexDigest = computeDigest(optDexFiles);
        return odexDigest.equals(expect);
    }

    private static void rollbackPatch(Context context) {
        // 需要重建dexopt目录
        final PatchDirectories directories = PatchDirectories.getInstance(context);
        final File dexOptDir = directories.dexOptDir;

        File dexOptDirDel = new File(dexOptDir.getAbsolutePath() + "_del");
        // Renaming frees the original path for the rebuild; if the rename fails, nothing is
        // deleted and the rebuild writes into the existing directory.
        if (dexOptDir.renameTo(dexOptDirDel)) {
            FileUtils2.deleteFiles(dexOptDirDel, (FileFilter) null);
        }

        final File patchDir = directories.versionDir;
        File libPath = directories.libDir;
        // run() executes on the caller's thread; on success the digest of the new optimized files
        // replaces the stored one, and errors are ignored.
        new DexOptTask(directories.listDexFiles(), dexOptDir, libPath, true, new PatchTask.TaskCallback() {
            @Override
            void onSuccess(Object obj) {
                PatchValidator.saveOdexDigest(context, directories.listDexOptFiles(), directories.patchVersion);
            }

            @Override
            void onError(int errorCode, String errorMsg) {
            }
        }).run();
    }

    private static boolean checkDexSignature(Context context) {
        // 校验dex签名
        final PatchDirectories directories = PatchDirectories.getInstance(context);
        final File[] dexFiles = directories.listDexFiles();

        final Set<String> expect = digestPrefs(context).getStringSet("patch_dex_signature" + directories.patchVersion,
                null);
        final Set<String> dexSignature = computeDigestOrEmpty(dexFiles);

        try {
            // The checks run in order: no readable dex files, then no stored signature, then a
            // mismatch; each records result 1 and reports its own message.
            if (dexSignature.isEmpty()) {
                reportValidateError(context, "unable find dex files");
                recordValidateResult(context, 1);
                return false;
            }

            if (expect == null || expect.isEmpty()) {
                reportValidateError(context, "expect digest is empty");
                recordValidateResult(context, 1);

                return false;
            }

            if (!dexSignature.equals(expect)) {
                reportValidateError(context, "dex signature not match");
                recordValidateResult(context, 1);

                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception from the checks above also counts as a failed validation.
            recordValidateResult(context, 1);
            reportValidateError(context, "dex validate err " + ExceptionFormatter.format(e));
            return false;
        }
    }
}
