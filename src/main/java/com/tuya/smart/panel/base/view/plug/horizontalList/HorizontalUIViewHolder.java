/*
 * Shows a paged horizontal strip of integration entries inside a list row and routes taps on those
 * entries. The constructor wires the strip's adapter, paging helper and circle indicator once, and
 * update then supplies each row's entry list. A tap goes through onThirdControlClick, which
 * handles three cases. Guests are sent to guest info. The ECHO_SUPPORT and GOOGLE_HOME_SUPPORT
 * keys start an account bind and open the entry URL only if the bind fails. Every other entry with
 * a non-empty URL opens that URL with the device id appended.
 */
package com.tuya.smart.panel.base.view.plug.horizontalList;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bind.TuyaSocialLoginBindManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.utils.LoginUtil;
import com.tuya.smart.panel.base.view.horizontalPage.CircleIndicator;
import com.tuya.smart.panel.base.view.horizontalPage.HorizontalPageLayoutManager;
import com.tuya.smart.panel.base.view.horizontalPage.PagingScrollHelper;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.tuya.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalUIViewHolder extends AbsTextViewHolder<HorizontalListBean> {

    private Context mContext;

    /**
     * Starts empty so the posted size check in initAdapter has a list to read before the first
     * update; update replaces this reference rather than filling it.
     */
    protected List<ThirdControlBean> list = new ArrayList<>();

    protected RecyclerView mThirdControlRecyclerView;
    protected CircleIndicator mThirdControlIndicator;
    /**
     * Last page index pushed to the indicator; it starts at 0 to match the selected index the
     * indicators are created with.
     */
    private int indicatorIndex = 0;

    private PagingScrollHelper scrollHelper = new PagingScrollHelper();

    protected AvailableControlAdapter availableControlAdapter;

    private String mDevId;

    public HorizontalUIViewHolder(View itemView, Context context, String mDevId) {
        super(itemView);
        this.mThirdControlRecyclerView = itemView.findViewById(R.id.rv_recycler_available_control);
        this.mThirdControlIndicator = itemView.findViewById(R.id.indicator_available_control);
        this.mContext = context;
        this.mDevId = mDevId;
        initAdapter();
    }

    /**
     * Keeps any existing query parameters and adds deviceid. For example, a url ending in ?a=1
     * with device id d1 becomes ...?a=1&deviceid=d1 before it is handed to the router.
     */
    private void dumpThirdService(String url, String deviceId) {
        Uri uri = Uri.parse(url);
        Uri newUri = uri.buildUpon().appendQueryParameter("deviceid", deviceId).build();
        String toUrl = newUri.toString();
        UrlRouter.execute(mContext, toUrl);
    }

    private void initAdapter() {
        availableControlAdapter = new AvailableControlAdapter(mContext);
        // The 4 passed here is the same count that the > 4 checks in this class compare the entry
        // list against.
        HorizontalPageLayoutManager commonLayoutManager = new HorizontalPageLayoutManager(1, 4);
        mThirdControlRecyclerView.setLayoutManager(commonLayoutManager);
        mThirdControlRecyclerView.setAdapter(availableControlAdapter);
        availableControlAdapter.setOnItemClickListener(new AvailableControlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThirdControlBean item) {
                onThirdControlClick(item.getAttributeKey(), item.getUrl());
            }
        });

        scrollHelper.setUpRecycleView(mThirdControlRecyclerView);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // The indicator is redrawn only when the reported page differs from the last one,
                // so repeated callbacks for the same page cost nothing.
                if (indicatorIndex != index) {
                    indicatorIndex = index;
                    mThirdControlIndicator.updateIndicators(indicatorIndex);
                }
            }
        });
        // Posted so it runs after the view is laid out. It reads list at run time and builds
        // indicators only for more than 4 entries, using the helper's page count with page 0
        // selected.
        mThirdControlRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (list.size() > 4) {
                    mThirdControlIndicator.createIndicators(scrollHelper.getPageCount(), 0);
                }
            }
        });

    }

    public void onThirdControlClick(final String attributeKey, final String integrationUrl) {
        // The guest check comes first, so a guest never reaches the URL or bind steps.
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext);
            return;
        }
        // A null or empty URL ends the tap silently, even for the bind keys, whose error path
        // falls back to this URL.
        if (TextUtils.isEmpty(integrationUrl)) {
            return;
        }
        // The isEmpty guard keeps equals off a null key. The bind is given the current home id,
        // which is 0 when no family service is registered.
        if (!TextUtils.isEmpty(attributeKey) && attributeKey.equals("ECHO_SUPPORT")) {
            ProgressUtils.showLoadViewInPage(mContext);
            AbsFamilyService service = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
            long currentHomeId = null != service ? service.getCurrentHomeId() : 0;
            // mContext is cast to Activity for the bind call, so this branch expects the holder to
            // be built with an Activity context.
            TuyaSocialLoginBindManager.Companion.getInstance().alexaBind((Activity) mContext, String.valueOf(currentHomeId), new ITuyaResultCallback<Boolean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // The loading view is cleared before the fallback, so a failed bind opens the
                    // entry URL with the device id instead.
                    ProgressUtils.hideLoadingViewInPage();
                    dumpThirdService(integrationUrl, mDevId);
                }

                @Override
                public void onSuccess(Boolean result) {
                    ProgressUtils.hideLoadingViewInPage();
                    // Only a true result records the stat event; false just clears the loading
                    // view.
                    if (result) {
                        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
                        if (null != statService) {
                            statService.event("84dd2aead73558e6501eee6a32b6c5e1");
                        }
                    }
                }
            });
        } else if (!TextUtils.isEmpty(attributeKey) && attributeKey.equals("GOOGLE_HOME_SUPPORT")) {
            // Same flow as the branch above but with googleBind, and success records no stat
            // event.
            ProgressUtils.showLoadViewInPage(mContext);
            AbsFamilyService service = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
            long currentHomeId = null != service ? service.getCurrentHomeId() : 0;
            TuyaSocialLoginBindManager.Companion.getInstance().googleBind((Activity) mContext, String.valueOf(currentHomeId), new ITuyaResultCallback<Boolean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    ProgressUtils.hideLoadingViewInPage();
                    dumpThirdService(integrationUrl, mDevId);
                }

                @Override
                public void onSuccess(Boolean result) {
                    ProgressUtils.hideLoadingViewInPage();
                }
            });
        } else {
            dumpThirdService(integrationUrl, mDevId);
        }
    }


    @Override
    public void update(HorizontalListBean data) {
        super.update(data);
        list = data.getList();
        // The indicator is made visible only for lists longer than 4, and the adapter then
        // receives this same list reference.
        if (list.size() > 4) {
            mThirdControlIndicator.setVisibility(View.VISIBLE);
        }
        availableControlAdapter.setData(list);
    }
}
