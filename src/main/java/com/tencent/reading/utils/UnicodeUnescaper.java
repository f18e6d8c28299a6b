/*
 * Turns unicode escapes in text into the characters they encode and copies everything else as it
 * is. An escape is a backslash, one or more u, an optional plus sign, then four hex digits. The
 * Writer overload walks the input, tries translateUnicodeEscape at each position and copies plain
 * characters otherwise. The CharSequence overload collects that output into a String, and the
 * String overload returns its input unchanged if anything throws.
 */
package com.tencent.reading.utils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class UnicodeUnescaper {
    // Writes the character of a unicode escape starting at index i and returns the number of code points consumed, or 0 if none starts there.
    private static int translateUnicodeEscape(CharSequence charSequence, int i, Writer writer) throws IOException {
        if (charSequence.charAt(i) == '\\') {
            int next = i + 1;
            if (next >= charSequence.length() || charSequence.charAt(next) != 'u') {
                return 0;
            }
            // numChars counts the backslash and the first u, and each extra u or the optional plus
            // adds one. For backslash, u, u, plus, 0041, numChars ends at 4, the hex is read from
            // i+4, 'A' is written and 8 is returned.
            int numChars = 2;
            while (true) {
                int pos = i + numChars;
                if (pos >= charSequence.length() || charSequence.charAt(pos) != 'u') {
                    break;
                }
                numChars++;
            }
            int plusPos = i + numChars;
            if (plusPos < charSequence.length() && charSequence.charAt(plusPos) == '+') {
                numChars++;
            }
            int start = i + numChars;
            int end = start + 4;
            // If fewer than four characters follow the prefix, or a non-hex character is among
            // them, the method throws IllegalArgumentException instead of copying the text
            // literally.
            if (end <= charSequence.length()) {
                CharSequence hex = charSequence.subSequence(start, end);
                try {
                    writer.write((char) Integer.parseInt(hex.toString(), 16));
                    return numChars + 4;
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Unable to parse unicode value: " + ((Object) hex), e);
                }
            }
            throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" + ((Object) charSequence.subSequence(i, charSequence.length())) + "' due to end of CharSequence");
        }
        return 0;
    }

    public static String unescape(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        try {
            StringWriter stringWriter = new StringWriter(charSequence.length() * 2);
            unescape(charSequence, stringWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String unescape(String str) {
        try {
            // The cast selects the CharSequence overload; without it this method would call
            // itself.
            return unescape((CharSequence) str);
        } catch (Exception e) {
            // Any failure, such as a malformed escape, discards the partial output and returns the
            // whole input unchanged.
            return str;
        }
    }

    public static void unescape(CharSequence charSequence, Writer writer) throws IOException {
        if (writer == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (charSequence == null) {
            return;
        }
        int length = charSequence.length();
        int i = 0;
        while (i < length) {
            int consumed = translateUnicodeEscape(charSequence, i, writer);
            if (consumed == 0) {
                char current = charSequence.charAt(i);
                writer.write(current);
                i++;
                // A following low surrogate is copied in the same step, so the loop advances past
                // the whole code point at once.
                if (Character.isHighSurrogate(current) && i < length) {
                    char following = charSequence.charAt(i);
                    if (Character.isLowSurrogate(following)) {
                        writer.write(following);
                        i++;
                    }
                }
            } else {
                for (int j = 0; j < consumed; j++) {
                    // Escape characters are all ASCII, so each consumed code point is one char;
                    // the example escape above advances i by 8.
                    i += Character.charCount(Character.codePointAt(charSequence, i));
                }
            }
        }
    }
}
