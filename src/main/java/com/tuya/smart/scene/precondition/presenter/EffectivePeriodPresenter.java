/*
 * Edits a scene's time-window precondition: start and end times, a time interval choice, a time
 * zone, a repeat option and a city. The constructor picks the precondition to edit, registers on
 * the SDK event bus and fills the view. Every city lookup goes through
 * PlaceChooseModel.getCityInfo, and its results arrive as handler messages or bus events that end
 * in setLocation, which updates mCityId and mCityName. Activity results from the repeat picker and
 * the map screens are routed by request code. saveCondition builds a new "timeCheck" precondition
 * from these fields and the view, and onDestroy undoes the bus registration.
 */
package com.tuya.smart.scene.precondition.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.manager.ScenePreConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.scene.ext.api.SceneExtProviderManager;
import com.tuya.smart.scene.ext.api.bean.Location;
import com.tuya.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneMapProvider;
import com.tuya.smart.scene.ext.api.bridge.MapDataCallback;
import com.tuya.smart.scene.precondition.view.IEffectivePeriodView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.model.LocationEvent;
import com.syteno.stencil.event.model.PlaceChooseEvent;
import com.syteno.stencil.helper.PermissionHelper;
import com.syteno.stencil.location.LocationProvider;

import java.util.List;

public class EffectivePeriodPresenter extends BasePresenter {
    /**
     * Set once in the constructor; afterwards only its id and expression are read, because
     * saveCondition builds a new object instead of editing this one.
     */
    private PreCondition mPreCondition;

    /**
     * Runs city lookups and posts their results to mHandler, so they reach handleMessage.
     */
    private PlaceChooseModel mPlaceModel;

    private AbsSceneConditionService mSceneConditionService;

    private Activity mActivity;
    private IEffectivePeriodView mView;
    /**
     * When non-empty, the precondition comes from the scene being edited, and saveCondition writes
     * back to that scene id.
     */
    private String mSceneId = "";
    /**
     * Repeat option, starting as the expression's loops and replaced by the result of request
     * 1001.
     */
    private String mOption = "";
    private String mCityId = "";
    private String mCityName = "";
    /**
     * Place details from a map pick; a non-empty city here overrides the city name returned by
     * later lookups in setLocation.
     */
    private PlaceFacadeBean mGoogleBean;
    public static final String EFFECTIVE_PERIOD_START_12 = "12:00";
    public static final String EFFECTIVE_PERIOD_END_12 = "11:59";

    /**
     * mPreCondition and mPlaceModel must both exist before initView runs, since it reads the
     * expression and may start a lookup through locationShow.
     */
    public EffectivePeriodPresenter(Activity activity, IEffectivePeriodView view) {
        this.mActivity = activity;
        this.mView = view;
        TuyaSdk.getEventBus().register(this);
        mSceneId = activity.getIntent().getStringExtra("extra_scene_id");
        String preCondition = activity.getIntent().getStringExtra("precondition");
        // With a scene id, the first precondition of the scene being edited is used, or the first
        // one from scenePreCondtionCreate if that list is null or empty; otherwise an empty
        // "precondition" extra gives the default and a non-empty one is parsed as JSON.
        if (!TextUtils.isEmpty(mSceneId)) {
            List<PreCondition> preConditions = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getPreConditions();
            if (preConditions != null && preConditions.size() > 0) {
                mPreCondition = preConditions.get(0);
            } else {
                mPreCondition = (PreCondition) SceneDataModelManager.getInstance().scenePreCondtionCreate(mSceneId).get(0);
            }
        } else if (TextUtils.isEmpty(preCondition)) {
            mPreCondition = ScenePreConditionManager.getInstance().getDefaultPreCondition();
        } else {
            mPreCondition = JSON.parseObject(preCondition, PreCondition.class);
        }
        mSceneConditionService = (AbsSceneConditionService) MicroContext.getServiceManager().findServiceByInterface(AbsSceneConditionService.class.getName());
        mPlaceModel = new PlaceChooseModel(activity, mHandler);
        initView();
    }


