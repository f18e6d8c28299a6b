package com.tencent.mtt;

import com.tencent.common.utils.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    // The provider that the other processes start marks the process hosting it as not the main one.
    @Test
    public void creatingTheProviderMarksItsProcessAsNotTheMainOne() {
        ThreadUtils.setIsMainProcess(true);

        Robolectric.buildContentProvider(DataProvider.class).create();

        assertFalse(ThreadUtils.isMainProcess(RuntimeEnvironment.getApplication()));
    }
}
