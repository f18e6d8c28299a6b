/*
 * Helpers shared by the parsers: an unsigned integer decoder for one to four bytes in either byte
 * order, a null-safe equality test and an empty-string test.
 */
package apk.signature;

import android.os.Build;

import java.util.Objects;

public class ApkUtils {

    public enum Endian {
        little_endian,
        big_endian
    }

    /**
     * Builds an int from len bytes at offset: bytes 0x34 0x12 give 0x1234 in little-endian and
     * 0x3412 in big-endian order. With len 4 and a top byte of 0x80 or more the result is
     * negative.
     */
    public static int readUnsigned(byte[] data, int offset, int len, Endian bit) {

        if (null == data || 0 == data.length) {
            throw new IllegalArgumentException("data can not be empty");
        }
        if (len <= 0 || len > 4) {
            throw new IllegalArgumentException("len should be in (0,4]");
        }
        if (offset < 0 || offset + len > data.length) {
            throw new IllegalArgumentException("offset should bigger than 0 and (offset + len) should smaller than data.length");
        }
        int mask = 0;
        if (Endian.little_endian == bit) {
            for (int i = offset; i + 0 < offset + len; i++) {
                mask |= (0xFF & data[i]) << (8 * (i - offset));
            }
        } else {
            for (int i = offset; i + 0 < offset + len; i++) {
                mask |= (0xFF & data[i]) << (8 * (offset + len - 1 - i));
            }
        }
        return mask;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Objects.equals needs API 19, so older devices use the equivalent inline check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        } else {
            return (a == b) || (a != null && a.equals(b));
        }
    }

    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

}
