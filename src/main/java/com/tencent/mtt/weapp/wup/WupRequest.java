package com.tencent.mtt.weapp.wup;

import com.tencent.common.wup.WUPRequestBase;

/**简单封装WUPRequestBase
 *
 */
public class WupRequest extends WUPRequestBase {
}
