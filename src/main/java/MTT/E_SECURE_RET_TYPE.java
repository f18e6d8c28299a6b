/*
 * Defines 13 named integer constants of a final class, each registered by the private constructor
 * into the shared __values table at its index. Code 0 is the success constant, and every other
 * constant carries its negated index, so SR_SECURE_DECRYPT_ERROR at slot 6 has code -6. convert
 * maps a code or a name back to its constant by linear scan and returns null when nothing matches.
 */
package MTT;

public final class E_SECURE_RET_TYPE implements java.io.Serializable
{
    /**
     * Holds slots 0 to 12. It is declared before the constants so that it exists when their
     * constructors store into it.
     */
    private static MTT.E_SECURE_RET_TYPE[] __values = new E_SECURE_RET_TYPE[13];

	public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SUCC = new E_SECURE_RET_TYPE(0, 0,
			"SR_SECURE_SUCC");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_NO_APP = new E_SECURE_RET_TYPE(1, -1,
            "SR_SECURE_NO_APP");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_ROOT_KEY_EXPIRED = new E_SECURE_RET_TYPE(
            2, -2, "SR_SECURE_ROOT_KEY_EXPIRED");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_APP_KEY_EXPIRED = new E_SECURE_RET_TYPE(
            3, -3, "SR_SECURE_APP_KEY_EXPIRED");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_PARAM_ERROR = new E_SECURE_RET_TYPE(4, -4,
            "SR_SECURE_PARAM_ERROR");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SIGNATURE_ERROR =
            new E_SECURE_RET_TYPE(5, -5, "SR_SECURE_SIGNATURE_ERROR");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_DECRYPT_ERROR =
            new E_SECURE_RET_TYPE(6, -6, "SR_SECURE_DECRYPT_ERROR");

    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SESSION_EXPIRED =
            new E_SECURE_RET_TYPE(7, -7, "SR_SECURE_SESSION_EXPIRED");

    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_ERROR = new E_SECURE_RET_TYPE(8, -8,
            "SR_SECURE_ERROR");

    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SIGN_DECRYPT_ERROR =
            new E_SECURE_RET_TYPE(9, -9, "SR_SECURE_SIGN_DECRYPT_ERROR");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SIGN_PARAM_ERROR =
            new E_SECURE_RET_TYPE(10, -10, "SR_SECURE_SIGN_PARAM_ERROR");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SIGN_DATA_ERROR =
            new E_SECURE_RET_TYPE(11, -11, "SR_SECURE_SIGN_DATA_ERROR");
    public static final MTT.E_SECURE_RET_TYPE SR_SECURE_SIGN_REQTIME_ERROR =
            new E_SECURE_RET_TYPE(12, -12, "SR_SECURE_SIGN_REQTIME_ERROR");

    public int value()
    {
        return __value;
    }

    /**
     * For example, convert(-11) returns SR_SECURE_SIGN_DATA_ERROR, while convert(1) or
     * convert(-13) returns null, because no constant has a positive code or a code below -12.
     */
    public static E_SECURE_RET_TYPE convert(int value)
    {
        for (int i = 0; i < __values.length; ++i)
        {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    /**
     * Compares against toString(), which is the stored name, so the lookup is exact and
     * case-sensitive. A null input returns null.
     */
    public static E_SECURE_RET_TYPE convert(String str)
    {
        for (int i = 0; i < __values.length; ++i)
        {
            if (__values[i].toString().equals(str))
                return __values[i];
        }
        return null;
    }

    @Override
    public String toString()
    {
        return __T;
    }

    /**
     * Keeps the name for toString() and registers this instance in its slot. The value from the
     * __T field initializer is replaced here.
     */
    private E_SECURE_RET_TYPE(int index, int value, String str)
    {
        __T = str;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
