package com.tencent.reading.house.ui;

import android.content.Intent;
import android.view.InflateException;

import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchConditionValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {

    // The unit picker opens with the condition it edits; its list frame (PullToRefreshFrameLayout)
    // inflates the other build's layout number 0x7f0d02bb, so the screen stops in setContentView.
    @Test
    public void unitPickerStopsOnTheListFrameLayout() {
        SearchConditionValue any = new SearchConditionValue();
        any.setId("0");
        any.setName("不限");
        SearchConditionValue one = new SearchConditionValue();
        one.setId("1");
        one.setName("一居");
        SearchCondition condition = new SearchCondition();
        condition.setValue(Arrays.asList(any, one));
        condition.setId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitActivity.class)
                .putExtra("search_condition", condition);

        InflateException stop = assertThrows(InflateException.class,
                Robolectric.buildActivity(UnitActivity.class, intent)::create);
        StringBuilder causes = new StringBuilder();
        for (Throwable t = stop; t != null; t = t.getCause()) {
            causes.append(t).append('\n');
        }
        assertTrue(causes.toString(), causes.toString().contains("7f0d02bb"));
    }
}
