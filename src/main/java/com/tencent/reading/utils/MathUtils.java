/*
 * Holds small math helpers; hypot multiplies in float, so very large x or y can overflow to
 * infinity before the square root.
 */
package com.tencent.reading.utils;

import java.util.Random;

/**
 * calc help methods
 */
public final class MathUtils {

    private static final Random random = new Random();

    /**
     * Returns sqrt(x^2 + y^2).
     */
    public static float hypot(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }
}
