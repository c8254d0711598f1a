/*
 * Chooses and registers the app's push channels, and unRegister tears all of them down. The
 * push_factory string resource decides the path. The value typush turns the account region and two
 * module checks into one channel name for ChannelRegister. Any other value runs a legacy cascade
 * that calls RegisterChannels directly and stores through MmkvHelper whether FCM was chosen.
 * Availability comes from CheckPackageExistUtils and the service manager. The helper is a lazily
 * created singleton that unRegister discards.
 */
package com.tuya.smart.push.pushmanager.manager;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.ChannelRegister;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.OppoService;
import com.tuya.smart.push.api.RegisterChannels;
import com.tuya.smart.push.api.VivoService;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.helper.MmkvHelper;

public class PushHelper {
    /**
     * unRegister resets this to null, so the next getInstance builds a fresh helper.
     */
    private static PushHelper mPushHelper = null;
    private static final String TAG = "PUSH-PushHelper";


    private PushHelper() {
    }

    public static synchronized PushHelper getInstance() {
        if (null == mPushHelper) {
            mPushHelper = new PushHelper();
        }
        return mPushHelper;
    }

    public void initPush() {
        choosePushChannel();
    }


    private void choosePushChannel() {
        String pushFactory = MicroContext.getApplication().getString(R.string.push_factory);
        // Only this exact, case-sensitive value selects the single-channel path. Empty or other
        // values fall to the legacy cascade.
        if ("typush".equals(pushFactory)) {
            boolean isForeign = isForeign();
            boolean fcmExist = CheckPackageExistUtils.fcmPackageExist();
            boolean tuyaPushExist = CheckPackageExistUtils.tuyaPushPackageExist();
            String channelType = selectChannelForTuyaPush(isForeign, tuyaPushExist, fcmExist);
            ChannelRegister.registChannel(channelType);
        } else {
            selectChannelForOldVersion();
        }
    }

    private boolean isForeign() {
        return TuyaSdk.isForeginAccount();
    }

