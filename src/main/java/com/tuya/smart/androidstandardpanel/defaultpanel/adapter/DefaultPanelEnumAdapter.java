/*
 * Shows the enum options of one data point as tappable texts and reports taps. setData supplies
 * the options, the selected value and an i18n key. Each row shows its label, and when its raw
 * value equals the selected one it gets a theme-coloured rounded background with white text
 * instead of the stroked default. A tap passes the raw option to the CommandListener. The adapter
 * never changes the selection itself, so the highlight moves only when setData is called again.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelThemeUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.LogUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.SizeUtils;
import com.tuya.smart.androidstandardpanel.R;

import java.util.List;

public class DefaultPanelEnumAdapter extends RecyclerView.Adapter<DefaultPanelEnumAdapter.EnumViewHolder> {

    public static final String TAG = "DefaultPanelEnumAdapter";
    public List<String> options = null;
    public Context context;
    public CommandListener commandListener;
    public String selectedValue;
    public String i18nKey;
    public Drawable normalBackground;
    public ShapeDrawable selectedBackground;

    /**
     * Both backgrounds are built once here, and the same two drawable instances are set on every
     * row; the theme colour is therefore read only when the adapter is created.
     */
    public DefaultPanelEnumAdapter(Context context) {
        this.context = context;
        normalBackground = context.getResources().getDrawable(R.drawable.tuya_standard_panel_bg_stoken_corner);
        selectedBackground = createSelectedBackground();
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    public void setCommandListener(CommandListener commandListener) {
        this.commandListener = commandListener;
    }

    public static class EnumViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView valueView;

        public EnumViewHolder(@NonNull View itemView) {
            super(itemView);

            valueView = itemView.findViewById(R.id.tvValue);
        }
    }

    @NonNull
    @Override
    public EnumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_stanard_panel_layout_item_enum_grid, parent, false);
        return new EnumViewHolder(view);
    }

    private ShapeDrawable createSelectedBackground() {
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
        // corner gets the same 25dp radius. A null inner rectangle makes it a filled rounded
        // rectangle.
        float secondRadii = SizeUtils.dp2px(25);
        float outerRadii[] = new float[]{
                secondRadii, secondRadii, secondRadii, secondRadii, secondRadii, secondRadii, secondRadii, secondRadii
        };

        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(DefaultPanelThemeUtil.getInstance().getThemeColor());

        return shapeDrawable;
    }

    @Override
    public void onBindViewHolder(@NonNull EnumViewHolder holder, int position) {
        LogUtil.i(TAG, holder.valueView.getHeight() + " height");
        String value = options.get(position);
        holder.valueView.setText(DefaultPanelI18NUtil.getInstance().getI18nValue(i18nKey, value, value));
        // The option is on the left of equals, so a null selectedValue simply leaves every row
        // unhighlighted.
        if (value.equals(selectedValue)) {
            holder.valueView.setBackground(selectedBackground);
            holder.valueView.setTextColor(context.getResources().getColor(R.color.tuya_standard_panel_white));
        } else {
            holder.valueView.setBackground(normalBackground);
            holder.valueView.setTextColor(context.getResources().getColor(R.color.tuya_standard_panel_3d3d3d));
        }

        // The listener is replaced on every bind and captures this position's value, so a recycled
        // holder never sends the option it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commandListener != null) {
                    commandListener.sendCommand(value);
                }
            }
        });

    }

    public void setData(List<String> range, String value, String i18nKey) {
        this.selectedValue = value;
        this.options = range;
        this.i18nKey = i18nKey;
        notifyDataSetChanged();
    }

    public interface CommandListener {
        void sendCommand(String command);
    }
}
