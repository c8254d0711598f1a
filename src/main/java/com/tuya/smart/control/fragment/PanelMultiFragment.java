/*
 * Shows one switch's multi-control group as a single TextView: the group label at once, then the
 * label followed by the group name once the cloud answers. The device id, data point id, name and
 * label travel in the fragment arguments set by newInstance. onCreateView reads them back and
 * starts the query through a LinkBusiness made for that view, and onDestroyView hands that object
 * to onDestroy.
 */
package com.tuya.smart.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.PanelMutilGroupLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

/** One switch's multi-control group: shows its group (tuya.m.linkage.multi.control.list) under the group label. */
public class PanelMultiFragment extends Fragment {
    private static final String ARG_DEV_ID = "devId";
    private static final String ARG_DP_ID = "dpId";
    private static final String ARG_NAME = "name";
    private static final String ARG_GROUP_LABEL = "groupLabel";

    private LinkBusiness mLinkBusiness;

    /**
     * The values go into the arguments Bundle rather than fields, so they survive the framework
     * recreating the fragment.
     */
    public static PanelMultiFragment newInstance(String devId, String dpId, String name, String groupLabel) {
        PanelMultiFragment fragment = new PanelMultiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEV_ID, devId);
        args.putString(ARG_DP_ID, dpId);
        args.putString(ARG_NAME, name);
        args.putString(ARG_GROUP_LABEL, groupLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final TextView view = new TextView(inflater.getContext());
        // Falls back to an empty Bundle so that a fragment made without newInstance still builds a
        // view; every lookup then yields null.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        view.setText(args.getString(ARG_GROUP_LABEL));
        // A new LinkBusiness is made each time a view is created; onDestroyView releases the one
        // made here.
        mLinkBusiness = new LinkBusiness();
        mLinkBusiness.getSwitchMultiLinkInfo(args.getString(ARG_DEV_ID), args.getString(ARG_DP_ID), new Business.ResultListener<PanelMutilGroupLinkBean>() {
            // A failed query leaves the bare label in place.
            @Override
            public void onFailure(BusinessResponse response, PanelMutilGroupLinkBean result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, PanelMutilGroupLinkBean result, String apiName) {
                // Only a non-null group name changes the text, e.g. label "Group" and name "Hall"
                // give "Group Hall"; otherwise the bare label stays.
                if (result != null && result.getGroupName() != null) {
                    view.setText(args.getString(ARG_GROUP_LABEL) + " " + result.getGroupName());
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLinkBusiness != null) {
            mLinkBusiness.onDestroy();
        }
    }
}
