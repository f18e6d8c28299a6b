package com.tencent.reading.cards;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardUtilsTest {

    // With square corners, a hot card's top and bottom strips still get their own gradients.
    @Test
    public void squareTopAndBottomStripsOfOneCardTypeGetTheirOwnGradients() {
        assertNotSame(CardUtils.createRoundedDrawable(0, 4), CardUtils.createBottomRoundedDrawable(0, 4));
    }
}
