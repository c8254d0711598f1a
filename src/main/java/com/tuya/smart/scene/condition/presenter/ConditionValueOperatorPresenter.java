/*
 * Presenter for the screen that sets the value and comparison operator of a scene condition,
 * either for a device data point (entity type 1) or for a city weather item (entity type 3). The
 * constructor reads the launch intent. In edit mode it parses an existing SceneCondition and asks
 * the operate-list model for its wrapper, which arrives later in handleMessage. In create mode it
 * parses the wrapper directly and builds the view at once. A city can come from a map provider
 * callback, map or family-location routes, the place chooser, or bus events; these feed the place
 * model's getCityInfo, whose result reaches setLocation, or they set mPlaceFacadeBean directly.
 * saveCondition turns the chosen value into a condition, hands it to the scene data manager and
 * finishes the activity; the constructor registers on the SDK event bus, which only onDestroy
 * undoes.
 */
package com.tuya.smart.scene.condition.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.model.OperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.TempUnitTransferUtils;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.model.PlaceChooseModel;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;
import com.tuya.smart.scene.ext.api.SceneExtProviderManager;
import com.tuya.smart.scene.ext.api.bean.Location;
import com.tuya.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneMapProvider;
import com.tuya.smart.scene.ext.api.bridge.MapDataCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.model.LocationEvent;
import com.syteno.stencil.event.model.PlaceChooseEvent;
import com.syteno.stencil.helper.ActivityTransitionUtils;
import com.syteno.stencil.helper.PermissionHelper;
import com.syteno.stencil.helper.TempUnitHelper;
import com.syteno.stencil.location.LocationProvider;

import java.util.List;
import java.util.Map;

/**
 * 设备情景条件--条件值--条件操作符设置
 */

public class ConditionValueOperatorPresenter extends BasePresenter {

    /**
     * Temporary id passed to sceneConditionUpdate; stays -1 in create mode or when the intent
     * omits "extra_condition_temp_id".
     */
    private int mTempId = -1;
    /**
     * Read from the intent; decides whether saveCondition updates the parsed mCondition or creates
     * a new condition.
     */
    private boolean isEdit;
    /**
     * Parsed from the intent in edit mode, created inside saveCondition in create mode.
     */
    private SceneCondition mCondition;
    /**
     * Holds operators, value schema and entity data; in edit mode it stays null until message
     * 40001 arrives, which is why showContentView checks it.
     */
    private ConditionBeanWrapper mConditionBeanWrapper;
    /**
     * Kept as an Activity because the presenter reads its intent, starts screens for result and
     * finishes it after saving.
     */
    private Activity mContext;
    private IOperateListModel mModel;
    /**
     * Built in showContentView only for "value" conditions; saveCondition reads it without a null
     * check.
     */
    private ShowValueBean mShowValueBean;
    private IConditionValueOperatorView mView;
    private String mSceneId;
    /**
     * Created only in locationShow, i.e. for entity type 3 conditions.
     */
    private PlaceChooseModel mPlaceModel;
    private String mDevId;
    /**
     * City and address picked on a map; setLocation lets its non-empty city name override the name
     * returned by the city lookup.
     */
    private PlaceFacadeBean mGoogleBean;
    /**
     * The chosen city in the SDK's scene place type; used as the weather entity on save and
     * checked in onActivityResult for an existing pick.
     */
    private com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean mPlaceFacadeBean;

