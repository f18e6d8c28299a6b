/*
 * Service with start and end calls keyed by article id; end returns a long.
 */
package com.tencent.reading.mainfacade;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IRedReadTaskTimeHelperService {
    /**
     * 记录稿件浏览开始时间
     */
    void start(String articleId, long playState, long bytes);

    long end(String articleId);


}
