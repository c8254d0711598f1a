/*
 * Binds recommended scene conditions to rows that show an icon, a title and a subtitle. A device
 * condition whose device is not in the local cache also gets a cart button that passes the product
 * ID to the listener. onBindViewHolder picks the icon in one switch on the entity type, then picks
 * the text and the visibility of title and subtitle in a second, separate switch. setData replaces
 * the list and resets the missing-device flag, which binding then sets again. Rows reuse
 * RecommandTaskAdapter's view holder and listener types.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @description: 推荐条件
 */
public class RecommandConditionAdapter extends RecyclerView.Adapter<RecommandTaskAdapter.RecommandViewHolder> {

    /**
     * The adapter owns this list; setData copies into it rather than keeping the caller's list.
     */
    private List<SceneCondition> mData;
    private Context mContext;
    private RecommandTaskAdapter.RecommandListener mListener;
    /**
     * Set during binding and cleared by setData. Once one row finds no local device, it stays true
     * until the next setData.
     */
    private boolean hasEmptyDeivce = false;

    /**
     * Reflects only rows bound so far, so a device condition never scrolled into view has not been
     * checked.
     */
    public boolean isHasEmptyDeviec() {
        return hasEmptyDeivce;
    }

    public RecommandConditionAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null or empty argument leaves an empty list. No observers are notified here, so the caller
     * must trigger the redraw.
     */
    public void setData(List<SceneCondition> data) {
        hasEmptyDeivce = false;
        mData.clear();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
    }