    public ConditionValueOperatorPresenter(Context context, IConditionValueOperatorView view) {
        mContext = (Activity) context;
        mView = view;
        // initData may already call mView, so the view must be assigned first.
        initData();
        // Lets both onEvent methods receive posted events; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Reads "extra_is_edit", "extra_scene_id" and the JSON in "extra_operate_data". That JSON is a
     * SceneCondition in edit mode and a ConditionBeanWrapper in create mode.
     */
    private void initData() {
        isEdit = mContext.getIntent().getBooleanExtra("extra_is_edit", false);
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        if (isEdit) {
            // The model reports through mHandler, so the wrapper is delivered later in
            // handleMessage under what 40001.
            mModel = new OperateListModel(mContext, mHandler);
            mTempId = mContext.getIntent().getIntExtra("extra_condition_temp_id", -1);
            mCondition = JSON.parseObject(mContext.getIntent().getStringExtra("extra_operate_data"), SceneCondition.class);
            // Device conditions also need the "devId" extra to load the list; type 3 loads from
            // the condition alone, and any other type loads nothing.
            if (mCondition.getEntityType() == 1) {
                mDevId = mContext.getIntent().getStringExtra("devId");
                mModel.getConditionList(mCondition, mDevId);
            } else if (mCondition.getEntityType() == 3) {
                mModel.getConditionList(mCondition);
            }
        } else {
            mConditionBeanWrapper = JSON.parseObject(mContext.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class);
            mView.setToolBarTitle(mConditionBeanWrapper.getName());
            // Type 3 shows the city picker; type 1 takes the entity id as the device id, which
            // showContentView uses to read the schema and saveCondition uses to create the
            // condition.
            if (mConditionBeanWrapper.getEntityType() == 3) {
                locationShow();
            } else if (mConditionBeanWrapper.getEntityType() == 1) {
                mDevId = mConditionBeanWrapper.getEntityId();
            }
            showContentView();
        }
    }

    /**
     * Fills the city picker. When no city is stored yet it looks one up from the home's saved
     * coordinates, else from the location provider, else asks the user to set the family position.
     * Each lookup result comes back as message 2.
     */
    private void locationShow() {
        mPlaceModel = new PlaceChooseModel(mContext, mHandler);
        mView.showLocationView();
        if (TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) {
            long homeId = SceneUtil.getHomeId();
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
            if (null != homeBean) {
                double latitude = homeBean.getLat();
                double longitude = homeBean.getLon();
                // A home at exactly lat 0 and lon 0 counts as having no position, so the location
                // provider is tried instead.
                if (latitude == 0 && longitude == 0) {
                    ISceneLocationProvider sceneLocationProvider = SceneExtProviderManager.getInstance().getSceneLocationProvider();
                    if (sceneLocationProvider != null) {
                        Location location = sceneLocationProvider.getLocation();
                        // The provider's location is used only if at least one coordinate is
                        // non-zero; otherwise nothing is looked up and the city stays empty.
                        if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0) {
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            // getCityInfo takes longitude first, then latitude, both as strings;
                            // for example, lng 121.5 becomes "121.5".
                            mPlaceModel.getCityInfo(lng + "", lat + "");
                        }
                    } else {
                        mView.showGotoSetFamilyPosition();
                    }
                } else {
                    mPlaceModel.getCityInfo(longitude + "", latitude + "");
                }
            }
        } else {
            // An existing entity id means a city was already chosen, so only its name is shown.
            mView.setLocationCityName(mConditionBeanWrapper.getEntityName());
        }
    }

