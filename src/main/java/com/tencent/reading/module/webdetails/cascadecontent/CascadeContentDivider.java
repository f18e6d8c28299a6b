/*
 * Gives MergedRecyclerAdapter another type name and adds no behaviour of its own.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

public class CascadeContentDivider extends MergedRecyclerAdapter {
}
