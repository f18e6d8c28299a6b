/*
 * Single-method contract that turns a flag on or off and returns itself for chaining.
 */
package com.tencent.qimei.control.toggle;

public interface FlagSetter {
    FlagSetter setFlag(boolean flag);
}
