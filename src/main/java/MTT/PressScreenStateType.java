/*
 * Implements a closed set of four named constants, each with an int value and a name. The
 * constants are kept in a private array that both convert methods search linearly. The static
 * block creates the constants, and each constructor call registers itself in the array.
 */
package MTT;

import java.io.Serializable;

public final class PressScreenStateType
    implements Serializable
{
    /**
     * This initializer must stay above the static block. Static initializers run in textual order,
     * and the constructors write into this array.
     */
    private static PressScreenStateType __values[] = new PressScreenStateType[4];
    public static final PressScreenStateType PRESS_SCREEN_ADD;
    public static final PressScreenStateType PRESS_SCREEN_DEL;
    public static final PressScreenStateType PRESS_SCREEN_DIFF;
    public static final PressScreenStateType PRESS_SCREEN_EQ;
    private String __T;
    private int __value;

    /**
     * index is the slot in __values, value is the value and str is the name. Here index and value are
     * always equal.
     */
    private PressScreenStateType(int index, int value, String str)
    {
        __T = new String();
        __value = 0;
        __T = str;
        __value = value;
        __values[index] = this;
    }

    /**
     * Returns null when no constant matches. For example, convert(2) returns PRESS_SCREEN_EQ.
     */
    public static PressScreenStateType convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].value() == value)
                return __values[i];

        return null;
    }

    /**
     * Matches by exact, case-sensitive name. A null str matches nothing and yields null.
     */
    public static PressScreenStateType convert(String str)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].toString().equals(str))
                return __values[i];

        return null;
    }

    @Override
    public String toString()
    {
        return __T;
    }

    public int value()
    {
        return __value;
    }

    static 
    {
        PRESS_SCREEN_ADD = new PressScreenStateType(0, 0, "PRESS_SCREEN_ADD");
        PRESS_SCREEN_DIFF = new PressScreenStateType(1, 1, "PRESS_SCREEN_DIFF");
        PRESS_SCREEN_EQ = new PressScreenStateType(2, 2, "PRESS_SCREEN_EQ");
        PRESS_SCREEN_DEL = new PressScreenStateType(3, 3, "PRESS_SCREEN_DEL");
    }
}
