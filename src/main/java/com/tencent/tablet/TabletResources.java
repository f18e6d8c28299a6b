/*
 * Holds one boolean resource id, assigned at class initialization rather than as a compile-time
 * constant.
 */
package com.tencent.tablet;

public final class TabletResources {

    public static final class BooleanIds {
        public static final int isTablet;

        static {
            isTablet = 2131034115;
        }
    }
}
