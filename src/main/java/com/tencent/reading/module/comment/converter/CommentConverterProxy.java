/*
 * Picks a comment converter by integer type and forwards convert to it: type 0 uses the shared
 * CommentWrapperConverter, type 4 the shared DetailCommentWrapperConverter. Any other type leaves
 * the delegate null, so convert returns null instead of a list.
 */
package com.tencent.reading.module.comment.converter;

import java.util.List;

public class CommentConverterProxy implements CommentConverter {

    private CommentConverter converter;

    private CommentConverterProxy(int type) {
        // 0: plain comment list, 4: comment detail; other types have no converter
        switch (type) {
            case 0:
                converter = CommentWrapperConverter.getInstance();
                break;

            case 4:
                converter = DetailCommentWrapperConverter.getInstance2();
                break;
        }
    }

    public static CommentConverterProxy create(int type) {
        return new CommentConverterProxy(type);
    }

    @Override
    public List convert(List list) {
        if (converter != null) {
            return converter.convert(list);
        }
        return null;
    }

}
