/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.reading.splash;

public class SplashHelper {
}
