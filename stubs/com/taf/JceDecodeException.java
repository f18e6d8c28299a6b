// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

/** Thrown when the bytes do not hold what a struct reads: a required tag missing, a wrong type. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
