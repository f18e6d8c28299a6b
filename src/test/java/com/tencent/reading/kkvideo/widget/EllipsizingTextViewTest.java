package com.tencent.reading.kkvideo.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EllipsizingTextViewTest {

    // A tag counted before its first measure wraps against 3 px, narrower than any character: each
    // character then takes a line of its own, and the count comes back.
    @Test
    public void aCharacterWiderThanTheLineTakesALineOfItsOwn() {
        EllipsizingTextView tag = new EllipsizingTextView(RuntimeEnvironment.getApplication());
        tag.setText("热门");

        assertEquals(2, tag.getLineCount());
    }
}
