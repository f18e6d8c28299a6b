/*
 * Carries the outcome of one list fetch: a success flag, error text, rows, and the paging fields
 * that BaseListPresenter reads after a load.
 */
package com.tencent.reading.list.model;

import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ListResult {
    /**
     * BaseListPresenter passes this code to setPage after a successful initial or load-more
     * request.
     */
    public int code;
    public List data = new ArrayList();
    public String errorMsg;
    public int page;
    /**
     * How many rows of this result are new to the list (0 when the model doesn't count them).
     */
    public int offset;
    public boolean success;
    public String nextBase;
    public String source;

    /**
     * The argument replaces the default empty list, so passing null leaves data null.
     */
    public ListResult(boolean success, String errorMsg, List data) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(this.data);
    }

    @Override
    public String toString() {
        return "ListResult{ret=" + this.success + ", errorMsg='" + this.errorMsg + '\'' + ", source='" + this.source + '\'' + ", data=" + this.data + '}';
    }
}
