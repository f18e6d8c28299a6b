/*
 * Event that carries an integer action code and a mutable handled flag.
 */
package com.tencent.reading.cmsdk

import com.tencent.thinker.framework.base.event.BaseEvent2

class ActionEvent(var action: Int) : BaseEvent2() {
    var handled = false

    companion object
}
