/*
 * Empty subclass of AbsCellItem; only its distinct type sets it apart.
 */
package com.tencent.reading.life.entity.ListCellEntity;

public class SingleImageCellItem1 extends AbsCellItem {
}
