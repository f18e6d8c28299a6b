package com.tencent.reading.activity;

import android.app.Dialog;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.module.upgrade.UpgradeDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogServedTest {

    /** A data folder whose version.json names a version newer than the app's, with its package. */
    static final File UPGRADE_JOBS = new File("src/test/resources/upgradejobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, UPGRADE_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The start's update check (checkAppUpdate) finds the served version newer than the app's: the home shows the
    // update prompt with the version's notes.
    @Test
    public void aNewerVersionServedShowsTheUpdatePrompt() throws Exception {
        ServedStart.start();
        assertTrue(ServedStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        List<String> texts = ServedStart.texts(prompt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("7.6.0") && texts.contains("The harbour channel and a faster timeline."));
    }
}
