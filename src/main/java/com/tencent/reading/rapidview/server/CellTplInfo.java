/*
 * Serializable record of one template match: a template id plus the key it applies to.
 */
package com.tencent.reading.rapidview.server;

import java.io.Serializable;

public class CellTplInfo implements Serializable {
    private static final long serialVersionUID = 4653686088476030753L;
    public String articleType;
    public String itemType;
    public String picShowType;
    public String taskId;
    public String tplId;
}
