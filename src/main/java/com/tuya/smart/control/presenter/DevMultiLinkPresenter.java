/*
 * Builds the pages for a multi-switch device's link screen. From the device schema it keeps the
 * bool data points whose codes DpUtil accepts as numbered switches, sorts them by numeric id, and
 * creates an icon fragment and a link-group fragment for each one. The constructor loads the
 * schema first, then asks the server for data-point names. Either callback builds the fragments,
 * notifies the view and hides the full-page loading view. Page changes on the ViewPager are passed
 * to the view as the current position.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.business.LinkBusiness;
import com.tuya.smart.control.fragment.PanelMultiFragment;
import com.tuya.smart.control.fragment.PanelMultiSwitchFragment;
import com.tuya.smart.control.utils.DpUtil;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DevMultiLinkPresenter extends BasePresenter implements  ViewPager.OnPageChangeListener{
    private Context mContext;
    private String mDevId;
    private DeviceBean mDeviceBean;
    private List<SchemaBean> mSchemaBeans;
    private ViewPager mPanelChooseSwitch;

    private IMultiDevLinkView mView;

    /**
     * The two lists are parallel: index i in each belongs to the same switch.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Fragment> mMultiFragments = new ArrayList<>();

    /**
     * Entry count-1 holds the icon set for a device with count switches, from one up to six.
     */
    private List<int[]> switchIcons = new ArrayList<>();
    private int[] imgsSwitchOne = {R.drawable.switch_1_1};
    private int[] imgsSwitchTwo = {R.drawable.switch_2_1, R.drawable.switch_2_2};
    private int[] imgsSwitchThree = {R.drawable.switch_3_1, R.drawable.switch_3_2, R.drawable.switch_3_3};
    private int[] imgsSwitchFour = {R.drawable.switch_4_1, R.drawable.switch_4_2, R.drawable.switch_4_3, R.drawable.switch_4_4};
    private int[] imgsSwitchFive = {R.drawable.switch_5_1, R.drawable.switch_5_2, R.drawable.switch_5_3, R.drawable.switch_5_4, R.drawable.switch_5_5};
    private int[] imgsSwitchSix = {R.drawable.switch_6_1, R.drawable.switch_6_2, R.drawable.switch_6_3, R.drawable.switch_6_4, R.drawable.switch_6_5, R.drawable.switch_6_6};

    private LinkBusiness mLinkBusiness;

    public DevMultiLinkPresenter(Context mContext, IMultiDevLinkView view, ViewPager panelChooseSwitch, String devId) {
        mSchemaBeans = new ArrayList<>();
        this.mContext = mContext;
        this.mView = view;
        this.mDevId = devId;
        this.mPanelChooseSwitch = panelChooseSwitch;
        mPanelChooseSwitch.addOnPageChangeListener(this);
        mLinkBusiness = new LinkBusiness();
        // initData must run before the request, because both callbacks read the mSchemaBeans it
        // fills.
        initData();
        requestDeviceDpInfo();
    }

    private void initData() {
        mFragments.clear();
        mMultiFragments.clear();
        mSchemaBeans.clear();
        switchIcons.clear();

        switchIcons.add(imgsSwitchOne);
        switchIcons.add(imgsSwitchTwo);
        switchIcons.add(imgsSwitchThree);
        switchIcons.add(imgsSwitchFour);
        switchIcons.add(imgsSwitchFive);
        switchIcons.add(imgsSwitchSix);

        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Without a cached device, mSchemaBeans stays empty and the callbacks build no fragments.
        if(mDeviceBean == null) return;
        Map<String, SchemaBean> mSchemaMap = mDeviceBean.getSchemaMap();
        if (mSchemaMap != null && mSchemaMap.size() > 0) {
            initDataFragments(mSchemaMap);
        }

    }

    private void initDataFragments(Map<String, SchemaBean> schemaMap) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        String tmpStr = "switch_";
        // For Bluetooth mesh devices the code prefix becomes "sub_switch_".
        if (device != null && device.isBlueMesh()) {
            tmpStr = "sub_" + tmpStr;
        }
        for (SchemaBean dataPointBean : schemaMap.values()) {
            if (dataPointBean.getCode() == null) {
                continue;
            }
            String[] split = dataPointBean.getCode().split("_");
            if (split == null || split.length == 0) {
                continue;
            }
            if (DpUtil.isDpCodeSwitchNumber(tmpStr, dataPointBean.getCode())) {
                // Only boolean data points count as switches.
                if ("bool".equals(dataPointBean.getSchemaType())) {
                    mSchemaBeans.add(dataPointBean);
                }
            }
        }

        if (mSchemaBeans != null && mSchemaBeans.size() > 0) {
            sortList();
        }
    }

    /**
     * Example: three switches select imgsSwitchThree, and fragment i gets drawable[i]. A count
     * above six returns with no fragments at all.
     */
    private void initFragments(int count) {
        if(count > switchIcons.size()){
            return;
        }
        if(mDeviceBean == null) return;
        int[] drawable = switchIcons.get(count-1);
        String name = "";
        Map<String, String> dpName = mDeviceBean.getDpName();
        for (int i = 0; i < count; i++) {
            SchemaBean schemaBean = mSchemaBeans.get(i);
            // A device-level dp name keyed by schema id wins. Otherwise the schema name is used,
            // which the server names may already have replaced.
            name = dpName == null ? "" : dpName.get(schemaBean.getId());
            if (TextUtils.isEmpty(name)) {
                name = schemaBean.getName();
            }
            mFragments.add(PanelMultiSwitchFragment.newInstance(drawable[i], name));
            // The group label is the localized prefix plus a 1-based index, so the second switch
            // ends in 2.
            mMultiFragments.add(PanelMultiFragment.newInstance(mDevId,schemaBean.getId(),name,mContext.getString(R.string.ty_device_bind_multi_control_group) + (i+1)));
        }

    }

    /**
     * Fragments are appended without clearing, so this runs once, from the single data-point-name
     * callback. After building, the view is given the pager's current page.
     */
    private void updateFragmentsAdapter() {
        if (mSchemaBeans.size() > 0) {
            initFragments(mSchemaBeans.size());
            mView.notifyFragmentAdapter();
            int currentItem = mPanelChooseSwitch.getCurrentItem();
            mView.currentPosition(currentItem);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public List<Fragment> getMultiFragments(){
        return mMultiFragments;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mView.currentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Overwrites each switch's schema name with the server name that has the same dp id. The first
     * match wins, and switches with no match keep their names.
     */
    private void updateMainDeviceDpName(ArrayList<DeviceDpInfoBean> mainDeviceDpInfos){
        if(mSchemaBeans == null || mainDeviceDpInfos == null) return;
        for (int i = 0;i < mSchemaBeans.size();i++){
            SchemaBean dataPointBean = mSchemaBeans.get(i);
            for (int j = 0;j < mainDeviceDpInfos.size();j++){
                DeviceDpInfoBean deviceDpInfoBean = mainDeviceDpInfos.get(j);
                if(TextUtils.equals(deviceDpInfoBean.getDpId(),dataPointBean.getId())){
                    dataPointBean.setName(deviceDpInfoBean.getName());
                    break;
                }
            }
        }
    }



    public void requestDeviceDpInfo() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        mLinkBusiness.getDeviceDpInfo(mDevId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> mainDevDpInfos, String errorMsg) {
                // A failed name fetch still builds the pages, using the names from the schema.
                updateFragmentsAdapter();
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> mainDevDpInfos, String er) {
                updateMainDeviceDpName(mainDevDpInfos);
                updateFragmentsAdapter();
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }

    /**
     * Ids are compared as integers, so "2" sorts before "10". Every id must parse as an integer,
     * or parseInt throws.
     */
    public void sortList() {
            Collections.sort(mSchemaBeans, new Comparator<SchemaBean>() {
                @Override
                public int compare(SchemaBean lhs, SchemaBean rhs) {
                    return Integer.parseInt(lhs.getId()) - Integer.parseInt(rhs.getId());
                }
            });
    }

    /**
     * An index outside the switch list yields an empty string instead of throwing.
     */
    public String getMainDeviceDpName(int i) {
        if(mSchemaBeans == null)  return "";
        if (i >= 0 && i < mSchemaBeans.size()) {
            return mSchemaBeans.get(i).getName();
        }
        return "";
    }

    /**
     * Returns an empty string when the device was not found in the cache.
     */
    public String deviceName(){
        if(mDeviceBean == null){
            return "";
        }

        return mDeviceBean.getName();
    }

}