    /**
     * The city is shown from its stored name if present, else looked up by the stored id as a long
     * index, else derived from a position by locationShow.
     */
    private void initView() {
        mCityId = mPreCondition.getExpr().getCityId();
        mCityName = mPreCondition.getExpr().getCityName();
        if (!TextUtils.isEmpty(mCityName)) {
            mView.setLocationCityName(mCityName);
        } else if (!TextUtils.isEmpty(mCityId)) {
            TuyaHomeSdk.getSceneManagerInstance().getCityByCityIndex(Long.parseLong(mCityId), new ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // On a failed lookup by id, fall back to the home or device position.
                    locationShow();
                }

                @Override
                public void onSuccess(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean placeFacadeBean) {
                    mView.setLocationCityName(placeFacadeBean.getCity());
                }
            });
        } else {
            locationShow();
        }
        mView.setStartTime(mPreCondition.getExpr().getStart());
        mView.setEndTime(mPreCondition.getExpr().getEnd());
        mView.setTimeZoneId(mPreCondition.getExpr().getTimeZoneId());
        mView.initChooseState(mPreCondition.getExpr().getTimeInterval());

        mOption = mPreCondition.getExpr().getLoops();
        mView.setRepeateTime(mOption);
    }

    /**
     * Home coordinates are used unless both are exactly zero, which counts as unset; then the
     * device location from the provider is used, skipped when it is also (0,0). With no provider
     * the user is asked to set the family position, and with no home bean nothing happens.
     */
    private void locationShow() {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            double lat = homeBean.getLat();
            double lon = homeBean.getLon();
            if (lat == 0 && lon == 0) {
                ISceneLocationProvider locationProvider = SceneExtProviderManager.getInstance().getSceneLocationProvider();
                if (null != locationProvider) {
                    Location location = locationProvider.getLocation();
                    if (!(location.getLatitude() == 0 && location.getLongitude() == 0)) {
                        mPlaceModel.getCityInfo(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                    }
                } else {
                    mView.showGotoSetFamilyPosition();
                }
            } else {
                // getCityInfo takes longitude first, then latitude, both as strings.
                mPlaceModel.getCityInfo(lon + "", lat + "");
            }
        }
    }

    /**
     * Null data does nothing; missing "lat" or "lng" extras default to 0.
     */
    private void mapResultDeal(Intent data, boolean isToFamily) {
        if (null != data) {
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lng", 0);
            String country = data.getStringExtra("country");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            String googlekey = SceneUtil.getMetaString("com.google.android.geo.API_KEY", mActivity);
            // mGoogleBean is built only with a Google Maps API key in the manifest meta-data and a
            // foreign account; its city falls back from city to province to country to "", so an
            // empty city with province "X" gives "X".
            if (!TextUtils.isEmpty(googlekey) && TuyaSdk.isForeginAccount()) {
                mGoogleBean = new PlaceFacadeBean();
                if (!TextUtils.isEmpty(city)) {
                    mGoogleBean.setCity(city);
                } else if (!TextUtils.isEmpty(province)) {
                    mGoogleBean.setCity(province);
                } else if (!TextUtils.isEmpty(country)) {
                    mGoogleBean.setCity(country);
                } else {
                    mGoogleBean.setCity("");
                }
                mGoogleBean.setAddress(address);
                mGoogleBean.setProvince(province);
            }

            // The lookup always runs, so the city id comes from it even when mGoogleBean later
            // supplies the name; with isToFamily the pick is also saved as the home position.
            mPlaceModel.getCityInfo(lon + "", lat + "");
            if (isToFamily) {
                saveFamilyPosition(lon, lat, country, province, city, address);
            }
        }
    }

    /**
     * Reached when a map screen returns result code 0; looks up the SDK's stored coordinates only
     * when the permission check passes and the view has no city name yet.
     */
    private void requestLocal() {
        boolean result = PermissionHelper.checkAndRequestPermission(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                1, ""
        );
        if (result) {
            if (TextUtils.isEmpty(mView.getLocationCityName())) {
                mPlaceModel.getCityInfo(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            }
        }
    }

    /**
     * Keeps the home name and replaces its coordinates and address; on success the dashboard
     * service is told about the change with latitude before longitude, and errors are only logged.
     */
    private void saveFamilyPosition(double lon, double lat, String country, String province, String city, String address) {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (null != homeBean) {
            TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).updateHome(homeBean.getName(),
                    lon, lat, address, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d("ConditionValueOperator:", "set family position error:" + error);
                        }

                        @Override
                        public void onSuccess() {
                            AbsDashboardService absDashboardService = (AbsDashboardService) MicroContext.findServiceByInterface(AbsDashboardService.class.getName());
                            if (null != absDashboardService) {
                                absDashboardService.onFamilyLocationChanged(lat, lon, country, province, city, address);
                            }
                        }
                    });
        }
    }

    /**
     * mCityId always comes from the lookup, while mCityName takes mGoogleBean's city when that is
     * non-empty; mGoogleBean is not cleared here, so its name keeps overriding later lookups from
     * other sources too.
     */
    private void setLocation(PlaceFacadeBean bean) {
        mCityId = String.valueOf(bean.getCityId());
        if (null != mGoogleBean && !TextUtils.isEmpty(mGoogleBean.getCity())) {
            bean.setCity(mGoogleBean.getCity());
        }
        mCityName = bean.getCity();
        mView.setLocationCityName(bean);
    }

    public String getCityId() {
        return mCityId;
    }

    /**
     * Prefers the scene location provider and does nothing when it reports (0,0); with no
     * provider, the location updates are stopped and the SDK's stored coordinates are looked up.
     */
    public void getLocation() {
        ISceneLocationProvider locationProvider = SceneExtProviderManager.getInstance().getSceneLocationProvider();
        if (null != locationProvider) {
            Location location = locationProvider.getLocation();
            if (!(location.getLatitude() == 0 && location.getLongitude() == 0)) {
                mPlaceModel.getCityInfo(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        } else {
            LocationProvider.getInstance(mActivity).stop();
            mPlaceModel.getCityInfo(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
        }
    }

    public void gotoOptionActivity() {
        mSceneConditionService.openConditionTimerOptionActivity(mActivity, mOption, 1);
    }

    /**
     * The permission request's outcome is not checked, so the map flow opens either way. With a
     * map provider the pick comes back through the callback; otherwise a foreign account with an
     * API key opens the map route under request 10001, and any other case opens the place chooser.
     */
    public void gotoSelectLocation() {
        PermissionHelper.checkAndRequestPermission(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                1, mActivity.getString(R.string.location_permission)
        );
        ISceneMapProvider mapProvider = SceneExtProviderManager.getInstance().getSceneMapProvider();
        if (null != mapProvider) {
            mapProvider.openMapActivity(mActivity, new MapDataCallback() {
                @Override
                public void invoke(double lat, double lon, String country, String address) {
                    // The country is used as the displayed city name, then the coordinates are
                    // looked up so setLocation can apply it.
                    mGoogleBean = new PlaceFacadeBean();
                    if (!TextUtils.isEmpty(country)) {
                        mGoogleBean.setCity(country);
                    } else {
                        mGoogleBean.setCity("");
                    }
                    if (TextUtils.isEmpty(address)) {
                        mGoogleBean.setAddress("");
                    } else {
                        mGoogleBean.setAddress(address);
                    }
                    mPlaceModel.getCityInfo(String.valueOf(lon), String.valueOf(lat));
                }
            });
        } else {
            String googlekey = SceneUtil.getMetaString("com.google.android.geo.API_KEY", mActivity);
            if (!TextUtils.isEmpty(googlekey) && TuyaSdk.isForeginAccount()) {
                UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "map_location_setting", new Bundle(), 10001));
            } else {
                mSceneConditionService.openPlaceChooseActivity(mActivity);
            }
        }
    }

    /**
     * Messages 2 and 5 carry a Result whose object is the found place, 1 carries an error shown as
     * a network tip, and others are ignored; every message is still passed to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 2:
            case 5:
                PlaceFacadeBean placeFacadeBean = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                setLocation(placeFacadeBean);
                break;
            case 1:
                Result result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mActivity, result.getErrorCode(), result.getError());
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * Request 1001 replaces mOption from "extra_choose_day" only on RESULT_OK. Requests 10001
     * (from gotoSelectLocation) and 10002 (from setFamilyPosition) fall back to requestLocal on
     * result code 0 and otherwise treat data as a map result, with 10002 also saving it as the
     * home position.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    mOption = data.getStringExtra("extra_choose_day");
                    mView.setRepeateTime(mOption);
                }
                break;
            case 10001:
                if (resultCode == 0) {
                    requestLocal();
                } else {
                    mapResultDeal(data, false);
                }
                break;
            case 10002:
                if (resultCode == 0) {
                    requestLocal();
                } else {
                    mapResultDeal(data, true);
                }
                break;
        }

    }

    /**
     * Unregistering matches the register call in the constructor, so events stop reaching a
     * destroyed presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlaceModel.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }


    /**
     * A location event with a non-null position starts a lookup at its coordinates; a null
     * position is ignored.
     */
    public void onEvent(LocationEvent event) {
        LocationBean locationBean = event.getLocation();
        if (null != locationBean) {
            mPlaceModel.getCityInfo(String.valueOf(locationBean.getLon()), String.valueOf(locationBean.getLat()));
        }
    }

    public boolean requestPositionPermission() {
        return PermissionHelper.checkAndRequestPermission(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                1,
                mActivity.getString(R.string.location_permission)
        );
    }


    /**
     * Times, interval and time zone are read from the view at save time, while loops and city come
     * from fields. The old id is copied only when non-empty, so a new precondition stays without
     * one.
     */
    public void saveCondition() {

        PreConditionExpr expr = new PreConditionExpr();
        expr.setLoops(mOption);
        expr.setStart(mView.getStartTime());
        expr.setEnd(mView.getEndTime());
        expr.setTimeInterval(mView.getTimeInterval());
        expr.setCityId(mCityId);
        expr.setCityName(mCityName);
        expr.setTimeZoneId(mView.getTimeZone());

        PreCondition preCondition = new PreCondition();
        if (!TextUtils.isEmpty(mPreCondition.getId())) {
            preCondition.setId(mPreCondition.getId());
        }
        preCondition.setCondType("timeCheck");
        preCondition.setExpr(expr);
        String key = mActivity.getIntent().getStringExtra("keyCallback");
        // Without a "keyCallback" extra the scene data model is updated and an effective-period
        // event is sent; with one, the precondition is returned as JSON through the route service,
        // if it is found.
        if (TextUtils.isEmpty(key)) {
            SceneDataModelManager.getInstance().scenePreConditionUpdate(mSceneId, preCondition);
            SceneEventSender.updateSceneEffectivePeriod();
        } else {
            AbsSceneRouteService absSceneRouteService = (AbsSceneRouteService) MicroContext.findServiceByInterface(AbsSceneRouteService.class.getName());
            if (null != absSceneRouteService) {
                absSceneRouteService.callbackSuccess(mActivity.getIntent(), JSON.toJSONString(preCondition));
            }
        }
        // Sent in both branches, after the result has been stored or returned.
        SceneEventSender.closeBeforeActivity();
    }

    /**
     * Opens the map route flagged as a family location under request 10002, so the picked position
     * is also saved to the home.
     */
    public void setFamilyPosition() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_family_location", true);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "map_location_setting", bundle, 10002));
    }

    /**
     * A place chosen by event goes through the same path as lookup results, including the
     * mGoogleBean name override.
     */
    public void onEvent(PlaceChooseEvent event) {
        setLocation(event.getPlace());
    }
}