    private void selectChannelForOldVersion() {
        // Set true only when FCM is registered; any other channel leaves it false. The value is
        // persisted at the end under push_chanel_select.
        boolean choiceStatus = false;
        boolean isForeign = isForeign();
        L.i(TAG, "choosePushChannel isForeign: " + isForeign);
        boolean umengPackageExist = CheckPackageExistUtils.umengPackageExist();
        boolean fcmPackageExist = CheckPackageExistUtils.fcmPackageExist();
        boolean xgPackageExist = CheckPackageExistUtils.xgPackageExist();
        boolean vivoPackageExist = CheckPackageExistUtils.vivoPackageExist();
        boolean oppoPackageExist = CheckPackageExistUtils.oppoPackageExist();
        // Either service may be absent. Each branch that uses one null-checks it before asking
        // about device support, so a null only skips that branch.
        VivoService ts = (VivoService) MicroContext.getServiceManager().findServiceByInterface(VivoService.class.getName());
        OppoService oppoService = (OppoService) MicroContext.getServiceManager().findServiceByInterface(OppoService.class.getName());
        // Foreign accounts try FCM first, then the two service-backed channels, each needing a
        // key, a module, its service and device support. Only when none of those applies do they
        // try the last two channels, which are independent and may both register.
        if (isForeign) {
            if (!CheckPackageExistUtils.senderIdEmpty() && fcmPackageExist) {
                choiceStatus = true;
                L.i(TAG, "------------ select FCM ---------");
                RegisterChannels.registFCM();
            } else if (!CheckPackageExistUtils.vivoKeyEmpty() && vivoPackageExist && ts != null && ts.isSupportVivoPush()) {
                L.i(TAG, "------------ select vivo ---------");
                RegisterChannels.registVivo();
            } else if (!CheckPackageExistUtils.oppoKeyEmpty() && oppoPackageExist && oppoService != null && oppoService.isSupportOppoPush()) {
                L.i(TAG, "------------ select oppo ---------");
                RegisterChannels.registOppo();
            } else {
                if (!CheckPackageExistUtils.umengKeyEmpty() && umengPackageExist) {
                    L.i(TAG, "------------ select umeng ---------");
                    RegisterChannels.registUmeng();
                    // MQTT compensation is registered only together with this channel.
                    RegisterChannels.registMqttCompensation();
                }
                if (!CheckPackageExistUtils.xgKeyEmpty() && xgPackageExist) {
                    L.i(TAG, "------------ select xg ---------");
                    RegisterChannels.registXG();
                }
            }
        } else if (fcmPackageExist && !umengPackageExist && !vivoPackageExist && !xgPackageExist) {
            L.i(TAG, "------------ select FCM ---------");
            RegisterChannels.registFCM();
            choiceStatus = true;
        } else if (CheckPackageExistUtils.umengKeyEmpty() && CheckPackageExistUtils.xgKeyEmpty() && CheckPackageExistUtils.vivoKeyEmpty() && CheckPackageExistUtils.oppoKeyEmpty()) {
            if (!CheckPackageExistUtils.senderIdEmpty() && fcmPackageExist) {
                choiceStatus = true;
                L.i(TAG, "------------ select FCM ---------");
                RegisterChannels.registFCM();
            }
        } else {
            if (!CheckPackageExistUtils.vivoKeyEmpty() && vivoPackageExist && ts != null && ts.isSupportVivoPush()) {
                L.i(TAG, "------------ select vivo ---------");
                RegisterChannels.registVivo();
            } else if (!CheckPackageExistUtils.oppoKeyEmpty() && oppoPackageExist && oppoService != null && oppoService.isSupportOppoPush()) {
                L.i(TAG, "------------ select oppo ---------");
                RegisterChannels.registOppo();
            } else {
                if (!CheckPackageExistUtils.umengKeyEmpty() && umengPackageExist) {
                    L.i(TAG, "------------ select umeng ---------");
                    RegisterChannels.registUmeng();
                    RegisterChannels.registMqttCompensation();
                }
                if (!CheckPackageExistUtils.xgKeyEmpty() && xgPackageExist) {
                    L.i(TAG, "------------ select xg ---------");
                    RegisterChannels.registXG();
                }
            }
        }
        MmkvHelper.putBoolean2("push_chanel_select", choiceStatus);
    }


    /**
     * Foreign accounts prefer fcm over the aggregation name, domestic ones the reverse, and NONE
     * results when neither module exists. Example: with both modules present, isForeign false
     * returns the aggregation name, while isForeign true returns fcm.
     */
    private String selectChannelForTuyaPush(boolean isForeign, boolean tuyaPushExist, boolean fcmExist) {
        L.d(TAG, "isForeign: " + isForeign + " tuyaPushExist: " + tuyaPushExist + " fcmExist: " + fcmExist);
        if (isForeign) {
            if (fcmExist) {
                return "fcm";
            }

            if (tuyaPushExist) {
                return "TuyaPushAggregation";
            }
            return "NONE";
        } else {
            if (tuyaPushExist) {
                return "TuyaPushAggregation";
            }

            if (fcmExist) {
                return "fcm";
            }
            return "NONE";
        }
    }

    /**
     * Unregisters every channel, whichever was chosen. All calls share one try, so the first
     * exception skips the calls after it and is only logged. The singleton is dropped either way.
     */
    public void unRegister() {
        L.d(TAG, "isFcm----" + MmkvHelper.getBoolean2("push_chanel_select").booleanValue());
        try {
            RegisterChannels.unRegistFCM();
            RegisterChannels.unRegistUmeng();
            RegisterChannels.unRegistXG();
            RegisterChannels.unRegistVivo();
            RegisterChannels.unRegistMqttCompensation();
            RegisterChannels.unRegistOppo();
            // The flag is removed midway, so a throw from any earlier call leaves it stored.
            MmkvHelper.remove2("push_chanel_select");
            RegisterChannels.unRegistHuaweiPush();
            RegisterChannels.unRegistMiPush();
            RegisterChannels.unRegistTuyaPush();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
        mPushHelper = null;
    }
}
