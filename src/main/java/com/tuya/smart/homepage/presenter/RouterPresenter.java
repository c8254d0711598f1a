/*
 * Turns each home-page navigation request into a URL router call. Every call is built on the held
 * activity, with a fixed target name and, where needed, string parameters.
 */
package com.tuya.smart.homepage.presenter;

import android.app.Activity;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

/** Opens the home page's targets through the URL router. */
public class RouterPresenter implements IRouterPresenter {

    private final Activity mActivity;

    public RouterPresenter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void gotoEmptyFamily(boolean isCoupleSpace) {
        // The boolean is passed as the string "true" or "false", because the builder only receives
        // strings here.
        UrlRouter.execute(new UrlBuilder(mActivity, "family_empty")
                .putString("isCoupleSpace", String.valueOf(isCoupleSpace)));
    }

    @Override
    public void gotoNetCheck() {
        UrlRouter.execute(new UrlBuilder(mActivity, "net_check"));
    }

    @Override
    public void gotoPersonalInfo() {
        UrlRouter.execute(new UrlBuilder(mActivity, "personal_info"));
    }

    @Override
    public void gotoSpeech() {
        UrlRouter.execute(new UrlBuilder(mActivity, "speech"));
    }

    @Override
    public void onNotifyPullRefresh() {
        // A pull refresh is sent as a routed event to the home target, not handled in place. The
        // event_type value tells the receiver which event it is.
        UrlRouter.execute(new UrlBuilder(mActivity, "home").putString("event_type", "pull_refresh"));
    }
}
