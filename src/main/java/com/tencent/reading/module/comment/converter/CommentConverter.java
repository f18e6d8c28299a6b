package com.tencent.reading.module.comment.converter;

import java.util.List;

/**
 * Turns the loader's comment arrays into the list's rows.
 *
 * @param <T> the row type
 * @param <S> the source type, one entry per comment chain
 */
public interface CommentConverter<T, S> {
    List<T> convert(List<S> list);
}
