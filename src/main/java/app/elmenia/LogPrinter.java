/*
 * Forwards each message to the print sink held by the shared SdkContext, and drops it when none is
 * set.
 */
package app.elmenia;

import dualsim.common.ILogPrint;

/**
 * TMSDK日志输出
 */
public final class LogPrinter implements ILogPrint {
    @Override
    public final void print(String message) {
        if (SdkContext.getInstance().logPrint == null) {
            return;
        }
        SdkContext.getInstance().logPrint.print(message);
    }
}
