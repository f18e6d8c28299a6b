package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IPCServiceTest {

    // A process binding the service gets the client's transactor, through which calls come back.
    @Test
    public void bindingHandsOutTheClientsTransactor() {
        IPCService service = Robolectric.buildService(IPCService.class).create().get();

        assertSame(IpcClient.getInstance().transactor,
                service.onBind(new Intent(RuntimeEnvironment.getApplication(), IPCService.class)));
    }

    // A second interface asked for after a first one gets a proxy of its own kind.
    @Test
    public void servicesAskedForInTurnEachGetTheirOwnProxy() {
        IpcClient.getService(Runnable.class);

        assertTrue(IpcClient.getService(Comparable.class) instanceof Comparable);
    }

    // A payload too large for the binder goes through a file that is kept out of the shared storage, which other
    // apps can read.
    @Test
    public void aPayloadFileStaysOutOfTheSharedStorage() throws IOException {
        File payload = new FileOperator().createFile();

        assertFalse(payload.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath()));
    }
}