    /**
     * Handles results of request codes 10001 and 10002. It reads the coordinates and place names
     * and, when the geo API key meta-data is set and the account is foreign, keeps a preferred
     * city label. It then looks up the city from the coordinates; in the family flow it also saves
     * them as the home position.
     */
    private void mapResultDeal(Intent intent, boolean isFamilyLocation) {
        if (intent != null) {
            // Missing extras default to 0, so a result without coordinates looks up 0,0.
            double latitude = intent.getDoubleExtra("lat", 0);
            double longitude = intent.getDoubleExtra("lng", 0);
            String country = intent.getStringExtra("country");
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            String address = intent.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            if (!TextUtils.isEmpty(SceneUtil.getMetaString("com.google.android.geo.API_KEY", mContext)) && TuyaSdk.isForeginAccount()) {
                mGoogleBean = new PlaceFacadeBean();
                // The label falls back from city to province to country to empty; for example, an
                // empty city and province "X" gives "X".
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
            // The lookup runs whether or not mGoogleBean was filled; setLocation merges the two
            // when message 2 arrives.
            mPlaceModel.getCityInfo(longitude + "", latitude + "");
            if (isFamilyLocation) {
                saveFamilyPosition(longitude, latitude, country, province, city, address);
            }
        }

    }

    /**
     * Fallback when a map screen is cancelled. If the permission is already granted and no city
     * name is shown, the city is looked up from the SDK's stored coordinates. If the permission
     * first has to be requested (code 1), nothing is looked up here.
     */
    private void requestLocal() {
        if (PermissionHelper.checkAndRequestPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, 1, "")) {
            if (TextUtils.isEmpty(mView.getLocalTextName())) {
                mPlaceModel.getCityInfo(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            }
        }
    }

    /**
     * Writes the picked position to the current home under its existing name, and notifies the
     * dashboard service on success. A failure is only logged, so the condition flow carries on
     * either way.
     */
    private void saveFamilyPosition(final double longitude, final double latitude, final String country, final String province, final String city, final String address) {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (null != homeBean) {
            // The home is fetched again by id for the update; the bean read above only supplies
            // the name and guards against a missing home.
            TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).updateHome(homeBean.getName(), longitude,
                    latitude, address, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            L.d("ConditionValueOperator:", "set family position error:" + errorMsg);
                        }

                        @Override
                        public void onSuccess() {
                            L.d("ConditionValueOperator:", "set family position suc");
                            // The lookup can return null when no dashboard service is registered,
                            // hence the check.
                            AbsDashboardService dashboardService = (AbsDashboardService) MicroContext.findServiceByInterface(AbsDashboardService.class.getName());
                            if (dashboardService != null) {
                                dashboardService.onFamilyLocationChanged(latitude, longitude, country, province, city, address);
                            }
                        }
                    });
        }
    }

    /**
     * Applies a place to the wrapper: the entity id becomes the city id, and the entity name and
     * extra-info city name become the city. mPlaceFacadeBean mirrors the pair for saving, and a
     * non-empty city from mGoogleBean replaces the lookup's name first.
     */
    private void setLocation(PlaceFacadeBean placeFacadeBean) {
        if (mGoogleBean != null && !TextUtils.isEmpty(mGoogleBean.getCity())) {
            placeFacadeBean.setCity(mGoogleBean.getCity());
        }
        mConditionBeanWrapper.setEntityId(String.valueOf(placeFacadeBean.getCityId()));
        mConditionBeanWrapper.setEntityName(placeFacadeBean.getCity());
        // Extra info is created on demand, with the current temperature unit, so the city name has
        // somewhere to go.
        if (mConditionBeanWrapper.getExtraInfo() == null) {
            ConditionExtraInfoBean infoBean = new ConditionExtraInfoBean();
            infoBean.setTempUnit(TempUnitHelper.getTempUnit());
            mConditionBeanWrapper.setExtraInfo(infoBean);
        }
        mConditionBeanWrapper.getExtraInfo().setCityName(placeFacadeBean.getCity());
        mView.setLocationCityName(placeFacadeBean.getCity());
        // Rebuilt on each call, so the latest place wins.
        mPlaceFacadeBean = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
        mPlaceFacadeBean.setCity(placeFacadeBean.getCity());
        mPlaceFacadeBean.setCityId(placeFacadeBean.getCityId());
    }

    /**
     * Shows the operator choices and, for "value" conditions, builds mShowValueBean from the value
     * schema. Returns early while the wrapper is null, as in edit mode before 40001 arrives.
     */
    private void showContentView() {
        if (mConditionBeanWrapper == null) {
            return;
        }
        List<String> operatorList = mConditionBeanWrapper.getOperators();
        // A single operator leaves nothing to choose, so the selector appears only for two or
        // more.
        if (operatorList != null && operatorList.size() > 1) {
            mView.showOperatorsView(operatorList, mConditionBeanWrapper.getChoosedOperator());
        }
        if (TextUtils.equals(mConditionBeanWrapper.getType(), "value")) {
            mShowValueBean = new ShowValueBean();
            mShowValueBean.setUnit(mConditionBeanWrapper.getValueSceheamData().getUnit());
            mShowValueBean.setMaxValue(mConditionBeanWrapper.getValueSceheamData().getMax());
            mShowValueBean.setMinValue(mConditionBeanWrapper.getValueSceheamData().getMin());
            mShowValueBean.setScale(mConditionBeanWrapper.getValueSceheamData().getScale());
            mShowValueBean.setStep(mConditionBeanWrapper.getValueSceheamData().getStep());
            // Sub id "temp" marks the value as a weather temperature in the view bean.
            if (mConditionBeanWrapper != null && TextUtils.equals(mConditionBeanWrapper.getEntitySubId(), "temp")) {
                mShowValueBean.setWeather(true);
            }
            // A previously chosen key becomes the current value; otherwise the input starts at the
            // schema minimum, e.g. min 0, max 100 starts at 0.
            if (mConditionBeanWrapper.getChooseKey() != null) {
                mShowValueBean.setCurrentValue((Integer) mConditionBeanWrapper.getChooseKey());
            } else {
                mShowValueBean.setCurrentValue(mConditionBeanWrapper.getValueSceheamData().getMin());
            }
            // The schema checks run only when a device id is known. The first matching check sets
            // the input type; the style is chosen separately, so a value can get both.
            if (!TextUtils.isEmpty(mDevId)) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (deviceBean != null) {
                    Map<String, SchemaExt> map = SceneUtil.getSchemaMap(deviceBean);
                    if (SceneUtil.isSecndsToHour(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                        mShowValueBean.setIntputType(1);
                    } else if (SceneUtil.isSecndsToHour1(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                        mShowValueBean.setIntputType(2);
                    } else if (PercentUtils.isPercent(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                        mShowValueBean.setIntputType(4);
                    } else if (PercentUtils.isPercent1(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                        mShowValueBean.setIntputType(8);
                    }
                    if (SceneUtil.isBright(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                        mShowValueBean.setInputStyle(16);
                    } else if (SceneUtil.isTemp(map, String.valueOf(mConditionBeanWrapper.getDpId()))) {
                        mShowValueBean.setInputStyle(32);
                    }
                }
            }
            mView.showValueTypeView(mShowValueBean);
            // The display view is shown only when the bean reports it should be.
            if (mShowValueBean.isShowDisplay()) {
                mView.showDisplayDataView();
            }
        }
    }

    /**
     * Requests a fresh position from the location provider and looks up the city from the SDK's
     * stored coordinates right away; a refreshed position arrives later through
     * onEvent(LocationEvent).
     */
    public void getLocation() {
        LocationProvider.getInstance(mContext).requestLocation();
        mPlaceModel.getCityInfo(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
    }

    /**
     * Opens a place picker in this order: a registered map provider with a callback, then the
     * "map_location_setting" route (request 10001) when the API key is set and the account is
     * foreign, otherwise PlaceChooseActivity (request 10003). The permission request's result does
     * not block any branch.
     */
    public void gotoLocation() {
        final Intent intent = new Intent();
        requestPositionPermission();
        ISceneMapProvider sceneMapProvider = SceneExtProviderManager.getInstance().getSceneMapProvider();

        if (sceneMapProvider != null) {
            sceneMapProvider.openMapActivity(mContext, new MapDataCallback() {
                @Override
                public void invoke(double lat, double lng, String city, String address) {
                    // Replaces any earlier map pick; missing names become empty strings, and
                    // setLocation ignores an empty city.
                    mGoogleBean = new PlaceFacadeBean();
                    if (!TextUtils.isEmpty(city)) {
                        mGoogleBean.setCity(city);
                    } else {
                        mGoogleBean.setCity("");
                    }
                    if (TextUtils.isEmpty(address)) {
                        mGoogleBean.setAddress("");
                    } else {
                        mGoogleBean.setAddress(address);
                    }
                    mPlaceModel.getCityInfo(String.valueOf(lng), String.valueOf(lat));
                }
            });
        } else if (!TextUtils.isEmpty(SceneUtil.getMetaString("com.google.android.geo.API_KEY", mContext)) && TuyaSdk.isForeginAccount()) {
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "map_location_setting", new Bundle(), 10001));
        } else {
            intent.setClass(mContext, PlaceChooseActivity.class);
            // The current entity id is passed only when a city name exists, letting the chooser
            // know the current city.
            if (!TextUtils.isEmpty(mConditionBeanWrapper.getEntityName())) {
                intent.putExtra("intent_select_city_index", mConditionBeanWrapper.getEntityId());
            }
            ActivityTransitionUtils.startActivityForResultWithAnim(mContext, intent, 10003, 0, false);
        }
    }

    /**
     * Handles 40001 (the wrapper loaded in edit mode, which builds the screen), 2 (a city lookup
     * result for setLocation) and 40002 (an error tip when the result carries error text). Every
     * message still goes on to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 40001:
                result = (Result) msg.obj;
                mConditionBeanWrapper = (ConditionBeanWrapper) result.getObj();
                // A null wrapper leaves the screen unbuilt.
                if (mConditionBeanWrapper != null) {
                    mView.setToolBarTitle(mConditionBeanWrapper.getName());
                    if (mConditionBeanWrapper.getEntityType() == 3) {
                        locationShow();
                    }
                    showContentView();
                }
                break;
            case 2:
                result = (Result) msg.obj;
                setLocation((PlaceFacadeBean) result.getObj());
                break;
            case 40002:
                result = (Result) msg.obj;
                if (null != result && !TextUtils.isEmpty(result.getError())) {
                    NetworkErrorHandler.showErrorTip(mContext, result.getErrorCode(), result.getError());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Request codes match the screens started elsewhere: 10001 from gotoLocation's map route,
     * 10002 from setFamilyPosition, 10003 from PlaceChooseActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                // Cancelling either map screen falls back to the device's stored location through
                // requestLocal.
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocal();
                } else {
                    mapResultDeal(data, false);
                }
                break;
            case 10002:
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocal();
                } else {
                    mapResultDeal(data, true);
                }
                break;
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    // A city with a non-zero id, for example from a PlaceChooseEvent, takes
                    // precedence, so the returned extras are ignored.
                    if (mPlaceFacadeBean != null && mPlaceFacadeBean.getCityId() != 0) {
                        return;
                    }
                    // Fills the city only when none is shown; the city id defaults to 0 if the
                    // extra is missing.
                    if (TextUtils.isEmpty(mView.getLocalTextName())) {
                        String cityName = data.getStringExtra("city");
                        long cityid = data.getLongExtra("cityId", 0);
                        mPlaceFacadeBean = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
                        mPlaceFacadeBean.setCity(cityName);
                        mPlaceFacadeBean.setCityId(cityid);
                        mView.setLocationCityName(cityName);

                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the event bus would keep delivering to a presenter whose screen is gone;
        // the place model exists only for type 3, hence the null check.
        TuyaSdk.getEventBus().unregister(this);
        if (mPlaceModel != null) mPlaceModel.onDestroy();
    }

    /**
     * A posted place pick first switches the view to the current-location display, then is applied
     * like a lookup result.
     */
    public void onEvent(PlaceChooseEvent event) {
        mView.showCurrentLocation();
        setLocation(event.getPlace());
    }

    public boolean requestPositionPermission() {
        // Returns true when the permission is already granted; otherwise it starts the request
        // with code 1 and the location rationale text.
        return PermissionHelper.checkAndRequestPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, 1, mContext.getString(R.string.location_permission));
    }

    /**
     * Stores the chosen operator and value, refuses with a toast when a weather condition has no
     * city, and otherwise builds the rule, extra info and display text. It then updates or creates
     * the condition, stores it, sends update events and finishes the activity.
     */
    public void saveCondition(int selectOperatorIndex, int chosedValue) {
        boolean isOriginOperator = false;
        String originChooseValue = "";
        // A Celsius or Fahrenheit unit triggers a display value in the schema's original unit,
        // computed from the value before any percent conversion.
        if (TextUtils.equals(mShowValueBean.getUnit(), TempUnitHelper.celsiusSymbol) ||
                TextUtils.equals(mShowValueBean.getUnit(), TempUnitHelper.fahrenheitSymbol)) {
            originChooseValue = TempUnitTransferUtils.showOriginToTransfer(mConditionBeanWrapper.getValueSceheamData().getUnit(),
                    TempUnitHelper.loadTempUnit(), chosedValue + "", mShowValueBean.getScale());
            isOriginOperator = true;
        }
        // Percent input is mapped back to a raw value within the schema's min and max before
        // storing.
        if (mShowValueBean.isPersent()) {
            chosedValue = PercentUtils.percentToValue(chosedValue, mShowValueBean.getMinValue(), mShowValueBean.getMaxValue());
        } else if (mShowValueBean.isPersent1()) {
            chosedValue = PercentUtils.percentToValueFromOne(chosedValue, mShowValueBean.getMinValue(), mShowValueBean.getMaxValue());
        }
        mConditionBeanWrapper.setChooseKey(chosedValue);
        // selectOperatorIndex must be a valid index into the operator list.
        mConditionBeanWrapper.setChoosedOperator(mConditionBeanWrapper.getOperators().get(selectOperatorIndex));

        // A weather condition needs a picked place or an existing entity id, and also a non-empty
        // city name on screen; blank city text blocks saving even when an id exists.
        if ((mConditionBeanWrapper.getEntityType() == 3) && ((mPlaceFacadeBean == null && TextUtils.isEmpty(mConditionBeanWrapper.getEntityId())) || TextUtils.isEmpty(mView.getLocalTextName()))) {
            ToastUtil.showToast(mContext, R.string.ty_smart_scene_nocity);
        } else if (mConditionBeanWrapper.getChooseKey() == null) {
            ToastUtil.shortToast(mContext, R.string.scene_please_choose_condition);
        } else {
            ValueRule valueRule = null;
            // The rule is built only for "value" conditions. Its key is the weather sub id for
            // type 3, otherwise "dp" plus the dp id; dp 2 gives "dp2".
            if (TextUtils.equals(mConditionBeanWrapper.getType(), "value")) {
                valueRule = ValueRule.newInstance(mConditionBeanWrapper.getEntityType() == 3 ? mConditionBeanWrapper.getEntitySubId() : "dp" + mConditionBeanWrapper.getDpId(),
                        mConditionBeanWrapper.getOperators().get(selectOperatorIndex), chosedValue);
            }
            ConditionExtraInfoBean infoBean = OperatorGenerateDataManager.generateExtraInfoBean(mConditionBeanWrapper,
                    mShowValueBean.isPersent(), mShowValueBean.isPersent1(), chosedValue, mConditionBeanWrapper.getEntitySubId());
            // For wind speed, the unit shown on screen is stored with the condition.
            if (TextUtils.equals(mConditionBeanWrapper.getEntitySubId(), "windSpeed")) {
                infoBean.setWindSpeedUnit(mShowValueBean.getUnit());
            }
            String exprDisplay = mConditionBeanWrapper.getName() + ":" + OperatorGenerateDataManager.getChooseValue(mConditionBeanWrapper,
                    mShowValueBean.isPersent(), mShowValueBean.isPersent1(), mShowValueBean.isCountDown() || mShowValueBean.isCountDown1());
            // Records the schema's temperature unit (Fahrenheit only when the schema symbol is
            // Fahrenheit, otherwise Celsius) and its scale. The display text is replaced with
            // name, ":", operator symbol, the value and the current unit suffix.
            if (isOriginOperator) {
                infoBean.setOriginTempUnit(TextUtils.equals(mConditionBeanWrapper.getValueSceheamData().getUnit(), TempUnitHelper.fahrenheitSymbol) ?
                        TempUnitHelper.fahrenheitUnit : TempUnitHelper.celsiusUnit);
                infoBean.setDpScale(mConditionBeanWrapper.getValueSceheamData().getScale());
                String chooseValue = mConditionBeanWrapper.getName() + ":";
                String chooseOperator = mConditionBeanWrapper.getChoosedOperator();
                if (!TextUtils.isEmpty(chooseOperator)) {
                    chooseValue += SceneUtil.getChoosedOperator(chooseOperator);
                }
                chooseValue += originChooseValue + TempUnitHelper.loadTempUnit();
                exprDisplay = chooseValue;
            }
            if (isEdit) {
                // In edit mode the city is replaced only when a place was picked in this session;
                // the expression is always regenerated from the wrapper and value.
                if (mConditionBeanWrapper.getEntityType() == 3) {
                    if (mPlaceFacadeBean != null) {
                        mCondition.setEntityId(String.valueOf(mPlaceFacadeBean.getCityId()));
                        mCondition.setEntityName(mPlaceFacadeBean.getCity());
                    }
                }
                List<Object> objectList = OperatorGenerateDataManager.generateDeviceConditionExpr(mConditionBeanWrapper, chosedValue, "$", mConditionBeanWrapper.getEntitySubId());
                mCondition.setExpr(objectList);
            } else {
                // In create mode a device condition is built from mDevId and the dp id, and a
                // weather condition from the picked place.
                if (mConditionBeanWrapper.getEntityType() == 1) {
                    mCondition = SceneCondition.createDevCondition(TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId), String.valueOf(mConditionBeanWrapper.getDpId()), valueRule);
                } else if (mConditionBeanWrapper.getEntityType() == 3) {
                    mCondition = SceneCondition.createWeatherCondition(mPlaceFacadeBean, mConditionBeanWrapper.getEntitySubId(), valueRule);
                }
            }
            mCondition.setIconUrl(mConditionBeanWrapper.getIconUrl());
            mCondition.setExprDisplay(exprDisplay);
            mCondition.setExtraInfo(infoBean);
            // Stored under the scene id and temp id; the update event carries whether the scene id
            // is empty. Then the earlier activity and this one are closed.
            SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, mCondition, mTempId);
            SceneEventSender.updateSceneCondition(-1, TextUtils.isEmpty(mSceneId));
            SceneEventSender.closeBeforeActivity();
            mContext.finish();
        }

    }

    /**
     * Opens the family location route with the home name (when the home is loaded), the home id
     * and the family flag. It uses request 10002, so mapResultDeal also saves the result as the
     * home position.
     */
    public void setFamilyPosition() {
        Bundle bundle = new Bundle();
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (null != homeBean) {
            bundle.putString("homeName", homeBean.getName());
        }
        bundle.putLong("homeId", SceneUtil.getHomeId());
        bundle.putBoolean("is_family_location", true);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "family_location_setting", bundle, 10002));
    }


    /**
     * Each posted location triggers a city lookup from its coordinates; a null location is
     * ignored.
     */
    public void onEvent(LocationEvent event) {
        LocationBean bean = event.getLocation();
        if (bean != null) {
            mPlaceModel.getCityInfo(String.valueOf(bean.getLon()), String.valueOf(bean.getLat()));

        }
    }
}
