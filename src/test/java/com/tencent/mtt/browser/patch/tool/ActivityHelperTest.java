/*
 * Builds a bsdiff patch with jbsdiff from two byte strings, writes the old file and the patch into
 * a temporary folder, and checks that ActivityHelper.doPatch rebuilds the new file byte for byte.
 * A patch file holding plain text must make doPatch return false and leave no output file.
 */
package com.tencent.mtt.browser.patch.tool;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivityHelperTest {
    /**
     * TemporaryFolder makes a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void patchRebuildsTheNewFileAndABrokenPatchLeavesNone() throws Exception {
        byte[] oldBytes = "module v1: alpha beta gamma delta".getBytes(StandardCharsets.UTF_8);
        byte[] newBytes = "module v2: alpha beta GAMMA delta epsilon".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // Diff.diff writes the patch that turns oldBytes into newBytes into the in-memory stream.
        Diff.diff(oldBytes, newBytes, patch);

        File oldFile = folder.newFile("old.qar");
        File patchFile = folder.newFile("diff.data");
        // Only a path here; doPatch has to create the file.
        File newFile = new File(folder.getRoot(), "new.qar");
        Files.write(oldFile.toPath(), oldBytes);
        Files.write(patchFile.toPath(), patch.toByteArray());

        ActivityHelper helper = new ActivityHelper();
        // doPatch takes the old path, the output path and the patch path, in that order.
        assertTrue(helper.doPatch(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
        assertArrayEquals(newBytes, Files.readAllBytes(newFile.toPath()));

        // Deleted first, so the exists check below can only see a file made by the failing call.
        newFile.delete();
        Files.write(patchFile.toPath(), "not a patch".getBytes(StandardCharsets.UTF_8));
        assertFalse(helper.doPatch(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
        assertFalse(newFile.exists());
    }
}