    public void setRecommadListener(RecommandTaskAdapter.RecommandListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommandTaskAdapter.RecommandViewHolder holder, int position) {
        SceneCondition condition = mData.get(position);
        // Hidden first because holders are recycled and the non-device branches never touch the
        // cart.
        holder.sdv_cart.setVisibility(View.GONE);
        // These entity types identify a device by entity ID, so the icon comes from the local
        // device cache when the device is found.
        if (condition.getEntityType() == 1 || condition.getEntityType() == 11
                || condition.getEntityType() == 9 || condition.getEntityType() == 13
                || condition.getEntityType() == 7) {
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
            if (bean == null) {
               hasEmptyDeivce = true;
            }
            // The cart is shown only when this row's own device is missing. A product ID is still
            // required.
            if (bean == null && !TextUtils.isEmpty(condition.getProductId())) {
                holder.sdv_cart.setVisibility(View.VISIBLE);
                holder.sdv_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onBuyDevice(condition.getProductId());
                        }
                    }
                });
            } else {
                holder.sdv_cart.setVisibility(View.GONE);
            }
            // A found device always uses its own icon URL; otherwise the product picture is used,
            // and without one the generic device drawable.
            if (bean != null) {
                holder.sdvDevice.setImageURI(Uri.parse(bean.getIconUrl()));
            } else {
                if (!TextUtils.isEmpty(condition.getProductPic())) {
                    holder.sdvDevice.setImageURI(condition.getProductPic());
                } else {
                    holder.sdvDevice.setImageResource(R.drawable.scene_control_device_big);
                }
            }
        } else if (condition.getEntityType() == 6) {
            holder.sdvDevice.setImageResource(R.drawable.scene_timer_big);
        } else if (condition.getEntityType() == 99) {
            holder.sdvDevice.setImageResource(R.drawable.scene_click_execute_big);
        } else {
            // Any other type uses the condition's own icon URL and falls back to the default
            // condition drawable.
            if (!TextUtils.isEmpty(condition.getIconUrl())) {
                holder.sdvDevice.setImageURI(Uri.parse(condition.getIconUrl()));
            } else {
                holder.sdvDevice.setImageResource(R.drawable.scene_condition_default);
            }
        }

        // The text switch orders its branches differently from the icon switch, so types 1, 9 and
        // 11 take a device icon above and their own text branch here.
        if (condition.getEntityType() == 6) {
            List<Object> exprList = condition.getExpr();
            // The first expression entry is read as a map with "time", "loops" and, for one-off
            // timers, "date" keys.
            if (exprList != null && exprList.size() > 0) {
                Map exprMap = (Map) exprList.get(0);
                String time = (String) exprMap.get("time");
                String week = (String) exprMap.get("loops");
                String current = "";
                // The repeat text comes only from a non-empty loops string; without it current
                // stays empty and the title below is blank even when a time is present.
                if (!TextUtils.isEmpty(week)) {
                    current = SceneUtil.loopsToShowRepeat(week);
                }
                // A loops string of seven zeros marks a one-off timer, whose label is replaced by
                // its date; this needs loopsToShowRepeat to have returned text for that string.
                if (!TextUtils.isEmpty(current) && TextUtils.equals(week, "0000000")) {
                    // 一次性定时任务
                    try {
                        String date = (String) exprMap.get("date");
                        if (!TextUtils.isEmpty(date)) {
                            // The stored date is parsed as yyyyMMdd and shown as month and day,
                            // using the localized resource pattern in Chinese and MM/dd otherwise;
                            // if parsing fails the repeat text is kept.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                            Date dateDate = formatter.parse(date);
                            SimpleDateFormat sdf;
                            if (CommonUtil.isChineseLang()) {
                                sdf = new SimpleDateFormat(mContext.getString(R.string.scene_month_day));
                            } else {
                                sdf = new SimpleDateFormat("MM/dd");
                            }
                            current = sdf.format(dateDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                holder.tvSubtitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvSubtitle.setText(mContext.getString(R.string.timer));
                // The title is the repeat or date label, a space and the time, converted by
                // TimeTransferUtils when the device uses 12-hour time.
                if (CommonUtil.isTimeMode12Hour(mContext)) {
                    holder.tvTitle.setText(TextUtils.isEmpty(current) ? "" : current + " " + TimeTransferUtils.twentyfourTo12(time));
                } else {
                    holder.tvTitle.setText(TextUtils.isEmpty(current) ? "" : current + " " + time);
                }
            }
        } else if (99 == condition.getEntityType()) {
            // Visibility set to GONE here is never set back to VISIBLE in this branch. Other row
            // types set it back to VISIBLE when they show a subtitle.
            holder.tvSubtitle.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(R.string.scene_click_execute);
        } else if (10 == condition.getEntityType()) {
            holder.sdvDevice.setImageResource(R.drawable.scene_geofence_location_big);
            holder.tvSubtitle.setVisibility(View.GONE);
            try {
                String type = "";
                List<Object> list = condition.getExpr();
                if (list != null && list.size() > 0) {
                    // The first expression entry is cast to a list of strings whose third element
                    // picks the wording: "enter" gives the arrive text and any other value the
                    // leave text. A list with fewer than three elements leaves the wording empty.
                    List<String> ruleConditionItem = (List<String>) list.get(0);
                    if (ruleConditionItem != null && ruleConditionItem.size() > 2) {
                        if (TextUtils.equals(ruleConditionItem.get(2), "enter")) {
                            type = mContext.getString(R.string.ty_geofence_arrive_desc);
                        } else {
                            type = mContext.getString(R.string.ty_geofence_leave_desc);
                        }
                    }
                }
                ConditionExtraInfoBean infoBean = condition.getExtraInfo();
                String title = "";
                if (infoBean != null && !TextUtils.isEmpty(infoBean.getGeotitle())) {
                    title = infoBean.getGeotitle();
                }
                // With neither wording nor geofence title the title is a single space; a failed
                // cast is caught below and leaves the title text as it was.
                holder.tvTitle.setText(type + " " + title);
                holder.tvTitle.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (11 == condition.getEntityType()) {
            // The members text goes to the subtitle only when present, and the expression display
            // decides whether the title is visible.
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            ConditionExtraInfoBean infoBean = condition.getExtraInfo();
            if (infoBean != null) {
                String members = infoBean.getMembers();
                if (!TextUtils.isEmpty(members)) {
                    holder.tvSubtitle.setText(members);
                }
            }
            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(condition.getExprDisplay());
        } else if (9 == condition.getEntityType()) {
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(condition.getEntityName());
            ConditionExtraInfoBean infoBean = condition.getExtraInfo();
            if (infoBean != null) {
                String members = infoBean.getMembers();
                if (!TextUtils.isEmpty(members)) {
                    holder.tvSubtitle.setText(members);
                }
            }
            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(condition.getExprDisplay());
        } else if (1 == condition.getEntityType()) {
            // Device conditions show the entity name as title and the expression display as
            // subtitle, and hide the subtitle when that display text is empty.
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(condition.getEntityName());
            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvSubtitle.setVisibility(View.GONE);
            } else {
                holder.tvSubtitle.setVisibility(View.VISIBLE);
            }
            holder.tvSubtitle.setText(condition.getExprDisplay());
        } else {
            // Remaining types swap the roles, with the entity name in the subtitle and the
            // expression display in the title.
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(condition.getEntityName());
            if (TextUtils.isEmpty(condition.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(condition.getExprDisplay());
        }
    }

    @NonNull
    @Override
    public RecommandTaskAdapter.RecommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_item_recommand, parent, false);
        RecommandTaskAdapter.RecommandViewHolder viewHolder = new RecommandTaskAdapter.RecommandViewHolder(view);
        return viewHolder;
    }

}
