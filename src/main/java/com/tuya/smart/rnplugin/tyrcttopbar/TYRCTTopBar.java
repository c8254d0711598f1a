/*
 * A React Native view manager, registered as "TYRCTTopBar", that builds a Toolbar for a device
 * panel. createViewInstance reads the panel parameters from the current activity into a
 * PanelConfig, picks a menu kit from it, and takes the first title from that kit. The props add a
 * back icon, a right menu that opens the kit's "more" screen, and a title used only by panel type
 * 4. An activity listener watches results for request code 1092: it either finishes the activity
 * or renames the toolbar. Toolbar, context, config and kit are fields, so each new view replaces
 * the ones every listener uses.
 */
package com.tuya.smart.rnplugin.tyrcttopbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.rnplugin.tyrcttopbar.topbar.BaseTopMenuKit;
import com.tuya.smart.rnplugin.tyrcttopbar.topbar.TopMenuKitFactory;

public class TYRCTTopBar extends SimpleViewManager<Toolbar> implements ITYRCTTopBarSpec<Toolbar> {

    /**
     * Rebuilt in every createViewInstance. The menu listeners read this field, so they use the kit
     * of the most recently created view.
     */
    private BaseTopMenuKit mTopMenuKit;
    private ThemedReactContext mContext;
    private ReactContext mReactContext;
    private PanelConfig mConfig;

    public TYRCTTopBar(ReactContext context) {
        mReactContext = context;
        // Registered once for each manager. Its callback acts on whichever toolbar is current when
        // a result arrives.
        mReactContext.addActivityEventListener(createActivityEventListener());
    }

    private ActivityEventListener createActivityEventListener() {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
                // Only successful results for this request code are handled; a null intent is
                // ignored.
                if (requestCode == 1092 && resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // Exit takes priority: when extra_result_need_exit is true, the title extra is
                    // not read.
                    boolean needExit = data.getBooleanExtra("extra_result_need_exit", false);
                    if (needExit) {
                        a.finish();
                    } else {
                        String name = data.getStringExtra("extra_result_change_title");
                        // A missing or empty title leaves the toolbar unchanged.
                        if (!TextUtils.isEmpty(name)) {
                            updateTopBarTitleForNative(name);
                        }
                    }
                }
            }
        };
    }

    /**
     * Prefers a TextView with id toolbar_title inside the toolbar and falls back to the Toolbar's
     * own title. Does nothing before the first view exists.
     */
    private void updateTopBarTitleForNative(String name) {
        // 更新titleBar
        if (toolbar != null) {
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            if (textView != null) {
                textView.setText(name);
            } else {
                toolbar.setTitle(name);
            }
        }
    }

    public ReactContext getReactApplicationContext(){
        return this.mReactContext;
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }

    /**
     * The toolbar from the most recent createViewInstance, or null before the first one.
     */
    private Toolbar toolbar;

    @Override
    protected Toolbar createViewInstance(ThemedReactContext context) {
        // Replaces the context given to the constructor, so getReactApplicationContext returns the
        // themed context from then on.
        this.mReactContext = (ReactContext) context;
        toolbar = new Toolbar(context);
        Activity activity = context.getCurrentActivity();
        // The device id, group id, share flag and virtual-device flag all come from the current
        // activity's panel parameters. The kit chosen from this config supplies the first title
        // and the "more" action.
        mConfig = (new PanelConfig.Builder()).setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(activity)).setGroupID(PanelActivityParameterUtil.getGroupId(activity)).setIsShareData(PanelActivityParameterUtil.isShareData(activity)).setIsVDevice(PanelActivityParameterUtil.isVDevice(activity)).build();
        mTopMenuKit = TopMenuKitFactory.getTopMenuKit(mConfig);

        toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        toolbar.setTitleTextAppearance(context, R.style.toolbar_action_text);
        mContext = context;

        // Later title changes come only from the title prop (panel type 4) or from an activity
        // result for request code 1092.
        toolbar.setTitle(mTopMenuKit.getTitle());
        return toolbar;
    }

    @Override
    @ReactProp(name = "showBackIcon")
    public void setShowBackIcon(Toolbar view, boolean value) {
        // false does nothing, so an icon set earlier stays in place.
        if (value) {
            view.setNavigationIcon(R.drawable.tysmart_back_white);
            view.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes whichever activity is current when the icon is clicked.
                    mContext.getCurrentActivity().finish();
                }
            });
        }
    }

    @Override
    @ReactProp(name = "showRightMenu")
    public void setShowRightMenu(Toolbar view, boolean value) {
        if (value) {
            view.inflateMenu(R.menu.panel_toolbar_default);
            view.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every menu item opens the kit's "more" screen. Returning false reports the
                    // click as not consumed.
                    mTopMenuKit.gotoMoreActivity(mContext.getCurrentActivity());
                    return false;
                }
            });

        }
    }

    @Override
    @ReactProp(name = "title")
    public void setTitle(Toolbar view, String value) {
        // Only panel type 4 takes its title from JS
        if (mConfig.getPanelType() == 4) {
            // This updates the view that was passed in.
            view.setTitle(value);
        }
    }

}
