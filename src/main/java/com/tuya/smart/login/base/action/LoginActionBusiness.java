/*
 * After a login, this code decides which screen opens next by running a privacy-authorization
 * check and a mall-entrance request in parallel, with a one-second timer as a fallback.
 * loginSuccess resets the static timeout flag, creates a one-count latch, starts the timer, fires
 * both service requests and then forwards to LoginService. The mall callback counts the latch
 * down, which releases the authorization callback; that callback waits up to one second and then
 * opens either the pre-authorization page or home. If the authorization check is skipped, the
 * latch is nulled and the mall callback opens home itself. startLoginSuccess sets TIME_OUT_FLAG
 * and clears the shared handler, so the timer and the callbacks do not open home a second time.
 */
package com.tuya.smart.login.base.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.api.IAuthorizationStatusCallback;
import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoginActionBusiness {

    /**
     * Message code posted by startTimeOutTimer and matched in TimeHandler.dispatchMessage.
     */
    private static final int MSG_TIME_OUT = 1100;
    /**
     * Static, so it is shared by every instance. loginSuccess sets it to false, and
     * startLoginSuccess sets it to true once home has been opened; each later path checks it
     * before routing.
     */
    private static boolean TIME_OUT_FLAG;
    /**
     * Static timer handler, created lazily. It is set to null whenever its pending messages are
     * removed, so a later startTimeOutTimer builds a fresh one.
     */
    private static TimeHandler handler;
    /**
     * One-count latch linking the mall callback, which counts down, to the authorization callback,
     * which awaits. It is null when the authorization check is skipped or after home has been
     * opened.
     */
    private CountDownLatch mCountDownLatch;

    private void checkPrivacyAuthorizationStatus(final Context context) {
        AbsPrivacyAuthorizationService service = MicroContext.findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());

        // The check is skipped for temporary users, when the service is absent, or when the user
        // has already acted on it. In that case the latch is nulled so that loadTuyaMallIcon opens
        // home directly.
        if (!isTemporaryUser() && service != null && !service.isAlreadyOperated()) {
            service.checkAuthorizationStatus(new IAuthorizationStatusCallback() {
                @Override
                public void onSuccess(boolean authorized, List<UserExtraProperty> userExtraProperties) {
                    L.d("LoginActionBusiness", "authorized: " + authorized);

                    onAuthorizationCheckSuccess(context, authorized, userExtraProperties);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            mCountDownLatch = null;
        }
    }

    private void gotoAuthorization(Context context, List<UserExtraProperty> userExtraProperties) {
        Bundle args = new Bundle();
        // The cast requires the list to be Serializable, such as an ArrayList; any other List type
        // throws ClassCastException here.
        args.putSerializable("auth_data", (Serializable) userExtraProperties);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "pre_authorization")
                .putExtras(args));
    }

    private boolean isTemporaryUser() {
        LoginUserService loginUserService = MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        if (loginUserService != null) {
            return loginUserService.isTemporaryUser();
        }

        // With no LoginUserService registered, the user counts as non-temporary and the
        // authorization check still runs.
        return false;
    }

    private void loadTuyaMallIcon(final Context context) {
        TuyaMallService tuyaMallService = MicroContext.findServiceByInterface(TuyaMallService.class.getName());
        if (tuyaMallService != null) {
            tuyaMallService.requestMallEntrance(new IRequestMallEntranceCallback() {
                @Override
                public void onSuccess(boolean b) {
                    // A live latch means the authorization callback is waiting, so routing is left
                    // to it and this callback only releases it.
                    if (mCountDownLatch != null) {
                        mCountDownLatch.countDown();
                    } else {
                        // No latch means no authorization routing, so this callback opens home
                        // unless the timer or another path already has.
                        if (!TIME_OUT_FLAG) {
                            startLoginSuccess(context);
                            return;
                        }
                    }
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    }

    private void onAuthorizationCheckSuccess(Context context, boolean authorized, List<UserExtraProperty> userExtraProperties) {
        try {
            // The wait ends when the mall callback counts down or after one second, whichever
            // comes first. The boolean result is ignored, and the timeout flag below decides
            // instead.
            mCountDownLatch.await(1, TimeUnit.SECONDS);
            if (TIME_OUT_FLAG) {
                return;
            }
            if (!authorized) {
                gotoAuthorization(context, userExtraProperties);
                // The handler is dropped so the pending timeout message cannot open home on top of
                // the authorization page.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            } else {
                startLoginSuccess(context);
                if (mCountDownLatch != null) {
                    mCountDownLatch = null;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static void startLoginSuccess(Context context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home")
                .putString("killOther", "true"));
        // Marks the flow as finished, so the timer and the mall callback skip their own call here.
        TIME_OUT_FLAG = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Synchronized so that concurrent calls do not create two handlers. Each call posts one more
     * timeout message 1000 ms later.
     */
    private synchronized void startTimeOutTimer(Context context) {
        if (handler == null) {
            handler = new TimeHandler(context);
        }
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 1000);
    }

    public void loginSuccess(Context context) {
        TIME_OUT_FLAG = false;
        // The latch must exist before the service calls below, because their callbacks read it.
        mCountDownLatch = new CountDownLatch(1);

        GoogleFlipService googleFlipService = (GoogleFlipService) MicroContext.getServiceManager().findServiceByInterface(GoogleFlipService.class.getName());
        // The context is cast to Activity, so loginSuccess must be given an Activity. When the
        // Google check returns true, the method returns before the timer or any routing starts.
        boolean googleRet = googleFlipService != null && googleFlipService.checkIsFromGoogleButNotLogin((Activity) context);
        if (googleRet) {
            return;
        }

        PreferencesUtil.set("gesture_password_from_login", true);
        startTimeOutTimer(context);
        checkPrivacyAuthorizationStatus(context);
        loadTuyaMallIcon(context);

        LoginService loginService = MicroContext.getServiceManager().findServiceByInterface(LoginService.class.getName());
        if (loginService != null) {
            loginService.loginSuccess(context);
        }
    }

    /**
     * Holds the context weakly, so a pending message does not keep the Activity alive. If the
     * context has been collected, startLoginSuccess receives null.
     */
    static class TimeHandler extends Handler {
        WeakReference<Context> softReference;

        public TimeHandler(Context context) {
            softReference = new WeakReference<Context>(context);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // The default dispatch runs first. The timeout then routes home only if nothing has
            // done so yet.
            super.dispatchMessage(msg);
            Context context = softReference.get();
            if (msg.what == MSG_TIME_OUT && !TIME_OUT_FLAG) {
                startLoginSuccess(context);
            }
        }
    }
}
