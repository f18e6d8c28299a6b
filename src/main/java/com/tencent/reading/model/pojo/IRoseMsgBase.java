/*
 * An empty marker interface: it declares no methods and only groups the types that implement it.
 */
package com.tencent.reading.model.pojo;

public interface IRoseMsgBase {
}
