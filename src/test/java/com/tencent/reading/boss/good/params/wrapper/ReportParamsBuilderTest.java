/*
 * Checks ReportParamsBuilder.buildParams against the page history that PageParams keeps
 * statically. After two page ids are recorded, the newer one is reported as page_id and the older
 * as ref_page_id. user_id and is_native are added only when the first argument is true and the
 * other two arguments have the expected types.
 */
package com.tencent.reading.boss.good.params.wrapper;

import com.tencent.reading.boss.good.params.page.PageParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReportParamsBuilderTest {

    @Test
    public void theLastPageBecomesTheReferrerAndUserFieldsJoinOnlyWhenAskedAndTyped() {
        PageParams.updatePageId("home");
        PageParams.updatePageId("detail");

        Properties params = ReportParamsBuilder.buildParams(true, "u1", true);
        assertEquals("detail", params.get("page_id"));
        assertEquals("home", params.get("ref_page_id"));
        assertEquals("u1", params.get("user_id"));
        // A boolean true passed as the third argument is reported as the string "1".
        assertEquals("1", params.get("is_native"));

        assertFalse(ReportParamsBuilder.buildParams(false, "u1", true).containsKey("user_id"));
        Properties mistyped = ReportParamsBuilder.buildParams(true, 7, "yes");
        assertFalse(mistyped.containsKey("user_id") || mistyped.containsKey("is_native"));
    }
}
