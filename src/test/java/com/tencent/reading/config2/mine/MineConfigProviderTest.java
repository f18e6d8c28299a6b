/*
 * Parses JSON through the config holder that ConfigHolderManager returns for "mine". It checks
 * that red envelope tasks are mapped by code, that the welfare switch reads correctly, and that
 * the secret URL survives an unreadable task list.
 */
package com.tencent.reading.config2.mine;

import com.tencent.reading.config.holder.ConfigHolderManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineConfigProviderTest {

    @Test
    public void redEnvelopeTasksAreKeyedByCodeAndAnUnreadableTaskKeepsTheOtherFields() throws Exception {
        MineConfigProvider provider = (MineConfigProvider) ConfigHolderManager.getInstance().getHolder("mine");
        MineRemoteConfig config = provider.parse(new JSONObject("{\"secretUrl\":\"https://s\",\"disableWelfare\":2,"
                + "\"red_envelope_tasks\":[{\"code\":3,\"text\":\"read\"},{\"code\":5,\"text\":\"share\"},{\"code\":3,\"text\":\"read more\"}]}"));
        // The three tasks carry codes 3, 5 and 3. The second code 3 replaces the first, which
        // leaves two entries with "read more" under 3.
        assertEquals(2, config.getRedEnvelopeTasks().size());
        assertEquals("read more", config.getRedEnvelopeTasks().get(3).text);
        // disableWelfare is 2 here, not 1, and still reads as disabled.
        assertTrue(config.isDisableWelfare());

        // A string in place of a task object yields an empty task map, yet secretUrl from the same
        // JSON is still read.
        config = provider.parse(new JSONObject("{\"secretUrl\":\"https://s\",\"red_envelope_tasks\":[\"not a task\"]}"));
        assertEquals("https://s", config.getSecretUrl());
        assertTrue(config.getRedEnvelopeTasks().isEmpty());
    }
}
