/*
 * Lists the switch channels of a linked device as RecyclerView rows and lets the user pair each
 * one with a switch channel of the main device. The constructor loads both devices' schemas and
 * the main device's custom dp names. setData then orders the dp ids, builds display names and
 * reads the stored pairing; until it runs, getItemCount reports no rows. Binding and the
 * bottom-sheet choice both write dpMap and relateMap, which getPopupData reads to offer only main
 * channels that are still free. getDpMap hands the result back inverted, as main dp to link dp.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.LinkSwitch;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingLinkAdapter extends RecyclerView.Adapter<SettingLinkAdapter.ViewHolder> {
    /**
     * Schemas are parsed from each device's schema JSON; if a device is not found, its list stays
     * empty, so sequenceDps and setData match nothing for it.
     */
    private List<SchemaBean> mainSchemas = new ArrayList<>();
    private List<SchemaBean> linkSchemas = new ArrayList<>();

    private List<String> mainDpNames = new ArrayList<>();
    /**
     * Maps a main dp id to the name shown for it; setData also maps the cancel text to itself, so
     * getPopupData can remove the cancel choice through the same lookup.
     */
    private Map<String, String> nameMap = new HashMap<>();

    /**
     * Main dp ids in switch order; a dp's index plus one is the position passed to mainSwitch.
     */
    private List<String> mainDps = new ArrayList<>();
    private List<String> linkDps = new ArrayList<>();

    /**
     * Keys are link dp ids and values are main dp ids, or cancelLink when the link dp has no pair.
     */
    private Map<String, String> dpMap = new HashMap<>();
    /**
     * Adapter position to linked flag, filled on bind and on each choice, and read on click to
     * decide whether the cancel entry is offered.
     */
    private Map<Integer, Boolean> relateMap = new HashMap<>();

    /**
     * Custom dp names of the main device; setData prefers these over schema names.
     */
    private Map<String, String> showNameMap = new HashMap<>();

    private Context mContext;
    /**
     * Number of link switches, which is also the row count.
     */
    private int mLinkSwitchNum;
    private int mMainSwitchNum;
    /**
     * Localized cancel text, used both as the "no link" marker stored in dpMap and as a menu
     * entry.
     */
    private String cancelLink;

    public SettingLinkAdapter(Context context, String mainDevId, String linkDevId) {
        this.mContext = context;

        DeviceBean mainDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mainDevId);
        if (mainDevBean != null) {
            mainSchemas = JSON.parseArray(mainDevBean.getSchema(), SchemaBean.class);
            if (mainDevBean.getDpName() != null) {
                showNameMap = mainDevBean.getDpName();
            }
        }

        DeviceBean linkDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(linkDevId);
        if (linkDevBean != null) {
            linkSchemas = JSON.parseArray(linkDevBean.getSchema(), SchemaBean.class);
        }

        cancelLink = context.getString(R.string.link_cancel);
    }

    /**
     * Renames matching main schemas by dp id. setData copies schema names into nameMap, so this
     * only affects what is shown if it runs before setData, and only for dps without a custom
     * name.
     */
    public void updateDpNames(HashMap<String, String> nameMap) {
        if (nameMap == null) {
            return;
        }
        for (SchemaBean bean : mainSchemas) {
            if (nameMap.containsKey(bean.getId())) {
                bean.setName(nameMap.get(bean.getId()));
            }
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The switch count is set only once setData has run; before that it is 0 and the switch
        // views keep their own default.
        View view = LayoutInflater.from(mContext).inflate(R.layout.panel_link_setting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        if (mLinkSwitchNum > 0) {
            viewHolder.linkSwitch.setSwitchNum(mLinkSwitchNum);
        }
        if (mMainSwitchNum > 0) {
            viewHolder.mainSwitch.setSwitchNum(mMainSwitchNum);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions passed to LinkSwitch are 1-based, with 0 meaning none: row 0 lights link
        // switch 1.
        int pos = holder.getAdapterPosition();
        String linkDp = linkDps.get(pos);
        holder.linkSwitch.setOpenPosition(pos + 1);
        // The main dp is looked up by link dp id. For example, if dpMap maps "3" to "1" and
        // mainDps is ["1","2"], mainSwitch shows position 1.
        String mainDp = dpMap.get(linkDps.get(pos));
        // An unlinked row has cancelLink stored as its value, so it goes to the else branch as well.
        if (!TextUtils.isEmpty(mainDp) && !mainDp.equals(cancelLink)) {
            holder.relateIcon.setVisibility(View.VISIBLE);
            holder.mainSwitch.setOpenPosition(mainDps.indexOf(mainDp) + 1);
            String mainDpName = nameMap.get(mainDp);
            holder.dpNameItemView.setText(mContext.getString(R.string.link_main) + ":", mainDpName);
            relateMap.put(holder.getAdapterPosition(), true);
        } else {
            holder.relateIcon.setVisibility(View.GONE);
            holder.mainSwitch.setOpenPosition(0);
            String mainDpName = mContext.getString(R.string.not_link);
            holder.dpNameItemView.setText(mContext.getString(R.string.link_main) + ":", mainDpName);
            // The cancel marker is written back, so getPopupData and getDpMap see this link dp as
            // unpaired.
            dpMap.put(linkDp, cancelLink);
            relateMap.put(holder.getAdapterPosition(), false);
        }
        // linkDp is fixed when the row is bound, but the position is read again at click time, so
        // relateMap is keyed by the row's current position.
        holder.dpNameItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                clickSettingLink(holder, linkDp, holder.getAdapterPosition(), getPopupData(relateMap.get(holder.getAdapterPosition())), location);
            }
        });

    }

    private void clickSettingLink(final ViewHolder holder, final String linkDp, final int position, final List<String> data, int[] location) {
        // With nothing left to choose, a plain notice with an empty title and a no-op confirm is
        // shown instead of the chooser.
        if (data == null || data.size() == 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    mContext, "",
                    mContext.getString(R.string.link_switch_empty),
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
            return;
        }
        ContentViewPagerBean pagerBean = new ContentViewPagerBean();
        pagerBean.setTitle(mContext.getString(R.string.link_main));
        pagerBean.setShowFooter(true);
        pagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
        ContentTypeSingleChooseBean singleChooseBean = new ContentTypeSingleChooseBean();
        singleChooseBean.setItems(data.toArray(new String[0]));
        pagerBean.setContentTypeViewBean(singleChooseBean);

        List<ContentViewPagerBean> dataList = new ArrayList<>();
        dataList.add(pagerBean);

        ShortcutDialogUtil.showBottomTabDialog(mContext, dataList, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                try {
                    // The dialog returns the chosen index, which is cast and used to read the
                    // display name from the same list that built the items.
                    String selectString = data.get((int) o);
                    if (selectString.equals(cancelLink)) {
                        holder.relateIcon.setVisibility(View.GONE);
                        holder.mainSwitch.setOpenPosition(0);
                        holder.dpNameItemView.setText(mContext.getString(R.string.link_main) + ":", mContext.getString(R.string.not_link));
                        dpMap.put(linkDp, cancelLink);
                        relateMap.put(position, false);
                    } else {
                        holder.relateIcon.setVisibility(View.VISIBLE);
                        holder.dpNameItemView.setText(mContext.getString(R.string.link_main), selectString);
                        relateMap.put(position, true);
                        // Display names are mapped back to dp ids by scanning nameMap. If two main
                        // dps share a name, the last match in iteration order sets both the switch
                        // position and dpMap.
                        for (Map.Entry<String, String> map : nameMap.entrySet()) {
                            if (map.getValue().equals(selectString)) {
                                holder.mainSwitch.setOpenPosition(mainDps.indexOf(map.getKey()) + 1);
                                dpMap.put(linkDp, map.getKey());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    // Main dp names that are still free to pick; the cancel entry is only offered for linked items
    private List<String> getPopupData(boolean isLinked) {
        // Starts from every main name plus cancel, then removes the name of each main dp already
        // paired. Each cancel marker also removes the cancel entry itself, except when the clicked
        // row is linked. The row's own current pair is removed too.
        List<String> list = new ArrayList<>(mainDpNames);
        for (String mainDp : dpMap.values()) {
            if (mainDp.equals(cancelLink) &&
                    (!mainDp.equals(cancelLink) || isLinked)) {
                continue;
            }
            list.remove(nameMap.get(mainDp));
        }
        return list;
    }

    /**
     * Inverts the pairing to main dp to link dp and drops unpaired entries. If two link dps held
     * the same main dp, only one would survive.
     */
    public Map<String, String> getDpMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : dpMap.entrySet()) {
            if (!entry.getValue().equals(cancelLink)) {
                map.put(entry.getValue(), entry.getKey());
            }
        }
        return map;
    }

    @Override
    public int getItemCount() {
        return mLinkSwitchNum;
    }

    /**
     * Holds the four views of a row; the constructor sizes the name item from dimension resources.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        AdaptiveItemView dpNameItemView;
        LinkSwitch linkSwitch;
        LinkSwitch mainSwitch;
        ImageView relateIcon;

        public ViewHolder(View view) {
            super(view);
            dpNameItemView = view.findViewById(R.id.tv_dpName);
            dpNameItemView.setWidthOffset(view.getContext().getResources().getDimension(R.dimen.dp_32));
            dpNameItemView.setFixedHeight((int) view.getContext().getResources().getDimension(R.dimen.mg_56));
            linkSwitch = view.findViewById(R.id.ls_link_dev);
            mainSwitch = view.findViewById(R.id.ls_main_dev);
            relateIcon = view.findViewById(R.id.iv_link_icon);
        }
    }

    public void setData(LinkInfoBean bean) {
        // Both id lists must be present; otherwise the adapter keeps zero rows.
        if (bean.getDpIds() == null || bean.getSubDpIds() == null) {
            return;
        }
        mainDps = sequenceDps(Arrays.asList(bean.getDpIds().split(",")), mainSchemas);
        mMainSwitchNum = mainDps.size();
        // Names are appended in mainDps order, so mainDpNames lines up with the switch order
        // before the cancel entry is added last.
        for (int i = 0; i < mainDps.size(); i++) {
            for (SchemaBean schemaBean : mainSchemas) {
                if (schemaBean.getId().equals(mainDps.get(i))) {
                    String showName = showNameMap.get(mainDps.get(i));
                    if (!TextUtils.isEmpty(showName)) {
                        mainDpNames.add(showName);
                        nameMap.put(mainDps.get(i), showName);
                    } else {
                        mainDpNames.add(schemaBean.getName());
                        nameMap.put(mainDps.get(i), schemaBean.getName());
                    }
                }
            }
        }
        nameMap.put(cancelLink, cancelLink);
        mainDpNames.add(cancelLink);
        linkDps = sequenceDps(Arrays.asList(bean.getSubDpIds().split(",")), linkSchemas);
        mLinkSwitchNum = linkDps.size();

        // The stored pairing replaces dpMap entirely before the list is redrawn.
        dpMap = JSON.parseObject(bean.getDpIdMap(), Map.class);
        notifyDataSetChanged();
    }

    /**
     * Orders dp ids by the number in their switch code. For example, ids "1","2" with codes
     * switch_2, switch_1 give numbers [2,1], sorted [1,2], so the result is ["2","1"]. If any
     * matched code has no number, the input order is returned unchanged. Ids with no matching
     * schema are left out of the sorted result.
     */
    private List<String> sequenceDps(List<String> dps, List<SchemaBean> schemaBeans) {
        List<Integer> schemaList = new ArrayList<>();
        for (int i = 0; i < dps.size(); i++) {
            for (SchemaBean linkBean : schemaBeans) {
                if (linkBean.getId().equals(dps.get(i))) {
                    int code = getCode(linkBean.code);
                    if (code != -1) {
                        schemaList.add(code);
                    } else {
                        return dps;
                    }
                }
            }
        }
        Collections.sort(schemaList);
        List<String> schemaDps = new ArrayList<>();
        for (int s : schemaList) {
            for (SchemaBean linkBean : schemaBeans) {
                if (linkBean.getCode().equals("switch_" + s)) {
                    schemaDps.add(linkBean.getId());
                }
            }
        }
        return schemaDps;
    }

    // Strips the "switch_" prefix and returns the trailing number, or -1 if nothing is left
    private int getCode(String code) {
        StringBuffer sb = new StringBuffer(code);
        sb.delete(0, 7);
        String s = sb.toString();
        return s.isEmpty() ? -1 : Integer.parseInt(s);
    }

    private int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10dp at density 2.0 gives 20.5, which truncates
     * to 20.
     */
    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
