/*
 * Shows a home-page card with the number of devices not yet activated. getView inflates the card,
 * creates a fresh presenter and wires the close icon and card clicks. getData asks the presenter
 * for a home's unactivated devices, and the presenter reports back through
 * updateActivationTipView, which shows or hides the card. Closing the card sets a flag that blocks
 * later requests and updates until getView runs again. getView must come first: getData does
 * nothing while the presenter is null, and the update callback uses views bound in getView.
 */
package com.tuya.smart.homepage.activationtip.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.activationtip.present.PlugPlayActivationTipPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ShadowDrawable;
import com.tuya.smart.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class UnActivationTipManager implements View.OnClickListener, IDeviceActivationTipView {
    private static final String TAG = "UnActivationTipManager";
    private PlugPlayActivationTipPresenter mTipPresenter = null;
    /**
     * Held weakly so this manager does not keep the activity alive.
     */
    private WeakReference<Activity> mActivity = null;
    private View mDeviceActivationTipView = null;
    private CardView cvDevActivationTip;
    private TextView mTipTitleView = null;
    private TextView mTipContentView = null;
    private ImageView mImvClose = null;
    private boolean isCloseView = false;

    public UnActivationTipManager(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    private void initPresenter() {
        // Destroying the previous presenter before replacing it leaves one live presenter here
        // across repeated getView calls.
        if (mTipPresenter != null) {
            mTipPresenter.onDestroy();
        }
        // mActivity.get() returns null once the activity has been collected, and that null is what
        // the presenter receives.
        mTipPresenter = new PlugPlayActivationTipPresenter(mActivity.get(), this);
    }


    private void initView() {
        // Relies on getView having set mDeviceActivationTipView, cvDevActivationTip and
        // mTipPresenter before calling this.
        mTipTitleView = mDeviceActivationTipView.findViewById(R.id.tv_tip_title);
        mTipContentView = mDeviceActivationTipView.findViewById(R.id.tv_tip_content);
        mImvClose = mDeviceActivationTipView.findViewById(R.id.imv_close_tip);
        // Tints the close icon with the theme color; SRC_IN keeps the icon's shape and replaces
        // its color.
        ImageViewCompat.setImageTintList(mImvClose, ColorStateList.valueOf(ContextCompat.getColor(mImvClose.getContext(), R.color.ty_theme_color_m3_n6)));
        ImageViewCompat.setImageTintMode(mImvClose, PorterDuff.Mode.SRC_IN);

        mImvClose.setOnClickListener(this);

        cvDevActivationTip.setOnClickListener(this);
        mTipPresenter.registerFamilyDetailObserver();

        Context context = cvDevActivationTip.getContext();
        ShadowDrawable.setShadowDrawable(cvDevActivationTip, ContextCompat.getColor(context, R.color.ty_theme_color_b3),
                context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.dev_unactivation_card_shadow),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
    }


    public void getData(long home) {
        L.d(TAG,"getData:"+home);
        if (mTipPresenter != null) {
            L.d(TAG,"getData: isCloseView:"+isCloseView);
            // After the user closes the card, refreshes for any home are skipped until a new view
            // is built.
            if(isCloseView) return;
            mTipPresenter.getUnactivationDevices(home);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mDeviceActivationTipView = inflater.inflate(R.layout.homepage_layout_device_activation_tip,
                container, attachToRoot);
        cvDevActivationTip = mDeviceActivationTipView.findViewById(R.id.cv_dev_activation_tip);
        initPresenter();
        initView();
        // A newly inflated view starts visible-eligible again, even if the previous one was
        // closed.
        isCloseView = false;
        return mDeviceActivationTipView;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imv_close_tip) {
            // The flag stops both getData and updateActivationTipView, so a late presenter
            // callback cannot show the card again.
            isCloseView =true;
            ViewUtils.setViewGone(mDeviceActivationTipView);
        } else if (id == R.id.cv_dev_activation_tip) {
            // A tap on the card body opens the activation page through the presenter.
            if (mTipPresenter != null)
                mTipPresenter.goToDeviceActivationTipPage();
        }
    }


    @Override
    public void onDestroy() {
        if (mTipPresenter != null)
            mTipPresenter.onDestroy();
    }


    @Override
    public void updateActivationTipView(List<DeviceBean> deviceList) {
        L.d(TAG,"updateActivationTipView isCloseView:"+isCloseView);
        if(isCloseView) return;
        // A null or empty list hides the card instead of showing a zero count.
        if (deviceList != null && deviceList.size() > 0) {
            L.d(TAG,"updateActivationTipView:"+deviceList.size());
            int size = deviceList.size();
            String tip = mTipTitleView.getResources().getString(R.string.ty_home_activator_numtip);
            // The count goes in as a string. Example: three devices format the tip string with
            // "3".
            tip = String.format(tip, String.valueOf(size));
            mTipTitleView.setText(tip);
            ViewUtils.setViewVisible(mDeviceActivationTipView);
        } else {
            ViewUtils.setViewGone(mDeviceActivationTipView);
        }

    }
}
