/*
 * Wraps the TVS SDK so a device can be linked to a QQ Music account. init stores the app ids and
 * keys once, registers them with the login proxy and installs the QQ_MUSIC auth agent, so it has
 * to run before the other calls. qqMusicLogin first asks TSKM whether the device is already bound.
 * If it is, the caller is told so and the web auth screen opens. If not, the code runs a QQ
 * open-platform login, binds the device under PRODUCT_ID, and only then opens the web auth screen.
 * The listener is kept in a static field so that handleQQMusicAuthResult and handleQQMusicUnbind
 * can pass later outcomes to the same caller.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.tskm.thirdpartyauth.OpenIDHelper;
import com.tencent.ai.tvs.tskm.thirdpartyauth.QQMusicAuthAgent;
import com.tencent.ai.tvs.ui.TVSWebAuthActivity;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.rnplugin.tyrctspeakermanager.R;
import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean.TVSOauthBean;
import com.syteno.stencil.helper.ActivityTransitionUtils;

import java.util.HashMap;
import java.util.Map;

public class TuyaSpeakerManagerApi {

    /**
     * Sent as the productID when binding and as the product argument of the TSKM bind-state query.
     * The device itself is identified by its dsn.
     */
    public static final String PRODUCT_ID = "YOUR_TVS_APP_KEY:YOUR_TVS_ACCESS_TOKEN";
    /**
     * Passed unchanged to QQMusicAuthAgent as its callback URL.
     */
    public static final String QQ_MUSIC_CALLBACK_URL = "qqmusic$QQ_MUSIC_APP_ID://";
    public static final String QQ_MUSIC_DOWNLOAD_URL = "https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.qqmusic";
    /**
     * Set at the end of init. Once it is true, later init calls return without changing any id or
     * key.
     */
    public static boolean IS_INITED = false;
    private static String QQ_APP_ID = "";
    private static String QQ_MUSIC_APP_ID = "";
    private static String AppPrivateKey = "";
    private static String WX_APP_ID = "";
    /**
     * Holds the listener from the most recent qqMusicLogin call. It is shared by all callers, so a
     * newer login changes who receives handleQQMusicAuthResult and handleQQMusicUnbind.
     */
    private static QQAuthResultListener qqAuthResultListener;
    static final String TAG = "TuyaSpeakerManagerApi";

    /**
     * Binds deviceId as the dsn under PRODUCT_ID through the login proxy. The caller's callback
     * receives the bind outcome directly.
     */
    private static void bindTVSDevice(String deviceId, final TVSCallback tvsCallback) {
        L.e("LoginProxy", "bindTVSDevice");
        TVSDevice tvsDevice = new TVSDevice();
        tvsDevice.productID = PRODUCT_ID;
        tvsDevice.dsn = deviceId;
        LoginProxy.getInstance().bindPushDevice(tvsDevice, tvsCallback);
    }

    /**
     * Runs the login and then the bind. The bind starts only after the login succeeds; a login
     * error goes to tvsCallback and no bind is tried.
     */
    private static void doQQLoginAndBindDeviceOp(final Activity activity, final String deviceId, final TVSCallback tvsCallback) {
        LoginProxy.getInstance().tvsLogin(ELoginPlatform.QQOpen, activity, new TVSCallback() {
            @Override
            public void onSuccess() {
                bindTVSDevice(deviceId, tvsCallback);
            }

            @Override
            public void onError(int code) {
                tvsCallback.onError(code);
                L.e("LoginProxy", "code:" + code);
            }
        });
    }

    /**
     * Each of these builders returns a new mutable map, so a caller can add entries without
     * affecting anyone else.
     */
    public static Map<String, Object> generateBindCancelSuccessMap() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("action", "cancel");
        return dataMap;
    }

    public static Map<String, Object> generateBindSuccessMap() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("action", "bindSuccess");
        return dataMap;
    }

    public static Map<String, Object> generateUnbindSuccessMap() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("action", "unBindSuccess");
        return dataMap;
    }

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static String getQqMusicAppId() {
        return QQ_MUSIC_APP_ID;
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    /**
     * Hands an activity result to the login proxy and returns what handleQQOpenIntent reports.
     */
    public static Boolean handleQQLogin(int requestCode, int resultCode, Intent data){
        return LoginProxy.getInstance().handleQQOpenIntent(requestCode, resultCode, data);
    }

    public static void handleQQMusicAuthResult(boolean success, Map<String, Object> extraParams) {
        // Does nothing until qqMusicLogin has stored a listener.
        if (qqAuthResultListener != null) {
            qqAuthResultListener.onResult(success, extraParams);
        }
    }

    public static void handleQQMusicUnbind(boolean success, Map<String, Object> extraParams) {
        if (qqAuthResultListener != null) {
            qqAuthResultListener.onUnbind(success, extraParams);
        }
    }

    /**
     * Only the first call has any effect; later calls return at once, even with different
     * arguments. A null key argument leaves the previous key in place, while ids are stored
     * exactly as given, null included.
     */
    public static void init(Context context, String wxAppId, String qqAppId, String qqMusicAppId, String appPrivateKey, String qqMusicPublicKey) {
        if (IS_INITED) {
            return;
        }
        WX_APP_ID = wxAppId;
        QQ_APP_ID = qqAppId;
        QQ_MUSIC_APP_ID = qqMusicAppId;
        if (appPrivateKey != null) {
            AppPrivateKey = appPrivateKey;
        }
        if (qqMusicPublicKey != null) {
            OpenIDHelper.QQ_MUSIC_PUBLIC_KEY = qqMusicPublicKey;
        }

        // A QQ app id configured in resources overrides the passed one
        String qrAppKey = context.getString(R.string.qqAppKey);
        // An empty resource string keeps the passed qqAppId. For example, qqAppId "a" with a
        // resource value "b" ends up as "b".
        if(!TextUtils.isEmpty(qrAppKey)){
            QQ_APP_ID = qrAppKey;
        }

        L.d("alex", "configQQAppId="+QQ_APP_ID);
        LoginProxy.getInstance().registerApp(context, WX_APP_ID, QQ_APP_ID, new TVSAuthDelegate() {
        });
        TVSThirdPartyAuth.setupWithWeb();
        // The agent is built from QQ_MUSIC_APP_ID and AppPrivateKey as they stand at this point,
        // after the null checks above.
        TVSThirdPartyAuth.setCpAuthAgent(ThirdPartyCp.QQ_MUSIC, new QQMusicAuthAgent(context, QQ_MUSIC_APP_ID, AppPrivateKey, QQ_MUSIC_CALLBACK_URL));

        IS_INITED = true;
    }

    /**
     * Status check first, then either straight to the web auth screen or through login and bind.
     * All results go to resultListener, which is also saved for later web-flow callbacks.
     */
    public static void qqMusicLogin(final Activity activity, final String deviceId, final QQAuthResultListener resultListener) {
        // Stored before the status request, so results that come back through
        // handleQQMusicAuthResult reach this caller.
        qqAuthResultListener = resultListener;
        requestQQMusicAuthStatus(deviceId, new QQAuthResultListener() {
            @Override
            public void onResult(boolean successFlag, final Map<String, Object> extraParams) {
                // Already bound: the caller is told success with the bindSuccess map, and the web
                // auth screen still opens.
                if (successFlag) {
                    if (resultListener != null) {
                        resultListener.onResult(successFlag, extraParams);
                    }
                    showAuthQQMusicWebview(activity, deviceId);
                } else {
                    // Not bound, or the status is unknown. After a successful login and bind only
                    // the web screen opens, and the caller hears nothing more until the web flow
                    // reports through handleQQMusicAuthResult.
                    doQQLoginAndBindDeviceOp(activity, deviceId, new TVSCallback() {
                        @Override
                        public void onSuccess() {
                            showAuthQQMusicWebview(activity, deviceId);
                        }

                        @Override
                        public void onError(final int i) {
                            // Login or bind errors are dropped if the activity is null or
                            // finishing. extraParams here is the null that
                            // requestQQMusicAuthStatus passes for an unbound result.
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        L.e(TAG, "qq music auth error:" + i);
                                        if (resultListener != null) {
                                            resultListener.onResult(false, extraParams);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onUnbind(boolean successFlag, Map<String, Object> extraParams) {

            }
        });
    }

    /**
     * Asks TSKM for the bind state of deviceId under PRODUCT_ID. The raw JSON response string goes
     * to tvsCallback1.
     */
    private static void requestDingDangAuthStatus(String deviceId, TVSCallback1<String> tvsCallback1) {
        Map<String, Object> params = new HashMap<>();
        params.put("operType", "get_bind_state");
        //添加TSK SkillID
        params.put("skillId", "caabf231-e655-11e7-8130-68cc6ea8c1f8");
        TVSTSKM.requestTSKMUniAccess(PRODUCT_ID, deviceId, null, "tsk_oauth", "get_bind_state", new JSONObject(params).toJSONString(), tvsCallback1);
    }

    public static void requestQQMusicAuthStatus(String deviceId, final QQAuthResultListener resultListener) {
        requestDingDangAuthStatus(deviceId, new TVSCallback1<String>() {
            @Override
            public void onSuccess(String s) {
                boolean bound = false;
                try {
                    // With no listener, the response is not parsed at all.
                    if (resultListener == null) {
                        return;
                    }
                    TVSOauthBean responseData = JSON.parseObject(s, TVSOauthBean.class);
                    // Only an error code equal to the string "0" counts as bound. Anything else,
                    // or an unparsable body, is reported as not bound. A parse exception is
                    // printed and then reported as not bound.
                    bound = responseData != null && TextUtils.equals("0", (CharSequence) responseData.getError().get("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bound) {
                    resultListener.onResult(true, generateBindSuccessMap());
                } else {
                    resultListener.onResult(false, null);
                }
            }

            @Override
            public void onError(int i) {
                if (resultListener != null) {
                    resultListener.onResult(false, null);
                }
            }
        });
    }

    private static void showAuthQQMusicWebview(final Activity activity, final String deviceId) {
        // Skipped silently if the activity is null or finishing; nobody is told the screen did not
        // open.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The device id goes to TVSWebAuthActivity as the dsn extra. The launch is
                    // posted to the UI thread because this is reached from SDK callbacks.
                    Intent intent = new Intent(activity, TVSWebAuthActivity.class);
                    intent.putExtra("dsn", deviceId);
                    ActivityTransitionUtils.startActivityWithAnim(activity, intent, 0, false);
                }
            });
        }
    }
}
