/*
 * Exposes the reward video handler to other modules through PublicApi.RewardVideoApi, creating the
 * handler on first request and registering the presenter under that interface.
 */
package com.qq.e.comm.plugin.router;

import com.qq.e.comm.plugin.tangramrewardvideo.handler.RewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoRouterHelper {

    static  RewardVideoPresenter presenter = new RewardVideoPresenter();

    private static final class RewardVideoPresenter extends BasePresenter implements PublicApi.RewardVideoApi {
        @Override
        public Object getTangramRewardVideoHandler() {
            // The handler is created on the first call and reused by later calls.
            if (rewardVideoHandler == null) {
                rewardVideoHandler = new RewardVideoHandler();
            }

            return rewardVideoHandler;
        }


        private RewardVideoHandler rewardVideoHandler;

        @Override
        public String getTGRewardVideoHandlerServiceName() {
            // This returns null until getTangramRewardVideoHandler has created the handler.
            if (rewardVideoHandler != null) {
                return rewardVideoHandler.getServiceName();
            }
            return null;
        }

        @Override
        public Map<Class<? extends ModuleApi>, ModuleApi> getModuleApi() {
            Map<Class<? extends ModuleApi>, ModuleApi> apis = new HashMap<Class<? extends ModuleApi>, ModuleApi>();
            apis.put(PublicApi.RewardVideoApi.class, this);
            return apis;
        }
    }
}
