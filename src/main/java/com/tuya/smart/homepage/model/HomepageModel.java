package com.tuya.smart.homepage.model;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.model.family.AvailableFamilyListRequest;
import com.tuya.smart.homepage.model.family.FamilyComposeRequest;
import com.tuya.smart.homepage.model.family.FamilyExtraInfoMapRequest;
import com.tuya.smart.homepage.model.manager.DevDataManager;
import com.tuya.smart.homepage.model.manager.GroupDataManager;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.syteno.stencil.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The home page model: maps the current home's detail (devices, then groups) to cards, composes
 * the user's homes, and answers the presenter through its handler (9094 toolbar, 9095 dashboard,
 * 9097 config).
 */
public class HomepageModel extends BaseModel implements IHomepageModel {

    private static final String TAG = "HomepageModel";
    static final int MSG_UPDATE_TOOLBAR = 9094;
    static final int MSG_UPDATE_DASHBOARD = 9095;
    static final int MSG_CONFIG = 9097;
    /** Devices one home may hold when the cloud gives no other limit. */
    private static final long DEFAULT_DEVICE_LIMIT = 500;

    private final Activity mActivity;
    private final PermissionHelper mPermissionHelper;
    private final DevDataManager mDevDataManager = new DevDataManager();
    private final GroupDataManager mGroupDataManager = new GroupDataManager();
    /**
     * Set from the family service here, then changed only by shiftFamily.
     */
    private long mCurrentFamilyId;
    /**
     * Holds 500 until queryDeviceAllowMaxNum runs, and that call keeps it at 500.
     */
    private long mReachedTheLimitNum = DEFAULT_DEVICE_LIMIT;

    public HomepageModel(Context context, Activity activity, SafeHandler handler, PermissionHelper permissionHelper) {
        super(context, handler);
        mActivity = activity;
        mPermissionHelper = permissionHelper;
        AbsFamilyService familyService = familyService();
        // Without a family service the cached home id starts at 0.
        mCurrentFamilyId = familyService != null ? familyService.getCurrentHomeId() : 0;
    }

    private static AbsFamilyService familyService() {
        return MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Override
    public long getCurrentCacheFamilyId() {
        return mCurrentFamilyId;
    }

    @Override
    public void shiftFamily(long homeId) {
        mCurrentFamilyId = homeId;
        // The homes list and extra info are reloaded, but the cards are not rebuilt here.
        requestAvailableFamilies();
    }

    /** The cards of the current home: its devices (own, then shared), then its groups. */
    @Override
    public List<HomeItemUIBean> getHomeUIBeanList() {
        List<HomeItemUIBean> list = new ArrayList<>(mDevDataManager.mapData());
        list.addAll(mGroupDataManager.mapData());
        return list;
    }

    @Override
    public boolean isInCurrentFamilyAdmin() {
        // An unknown home id, such as 0, gives no bean and so counts as not admin.
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mCurrentFamilyId);
        return homeBean != null && homeBean.isAdmin();
    }

    @Override
    public void queryDeviceAllowMaxNum() {
        // Always resets to 500; getReachedTheLimitNum returns this value.
        mReachedTheLimitNum = DEFAULT_DEVICE_LIMIT;
    }

    @Override
    public long getReachedTheLimitNum() {
        return mReachedTheLimitNum;
    }

    /**
     * Composes the homes and their extra info off the main thread, then tells the presenter
     * whether to show the home manager and whether the current home is complete.
     */
    @Override
    public void requestAvailableFamilies() {
        // The latch count is 2, one per request added below; keep the two in step when adding or
        // removing requests.
        FamilyComposeRequest request = new FamilyComposeRequest.Builder(new CountDownLatch(2))
                .add(new AvailableFamilyListRequest(() -> L.e(TAG, "queryHomeList failed")))
                .add(new FamilyExtraInfoMapRequest())
                .build();
        // Runs only when the compose succeeds; a failed home list is only logged.
        request.setOnComposeSuccess(bean -> {
            HomeBean current = bean.getCurrentFamily();
            // With no current home or no extra-info map, FamilyHomeUtils gets null extra info.
            FamilyExtraInfoBean extraInfoBean = current != null && bean.getHomeExtraInfoMap() != null
                    ? bean.getHomeExtraInfoMap().get(current.getHomeId()) : null;
            // Results go through the handler, so the presenter handles them on the handler's
            // thread.
            send(MSG_UPDATE_TOOLBAR, FamilyHomeUtils.showHomeFuncManager(mContext, bean.getAvailableFamilies(), current, extraInfoBean));
            send(MSG_UPDATE_DASHBOARD, FamilyHomeUtils.isFamilyInfoCompleted(mContext, current, extraInfoBean));
        });
        // Each call starts its own thread; two quick calls run two composes, and both send their
        // results.
        new Thread(request, "homepage-family-compose").start();
    }

    /** The home page config; the stand-in cloud has none, so the defaults (no IPC preview) apply. */
    @Override
    public void requestConfig() {
        send(MSG_CONFIG, new ConfigBean());
    }

    private void send(int what, Object obj) {
        // Without a handler the result is dropped.
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }
}
