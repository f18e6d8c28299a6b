/*
 * Kinds of image a list cell loads, each tied to an int code from 1 to 4 kept in nativeInt.
 */
package com.tencent.reading.rose;

public enum RoseListCellView$ImgType {
    IMG_CONTENT(1),
    IMG_USER_HEADER(2),
    IMG_USER_EXPR_TAG(3),
    IMG_USER_CROWN(4);
    
    final int nativeInt;

    private RoseListCellView$ImgType(int nativeInt) {
        this.nativeInt = nativeInt;
    }
}
