/*
 * Feeds a RecyclerView with panel rows built from a list of DefaultPanelItemBean. getItemViewType
 * picks one of seven view-type codes from each bean's size flags and schema type.
 * onCreateViewHolder inflates the matching item layout and wraps it in its holder, and
 * onBindViewHolder casts the holder back and hands the bean to the holder's item view through
 * setData. The three methods must agree on every code, because binding casts by code alone. The
 * list is replaced only through setItems, which redraws every row.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.LogUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.SchemaTypeUtil;
import com.tuya.smart.androidstandardpanel.R;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeBooleanItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeEnumItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeIntegerItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelLargeStringItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelMiddleBooleanItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelMiddleCommonItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.item.DefaultPanelSmallCommonItem;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelLargeBooleanViewHolder;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelLargeEnumViewHolder;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelLargeIntegerViewHolder;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelLargeStringViewHolder;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelMiddleBooleanViewHolder;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelMiddleCommonViewHolder;
import com.tuya.smart.androidstandardpanel.defaultpanel.viewholder.DefaultPanelSmallCommonViewHolder;

import java.util.List;

public class DefaultPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "DefaultPanelAdapter";
    /**
     * Held by reference, not copied. It is null until setItems is called, and getItemCount reports
     * zero while it is null, so the other callbacks are never asked for a row.
     */
    public List<DefaultPanelItemBean> items = null;
    /**
     * Codes are grouped by hundreds: 1xx for large rows split by schema type, 2xx for middle rows,
     * 300 for small rows. They only need to be distinct, since RecyclerView keeps a separate
     * recycle pool per code.
     */
    public static final int VIEW_TYPE_LARGE_BOOLEAN = 100;
    public static final int VIEW_TYPE_LARGE_ENUM = 101;
    public static final int VIEW_TYPE_LARGE_INTEGER = 102;
    public static final int VIEW_TYPE_LARGE_STRING = 103;
    public static final int VIEW_TYPE_MIDDLE_BOOLEAN = 200;
    public static final int VIEW_TYPE_MIDDLE_COMMON = 201;
    public static final int VIEW_TYPE_SMALL_COMMON = 300;

    /**
     * Changes the caller later makes to the same list show up only after another notify, because
     * every callback reads the list directly. notifyDataSetChanged rebinds all visible rows, with
     * no per-item animation.
     */
    public void setItems(List<DefaultPanelItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // items is read without a null check; this relies on RecyclerView asking only for
        // positions below getItemCount.
        DefaultPanelItemBean defaultPanelItemBean = items.get(position);
        String type = defaultPanelItemBean.getSchemaType();
        // Size flags are tested large first, then middle, then small, so a bean with more than one
        // flag takes the first match. Example: a large integer bean gives 102, a middle integer
        // bean gives 201, a small boolean bean gives 300.
        if (defaultPanelItemBean.isLargeItem()) {
            if (SchemaTypeUtil.isIntegerType(type)) {
                return VIEW_TYPE_LARGE_INTEGER;
            } else if (SchemaTypeUtil.isEnumType(type)) {
                return VIEW_TYPE_LARGE_ENUM;
            } else if (SchemaTypeUtil.isBooleanType(type)) {
                return VIEW_TYPE_LARGE_BOOLEAN;
            } else if (SchemaTypeUtil.isStringType(type)) {
                return VIEW_TYPE_LARGE_STRING;
            }
        } else if (defaultPanelItemBean.isMiddleItem()) {
            if (SchemaTypeUtil.isBooleanType(type)) {
                return VIEW_TYPE_MIDDLE_BOOLEAN;
            }
            return VIEW_TYPE_MIDDLE_COMMON;
        } else if (defaultPanelItemBean.isSmallItem()) {
            return VIEW_TYPE_SMALL_COMMON;
        }

        // Reached by a large bean whose schema type matches none of the four checks and by a bean
        // with no size flag; both become middle rows, boolean ones with the boolean layout.
        if (SchemaTypeUtil.isBooleanType(type)) {
            return VIEW_TYPE_MIDDLE_BOOLEAN;
        }
        return VIEW_TYPE_MIDDLE_COMMON;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.i(TAG, "viewType = " + holder.getItemViewType()
                + " element = " + items.get(position).getElement()
                + " schemaType = " + items.get(position).getSchemaType() + " position = " + position);
        DefaultPanelItemBean beanPairValue = items.get(position);
        // Uses the code the holder was created with, so each cast below matches the holder class
        // onCreateViewHolder built for that same code.
        int type = holder.getItemViewType();
        switch (type) {
            case VIEW_TYPE_LARGE_BOOLEAN:
                DefaultPanelLargeBooleanViewHolder booleanHolder = (DefaultPanelLargeBooleanViewHolder) holder;
                booleanHolder.item.setData(beanPairValue);
                break;
            case VIEW_TYPE_LARGE_ENUM:
                DefaultPanelLargeEnumViewHolder enumViewHolder = (DefaultPanelLargeEnumViewHolder) holder;
                enumViewHolder.item.setData(beanPairValue);
                break;
            case VIEW_TYPE_LARGE_INTEGER:
                DefaultPanelLargeIntegerViewHolder integerViewHolder = (DefaultPanelLargeIntegerViewHolder) holder;
                integerViewHolder.item.setData(beanPairValue);
                break;
            case VIEW_TYPE_LARGE_STRING:
                DefaultPanelLargeStringViewHolder stringViewHolder = (DefaultPanelLargeStringViewHolder) holder;
                stringViewHolder.item.setData(beanPairValue);
                break;
            case VIEW_TYPE_MIDDLE_BOOLEAN:
                DefaultPanelMiddleBooleanViewHolder middleBooleanViewHolder = (DefaultPanelMiddleBooleanViewHolder) holder;
                middleBooleanViewHolder.item.setData(beanPairValue);
                break;
            case VIEW_TYPE_MIDDLE_COMMON:
                DefaultPanelMiddleCommonViewHolder middleCommonViewHolder = (DefaultPanelMiddleCommonViewHolder) holder;
                middleCommonViewHolder.item.setData(beanPairValue);
                break;
            case VIEW_TYPE_SMALL_COMMON:
                DefaultPanelSmallCommonViewHolder smallCommonViewHolder = (DefaultPanelSmallCommonViewHolder) holder;
                smallCommonViewHolder.item.setData(beanPairValue);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout's root view must be the item class it is cast to here, or the cast throws
        // ClassCastException. attachToRoot is false so RecyclerView attaches the view itself while
        // the parent's layout params still apply.
        switch (viewType) {
            case VIEW_TYPE_LARGE_BOOLEAN:
                DefaultPanelLargeBooleanItem booleanItem = (DefaultPanelLargeBooleanItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_large_boolean, parent, false);
                return new DefaultPanelLargeBooleanViewHolder(booleanItem);
            case VIEW_TYPE_LARGE_ENUM:
                DefaultPanelLargeEnumItem enumItem = (DefaultPanelLargeEnumItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_large_enum, parent, false);
                return new DefaultPanelLargeEnumViewHolder(enumItem);
            case VIEW_TYPE_LARGE_INTEGER:
                DefaultPanelLargeIntegerItem integerItem = (DefaultPanelLargeIntegerItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_large_integer, parent, false);
                return new DefaultPanelLargeIntegerViewHolder(integerItem);
            case VIEW_TYPE_LARGE_STRING:
                DefaultPanelLargeStringItem stringItem = (DefaultPanelLargeStringItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_large_string, parent, false);
                return new DefaultPanelLargeStringViewHolder(stringItem);
            case VIEW_TYPE_MIDDLE_BOOLEAN:
                DefaultPanelMiddleBooleanItem middleBooleanItem = (DefaultPanelMiddleBooleanItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_middle_boolean, parent, false);
                return new DefaultPanelMiddleBooleanViewHolder(middleBooleanItem);
            case VIEW_TYPE_MIDDLE_COMMON:
                DefaultPanelMiddleCommonItem middleCommonItem = (DefaultPanelMiddleCommonItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_middle_common, parent, false);
                return new DefaultPanelMiddleCommonViewHolder(middleCommonItem);
            case VIEW_TYPE_SMALL_COMMON:
                return new DefaultPanelSmallCommonViewHolder((DefaultPanelSmallCommonItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_small_common, parent, false));
            // An unknown code gets a middle common row instead of an exception; getItemViewType
            // itself returns only the seven codes above.
            default:
                return new DefaultPanelMiddleCommonViewHolder((DefaultPanelMiddleCommonItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_standard_panel_layout_item_middle_common, parent, false));
        }
    }
}
