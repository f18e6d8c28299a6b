/*
 * Serializable marker type with no fields or methods of its own.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import java.io.Serializable;

public final class RnReportType  implements Serializable {
}
