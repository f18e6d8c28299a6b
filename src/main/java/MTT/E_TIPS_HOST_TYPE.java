/*
 * Defines two named constants with codes 1 and 2. The private constructor registers each one into
 * a two-slot table, which both convert methods scan, returning null when nothing matches.
 */
package MTT;

public final class E_TIPS_HOST_TYPE implements java.io.Serializable {
    private static MTT.E_TIPS_HOST_TYPE[] __values = new E_TIPS_HOST_TYPE[2];
    public static final MTT.E_TIPS_HOST_TYPE ETHT_TIPS_HOST = new E_TIPS_HOST_TYPE(0, 1, "ETHT_TIPS_HOST");
    public static final MTT.E_TIPS_HOST_TYPE ETHT_TIPS_URL = new E_TIPS_HOST_TYPE(1, 2, "ETHT_TIPS_URL");

    public int value() {
        return __value;
    }

    /**
     * Codes start at 1, not 0, so convert(0) returns null while convert(2) returns ETHT_TIPS_URL.
     */
    public static E_TIPS_HOST_TYPE convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    public static E_TIPS_HOST_TYPE convert(String str) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(str))
                return __values[i];
        }
        return null;
    }

    @Override
    public String toString() {
        return __T;
    }

    private E_TIPS_HOST_TYPE(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
