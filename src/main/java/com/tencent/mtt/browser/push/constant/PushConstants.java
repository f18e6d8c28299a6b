/*
 * Holds shared push integers and a code string as mutable static fields, plus an enum of two
 * heads-up dismissal causes. Because none of the fields is final, any code can reassign them at
 * runtime. The derived values are computed once, when the class loads.
 */
package com.tencent.mtt.browser.push.constant;

public class PushConstants {
    public static int PUSH_CONST_1 = 100;
    public static int PUSH_CONST_2 = 105;
    public static int PUSH_CONST_3 = 106;
    public static int PUSH_CONST_4 = 119;
    public static int PUSH_CONST_5 = 2;

    public static int PUSH_CONST_6 = 3;
    public static int PUSH_CONST_7 = 4;
    public static int PUSH_CONST_8 = 5;
    public static int PUSH_CONST_9 = 6;
    public static int PUSH_CONST_10 = 7;

    public static int PUSH_CONST_11 = 100;
    /**
     * Each field from here down to PUSH_CONST_32 is one less than the field above it, so the chain
     * runs 99, 98, and so on down to 79. Static initializers run in text order, so each field
     * reads a value that is already set.
     */
    public static int PUSH_CONST_12 = PUSH_CONST_11 - 1;
    public static int PUSH_CONST_13 = PUSH_CONST_12 - 1;
    public static int PUSH_CONST_14 = PUSH_CONST_13 - 1;
    public static int PUSH_CONST_15 = PUSH_CONST_14 - 1;
    public static int PUSH_CONST_16 = PUSH_CONST_15 - 1;
    public static int PUSH_CONST_17 = PUSH_CONST_16 - 1;
    public static int PUSH_CONST_18 = PUSH_CONST_17 - 1;
    public static int PUSH_CONST_19 = PUSH_CONST_18 - 1;
    public static int PUSH_CONST_20 = PUSH_CONST_19 - 1;
    public static int PUSH_CONST_21 = PUSH_CONST_20 - 1;
    public static int PUSH_CONST_22 = PUSH_CONST_21 - 1;
    public static int PUSH_CONST_23 = PUSH_CONST_22 - 1;
    public static int PUSH_CONST_24 = PUSH_CONST_23 - 1;
    public static int PUSH_CONST_25 = PUSH_CONST_24 - 1;
    public static int PUSH_CONST_26 = PUSH_CONST_25 - 1;
    public static int PUSH_CONST_27 = PUSH_CONST_26 - 1;
    public static int PUSH_CONST_28 = PUSH_CONST_27 - 1;
    public static int PUSH_CONST_29 = PUSH_CONST_28 - 1;
    public static int PUSH_CONST_30 = PUSH_CONST_29 - 1;
    public static int PUSH_CONST_31 = PUSH_CONST_30 - 1;
    public static int PUSH_CONST_32 = PUSH_CONST_31 - 1;


    /**
     * Math.random() lies in [0, 1), so the sum lies in [1, 2), and the truncating cast gives a
     * value from 100 to 199. For example, 0.4567 gives 145. The value is drawn once, when the
     * class loads.
     */
    public static int RANDOM_CODE = (int) ((Math.random() + 1) * 100);

    public static String DEFAULT_CODE_STRING = "100";

    /**
     * Package-private, so only code in this package can name these values.
     */
    enum DismissType {
        // 常驻时间到
        HEADSUP_DURING_PERMANENT,
        // 自动消失的时间到
        HEADSUP_DURING_AUTO_DISMISS,
    }
}
