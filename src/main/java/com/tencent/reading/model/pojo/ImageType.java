/*
 * Nine constants with no fields. Each constant's ordinal follows its order in this list.
 */
package com.tencent.reading.model.pojo;

/**
 * 图片类型，图片请求按它区分尺寸与缓存
 */
public enum ImageType {
    DEFAULT,
    SMALL,
    SMALL_IMAGE,
    LARGE_IMAGE,
    EXTENDED_IMAGE,
    LIST_IMAGE,
    LIST_ICON_IMAGE,
    LIST_LARGE_IMAGE,
    LIST_THREE_IMAGE
}
