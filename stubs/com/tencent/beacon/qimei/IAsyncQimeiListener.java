// Stand-in for outside code: Beacon's listener for the device's QIMEI, written from its callers.
package com.tencent.beacon.qimei;

public interface IAsyncQimeiListener {
}
