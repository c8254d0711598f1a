/*
 * Static facade that turns app actions into event objects and posts them on the SDK event bus.
 * Every method ends in send, which calls TuyaSmartSdk.getEventBus().post with the event. Some
 * methods build a new event from their arguments; others forward an event the caller has already
 * built. The class keeps no state of its own, so the only ordering rule is the one the bus gives
 * its subscribers.
 */
package com.syteno.stencil.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.event.model.BatteryChangedEvent;
import com.syteno.stencil.event.model.CloseBeforeActivityEvent;
import com.syteno.stencil.event.model.ConfigDevStatusEvent;
import com.syteno.stencil.event.model.DevControlPanelOpenedEvent;
import com.syteno.stencil.event.model.DevRelinkEvent;
import com.syteno.stencil.event.model.DeviceListUpdateEvent;
import com.syteno.stencil.event.model.GroupNameEditEvent;
import com.syteno.stencil.event.model.JumpToGroupPageEvent;
import com.syteno.stencil.event.model.MessageTipRequestEvent;
import com.syteno.stencil.event.model.MessageTipResponseEvent;
import com.syteno.stencil.event.model.PersonalInfoChangedEvent;
import com.syteno.stencil.event.model.PlaceChooseEvent;
import com.syteno.stencil.event.model.ScanCallbackEvent;
import com.syteno.stencil.event.model.ScanGpsConfigEvent;
import com.syteno.stencil.event.model.SceneListModifyEvent;
import com.syteno.stencil.event.model.SceneListUpdateEvent;
import com.syteno.stencil.event.model.SceneTaskActionEvent;
import com.syteno.stencil.event.model.ShareNewEvent;
import com.syteno.stencil.event.model.SharedDeviceListUpdateEvent;
import com.syteno.stencil.event.model.TimerEvent;
import com.syteno.stencil.event.model.UIUpdateEvent;

import java.util.ArrayList;

public class EventPoster {

    /**
     * The event carries only the timer bean, and addTimer, deleteTimer and modifyTimer all post a
     * TimerEvent of the same shape.
     */
    public static void addTimer(AlarmTimerBean alarmTimerBean) {
        TimerEvent event = new TimerEvent();
        event.setAlarmTimer(alarmTimerBean);
        send(event);
    }

    public static void closeBeforeActivity() {
        send(new CloseBeforeActivityEvent());
    }

    public static void deleteTimer(AlarmTimerBean alarmTimerBean) {
        TimerEvent event = new TimerEvent();
        event.setAlarmTimer(alarmTimerBean);
        send(event);
    }

    public static void groupNameEdit() {
        send(new GroupNameEditEvent());
    }

    /**
     * The flag argument becomes the event's index value, so getIndex on the receiving side returns
     * this flag.
     */
    public static void modifySceneList(SceneReqBean bean, int flag) {
        send(new SceneListModifyEvent(bean, flag));
    }

    public static void modifySceneTaskAction(ActionBeanWrapper action) {
        send(new SceneTaskActionEvent(action));
    }

    public static void modifyTimer(AlarmTimerBean alarmTimerBean) {
        TimerEvent event = new TimerEvent();
        event.setAlarmTimer(alarmTimerBean);
        send(event);
    }

    public static void personalInfoChanged() {
        send(new PersonalInfoChangedEvent());
    }

    public static void placeChoose(PlaceFacadeBean place) {
        send(new PlaceChooseEvent(place));
    }

    public static void scanCallBack(String result, String code) {
        ScanCallbackEvent event = new ScanCallbackEvent();
        event.setResult(result);
        event.setCode(code);
        send(event);
    }

    /**
     * Single path to the bus; protected so code in this package or a subclass can post through the
     * same route.
     */
    protected static void send(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }

    /**
     * Forwards the caller's event object unchanged, so any fields the caller left unset arrive at
     * their defaults.
     */
    public static void sendBatteryChangedEvent(BatteryChangedEvent event) {
        send(event);
    }

    public static void sendConfigDevStatus(ConfigDevStatusEvent event) {
        send(event);
    }

    public static void sendDevControlPanelOpenedEvent(String devId) {
        send(new DevControlPanelOpenedEvent(devId));
    }

    /**
     * The relink id is stored as the event's devId.
     */
    public static void sendDevRelink(String relinkId) {
        DevRelinkEvent event = new DevRelinkEvent();
        event.setDevId(relinkId);
        send(event);
    }

    public static void sendJumpToGroupPage(long groupId) {
        send(new JumpToGroupPageEvent(groupId));
    }

    public static void sendMessageTipRequest(MessageTipRequestEvent event) {
        send(event);
    }

    public static void sendMessageTipResponse(String message, int messageTipType, boolean isSuccess) {
        // Type goes into the constructor; message and success are set afterwards, so both are
        // filled in before the post.
        MessageTipResponseEvent event = new MessageTipResponseEvent(messageTipType);
        event.setMessage(message);
        event.setSuccess(isSuccess);
        send(event);
    }

    public static void sendNetworkStatus(boolean isOnline) {
        // Posts the SDK's own network status model rather than a type from the model package.
        send(new NetWorkStatusEventModel(isOnline));
    }

    public static void sendScanGpsConfig(String gpsConfig) {
        send(new ScanGpsConfigEvent(gpsConfig));
    }

    public static void sendShareNewEvent(boolean b) {
        send(new ShareNewEvent(b));
    }

    public static void sendUIUpdateRequest() {
        // Always posts code 909, so a subscriber checking getCode against that value receives
        // every call made here.
        send(new UIUpdateEvent(909));
    }

    public static void sendUpdateSceneList(ArrayList<SceneReqBean> beans) {
        // The list is passed by reference, so later changes by the caller are visible to
        // subscribers that keep the event.
        send(new SceneListUpdateEvent(beans));
    }

    public static void updateDeviceList() {
        send(new DeviceListUpdateEvent());
    }

    public static void updateSharedDeviceList() {
        send(new SharedDeviceListUpdateEvent());
    }
}
