// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

import java.util.Collection;
import java.util.Map;

/**
 * Appends a struct's fields to a StringBuilder for logs: display writes one "name: value" line per
 * field, indented by level; displaySimple writes the values alone, separated by "|".
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            for (int i = 0; i < level; i++) {
                sb.append('\t');
            }
            sb.append('}');
        } else {
            appendSimple(value);
        }
        sb.append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object value, boolean hasNext) {
        appendSimple(value);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void appendSimple(Object value) {
        if (value instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) value).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (value instanceof byte[]) {
            for (byte b : (byte[]) value) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        } else if (value instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                appendSimple(item);
            }
            sb.append(']');
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                appendSimple(e.getKey());
                sb.append(':');
                appendSimple(e.getValue());
            }
            sb.append('}');
        } else {
            sb.append(value);
        }
    }
}
