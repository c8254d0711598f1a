package com.tuya.smart.homepage.model.family;

import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

/** Receives, on the main thread, the homes, the current home and their extra info, composed. */
public interface ComposeMissionSuccessCallback {
    /**
     * currentFamily may be null; HomepageModel also checks the extra-info map for null.
     */
    void onSuccess(HomeComplexBean homeComplexBean);
}
