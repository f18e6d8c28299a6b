/*
 * Exercises TextLayoutBuilder's chained setters and build(): a trimmed, END-ellipsized layout
 * capped at two lines at an exact width, the same layout returned again while no setting changes,
 * a new layout after the width mode and single-line settings change, and null from a builder given
 * no settings.
 */
package com.tencent.reading.ui.componment.textlayoutbuilder;

import android.app.Application;
import android.text.Layout;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextLayoutBuilderTest {

    @Test
    public void linesAreCappedAndTheLastLayoutIsKeptUntilASettingChanges() {
        // A narrow 120 px width at size 30 makes this text need more than two lines, so it is the
        // cap and the END ellipsis that bound the line count.
        TextLayoutBuilder builder = new TextLayoutBuilder()
                .setText("  a long title that wraps over many lines in a narrow column  ")
                .setTextSize(30)
                .setWidth(120)
                .setMaxLines(2)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setTrimSpaces(true);
        Layout layout = builder.build();
        assertTrue(layout.getLineCount() <= 2);
        assertEquals(120, layout.getWidth());
        // Trimming drops the leading spaces, so the laid-out text starts at 'a' and not at a
        // space.
        assertEquals('a', layout.getText().charAt(0));
        // A second build with nothing changed in between returns the very same instance.
        assertSame(layout, builder.build());

        // AT_MOST lets the layout come out narrower than 400, hence the <= check and not an exact
        // width.
        Layout narrower = builder.setWidth(400, TextLayoutBuilder.MEASURE_MODE_AT_MOST).setSingleLine(true).build();
        assertNotSame(layout, narrower);
        assertEquals(1, narrower.getLineCount());
        assertTrue(narrower.getWidth() <= 400);

        assertNull(new TextLayoutBuilder().build());
    }
}
