// Stand-in for outside code: the JCE/TAF codec library that the app's protocol structs are built on.
// Written from its callers in this project; only the members they use.
package com.taf;

import java.io.Serializable;

/**
 * Base of every struct that travels in the tagged JCE format. A struct writes its fields in
 * {@link #writeTo} and reads them back in {@link #readFrom}, each under a fixed tag.
 */
public abstract class JceStruct implements Serializable, Cloneable {
    // Wire types: the low four bits of a field's head byte.
    static final byte INT1 = 0;
    static final byte INT2 = 1;
    static final byte INT4 = 2;
    static final byte INT8 = 3;
    static final byte FLOAT = 4;
    static final byte DOUBLE = 5;
    static final byte STRING1 = 6;
    static final byte STRING4 = 7;
    static final byte MAP = 8;
    static final byte LIST = 9;
    static final byte STRUCT_BEGIN = 10;
    static final byte STRUCT_END = 11;
    static final byte ZERO = 12;
    static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    /** The struct's fields as written by writeTo. */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
