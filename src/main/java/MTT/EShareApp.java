/*
 * Defines a fixed set of share-app constants as a final class whose private constructor is called
 * only by the 21 static fields below. Each constant pairs an array slot, a numeric code and a
 * name, and the constructor registers the instance into the shared __values table at its slot. The
 * two convert methods scan that table linearly to map a code or a name back to its constant, and
 * return null when nothing matches.
 */
package MTT;

public final class EShareApp implements java.io.Serializable
{
    /**
     * Sized to exactly the 21 constants, indices 0 through 20. It must stay declared above them,
     * because static initializers run in text order and each constructor call writes into this
     * array.
     */
    private static MTT.EShareApp[] __values = new MTT.EShareApp[21];

    public static final MTT.EShareApp APP_UNKNOWN = new EShareApp(0, 0, "APP_UNKNOWN");

    public static final MTT.EShareApp APP_ADRNORMAL = new EShareApp(1, 100, "APP_ADRNORMAL");

    public static final MTT.EShareApp APP_ADRDEEP = new EShareApp(2, 101, "APP_ADRDEEP");

    public static final MTT.EShareApp APP_ADRREAD = new EShareApp(3, 102, "APP_ADRREAD");

    public static final MTT.EShareApp APP_ADRFVR = new EShareApp(4, 103, "APP_ADRFVR");

    public static final MTT.EShareApp APP_IPHNORMAL = new EShareApp(5, 200, "APP_IPHNORMAL");

    public static final MTT.EShareApp APP_IPHDEEP = new EShareApp(6, 201, "APP_IPHDEEP");

    public static final MTT.EShareApp APP_IPHMB = new EShareApp(7, 203, "APP_IPHMB");

    public static final MTT.EShareApp APP_APADNORMAL = new EShareApp(8, 300, "APP_APADNORMAL");

    public static final MTT.EShareApp APP_APADDEEP = new EShareApp(9, 301, "APP_APADDEEP");

    public static final MTT.EShareApp APP_IPADNORMAL = new EShareApp(10, 400, "APP_IPADNORMAL");

    public static final MTT.EShareApp APP_IPADDEEP = new EShareApp(11, 401, "APP_IPADDEEP");

    public static final MTT.EShareApp APP_NETDISK = new EShareApp(12, 500, "APP_NETDISK");

    public static final MTT.EShareApp APP_READER = new EShareApp(13, 600, "APP_READER");

    public static final MTT.EShareApp APP_SOFTWARE = new EShareApp(14, 700, "APP_SOFTWARE");

    public static final MTT.EShareApp APP_PPush = new EShareApp(15, 800, "APP_PPush");

    public static final MTT.EShareApp APP_BUZZ = new EShareApp(16, 900, "APP_BUZZ");

    public static final MTT.EShareApp APP_LIGHTAPP = new EShareApp(17, 1000, "APP_LIGHTAPP");

    public static final MTT.EShareApp APP_FAV = new EShareApp(18, 1100, "APP_FAV");

    public static final MTT.EShareApp APP_QR = new EShareApp(19, 1200, "APP_QR");

    public static final MTT.EShareApp APP_NATIVE = new EShareApp(20, 10000, "APP_NATIVE");

    public int value()
    {
        return __value;
    }

    /**
     * Linear scan by code: 203 gives APP_IPHMB, while 202, which no constant carries, gives null.
     * The codes are not contiguous, so a code cannot be used as an array index.
     */
    public static MTT.EShareApp convert(int value)
    {
        for (int i = 0; i < __values.length; ++ i)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the stored name. A null or unknown str yields null, because
     * equals(null) is false.
     */
    public static MTT.EShareApp convert(String str)
    {
        for (int i = 0; i < __values.length; ++ i)
        {
            if (__values[i].toString().equals(str))
            {
                return __values[i];
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return __T;
    }

    /**
     * Each call fills one slot. A slot left unfilled would make both convert loops throw on the
     * null entry.
     */
    private EShareApp(int index, int value, String str)
    {
        __T = str;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
