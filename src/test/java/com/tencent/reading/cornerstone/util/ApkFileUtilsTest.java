/*
 * Builds a plugin folder tree in a temporary folder and checks which APK ApkFileUtils treats as
 * the latest and which version folder it treats as old.
 */
package com.tencent.reading.cornerstone.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class ApkFileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Plugins are saved under <group>/<version>/: version 10 is newer than 9.
    @Test
    public void versionTenIsNewerThanNine() throws Exception {
        File dir = tmp.newFolder("dynamic");
        File nine = new File(dir, "com.example.plugin/9");
        File ten = new File(dir, "com.example.plugin/10");
        nine.mkdirs();
        ten.mkdirs();
        new File(nine, "com.example.plugin.apk").createNewFile();
        File latest = new File(ten, "com.example.plugin.apk");
        latest.createNewFile();

        // Compared as text, "9" sorts after "10", so this passes only when version folder names
        // are compared as numbers.
        assertEquals(Arrays.asList(latest), Arrays.asList(ApkFileUtils.listLatestApkFiles(dir)));
        // The old list holds the version folder 9 itself, not the APK inside it.
        assertEquals(Collections.singletonList(nine), ApkFileUtils.listOldApkFiles(dir));
    }
}
