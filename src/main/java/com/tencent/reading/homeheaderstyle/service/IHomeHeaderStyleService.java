package com.tencent.reading.homeheaderstyle.service;

import com.tencent.reading.homeheaderstyle.model.HomeHeaderStyleInfo;

/**
 * Hands a home header style that the operation request fetched to the home page.
 */
public interface IHomeHeaderStyleService {
    void postHomeHeaderStyleEvent(HomeHeaderStyleInfo info);
}
