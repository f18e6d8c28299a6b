/*
 * A lazily created singleton that answers whether personalised recommendation is on by asking
 * PersonalPrivacyController each time.
 */
package com.tencent.reading.privacy;

import com.tencent.reading.recommend.IRecommendService;

public class RecommendService implements IRecommendService {
    private static volatile RecommendService instance;

    private RecommendService() {
    }

    /**
     * This uses double-checked locking. The volatile field lets the unlocked check see a fully
     * built instance, and the second check stops two threads that both pass the first check from
     * creating two instances.
     */
    public static RecommendService getInstance() {
        if (instance == null) {
            synchronized (RecommendService.class) {
                if (instance == null) {
                    instance = new RecommendService();
                }
            }
        }
        return instance;
    }

    @Override // com.tencent.reading.recommend.IRecommendService
    public boolean getRecommendSwitch() {
        return PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled();
    }
}
