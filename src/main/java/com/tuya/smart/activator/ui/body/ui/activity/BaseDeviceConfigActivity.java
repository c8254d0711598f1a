/*
 * Base screen for device configuration flows. Subclasses share one layout whose cancel button acts
 * like the back key, and they call showFragment to swap the main container's content with slide
 * animations.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.base.fragment.BaseFragment;

public abstract class BaseDeviceConfigActivity extends HBaseActivity<BasePresenter> {
    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_device_base_view;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The cancel button reuses onBackPressed, so it exits the same way the back key does,
        // including any back handling a subclass adds.
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 以滑动动画将主容器替换为指定的 Fragment
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // replace removes whatever fragment is in rl_main, and the new one is tagged with its
        // toString; commit schedules the change and does not apply it at once.
        transaction.replace(R.id.rl_main, fragment, fragment.toString()).commit();
    }

    @Override
    public boolean needImmerseSystemBar() {
        return true;
    }
}
