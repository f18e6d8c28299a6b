/*
 * Defines two named int constants, normal and VIP. The constructor registers each one in a private
 * array, and the convert methods look them up by value or by name.
 */
package MTT;

import java.io.Serializable;

public final class PressScreenType
    implements Serializable
{
    /**
     * The array is created before the static block runs, and the constructor depends on it for its
     * registration write.
     */
    private static PressScreenType __values[] = new PressScreenType[2];
    public static final PressScreenType E_PRESS_SCREEN_NORMAL;
    public static final PressScreenType E_PRESS_SCREEN_VIP;
    private String __T;
    private int __value;

    /**
     * Registers the new constant at slot index. The value equals index here.
     */
    private PressScreenType(int index, int value, String str)
    {
        __T = new String();
        __value = 0;
        __T = str;
        __value = value;
        __values[index] = this;
    }

    /**
     * Scans both slots. convert(1) yields E_PRESS_SCREEN_VIP, and convert(5) yields null.
     */
    public static PressScreenType convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].value() == value)
                return __values[i];

        return null;
    }

    /**
     * Name comparison is case-sensitive, so convert("e_press_screen_vip") returns null.
     */
    public static PressScreenType convert(String str)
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
        E_PRESS_SCREEN_NORMAL = new PressScreenType(0, 0, "E_PRESS_SCREEN_NORMAL");
        E_PRESS_SCREEN_VIP = new PressScreenType(1, 1, "E_PRESS_SCREEN_VIP");
    }
}
