/*
 * Callback that receives an associate response along with the query it answers.
 */
package com.tencent.mtt.search.network;

import com.tencent.mtt.search.network.MTT.SmartBox_AssociateRsp;

public interface AssociateResultListener {
    public void onGetResult(String query, SmartBox_AssociateRsp response);
}
