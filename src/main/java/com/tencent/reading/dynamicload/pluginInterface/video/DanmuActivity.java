/*
 * An empty subclass that reuses DLProxyActivity's behaviour under its own activity class.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import com.tencent.reading.dynamicload.internal.DLProxyActivity;

public class DanmuActivity extends DLProxyActivity {


}
