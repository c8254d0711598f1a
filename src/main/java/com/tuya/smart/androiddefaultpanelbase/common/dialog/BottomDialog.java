/*
 * A bottom sheet that lets the user pick one entry, either from a tappable list or from a wheel
 * picker, and reports the choice through a single listener callback. Every setting comes in
 * through the constructor and is read only while the view is built. onCreateView inflates the
 * layout and starts the slide-up animation, onStart pins the window to the bottom at full width,
 * and onViewCreated fills in the title and cancel button and then shows either the list or the
 * picker. Cancel, a list pick, a confirm and an unclaimed tap all leave through slideDown.
 */
package com.tuya.smart.androiddefaultpanelbase.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.androiddefaultpanelbase.R;
import com.tuya.smart.androiddefaultpanelbase.common.utils.AnimationUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends DialogFragment {

    /**
     * Size in sp for the wheel rows and the centre input text; spToPixels converts it wherever an
     * API wants pixels.
     */
    private static final float NUMBER_PICKER_TEXT_SIZE = 30;

    /**
     * 是否展示数字选择器
     */
    private boolean isNumberPicker = false;

    /**
     * 最小值，数字选择器使用
     */
    private int minValue = 0;

    /**
     * 最大值，数字选择器使用
     */
    private int maxValue = 0;

    /**
     * 数字选择器的单位
     */
    private String unit = null;

    /**
     * 根布局
     */
    private View rootView = null;

    /**
     * 对话框内容列表
     */
    private RecyclerView rvContent = null;

    /**
     * 当前对话框列表的选中位置
     */
    private int checkedPosition;

    /**
     * 对话框内容数据列表
     */
    private List<Object> data;

    /**
     * 对话框顶部显示的标题
     */
    private String title;

    /**
     * 对话框的监听对象
     */
    private BottomDialogListener listener;

    /**
     * Used by the fragment manager when it recreates the sheet, for example after rotation: the
     * sheet comes back empty and without a listener, so only cancel acts.
     */
    public BottomDialog() {
        this(new ArrayList<>(), 0, null, null);
    }

    /**
     * Builds a list sheet: the picker flag stays false, so onViewCreated shows the RecyclerView.
     */
    public BottomDialog(List<Object> data, int checkedPosition, String title, BottomDialogListener listener) {
        this(data, checkedPosition, title, listener, false, 0, 0, null);
    }

    /**
     * In picker mode, data gives the wheel labels through toString, and checkedPosition is the
     * wheel's starting value. NumberPicker finds a label by value minus minValue, so data needs at
     * least maxValue minus minValue plus one entries. Example: data ["10","20","30"] with min 0,
     * max 2 and checked 1 opens the wheel on "20".
     */
    public BottomDialog(List<Object> data, int checkedPosition, String title, BottomDialogListener listener, boolean isNumberPicker, int minValue, int maxValue, String unit) {
        this.data = data;
        this.checkedPosition = checkedPosition;
        this.title = title;
        this.listener = listener;
        this.isNumberPicker = isNumberPicker;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the inflated view becomes the dialog's
        // content, so no system title bar appears above the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.tuya_standard_panel_bottom_dialog_layout, container, false);
        // 从下往上滑出动画
        AnimationUtil.slideToUp(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup waits for onStart because the dialog window exists by then. The transparent
        // background replaces the default dialog frame colour, and bottom gravity with
        // MATCH_PARENT width docks the sheet along the bottom edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        View contentView = window.getDecorView();
        // Zero padding on the decor view removes the window's default inset. The touch listener
        // then sees only touches that no child view consumed; see handleTouch.
        contentView.setPadding(0, 0, 0, 0);
        contentView.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        // A null title, as after recreation through the no-argument constructor, leaves the title
        // blank.
        tvTitle.setText(title);

        AppCompatTextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText(R.string.tuya_standard_panel_cancel);
        tvCancel.setOnClickListener(v -> this.onCancelClick(v));

        // Only one of the two content views is made visible; the other keeps the visibility the
        // layout gives it.
        if (!isNumberPicker) {
            showRecyclerView(view);
        } else {
            showNumberPicker(view);
        }
    }

    /**
     * 展示 Number Picker
     *
     * @param view 对话框
     */
    private void showNumberPicker(View view) {
        NumberPicker numberPicker = view.findViewById(R.id.npContent);
        AppCompatTextView tvTip = view.findViewById(R.id.tvTip);
        LinearLayout npContainer = view.findViewById(R.id.npContainer);
        AppCompatTextView tvUnit = view.findViewById(R.id.tvUnit);
        View bottomLine = view.findViewById(R.id.bottomLine);
        AppCompatTextView tvConfirm = view.findViewById(R.id.tvConfirm);
        // Picker mode reveals the picker container, tip, bottom line and confirm button, none of
        // which the list mode touches.
        npContainer.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvUnit.setText(unit);

        List<String> displayValues = new ArrayList<>();
        // data and each of its entries must be non-null here, since every entry's toString becomes
        // a wheel label.
        for (Object obj : data) {
            displayValues.add(obj.toString());
        }
        numberPicker.setDisplayedValues(displayValues.toArray(new String[displayValues.size()]));
        // Wrapping is off, so the wheel stops at the first and last label. setValue runs last so
        // the start value is checked against the final range; NumberPicker clamps an out-of-range
        // value to the nearer end.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(checkedPosition);
        // Android Q 起直接设置字体大小与分隔线高度，低版本通过反射修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the picker has public setters. setTextSize takes pixels, so 30 sp is
            // converted first, and the divider height is 1 px.
            numberPicker.setTextSize(spToPixels(NUMBER_PICKER_TEXT_SIZE));
            numberPicker.setSelectionDividerHeight(1);
            changeInputType(numberPicker);
        } else {
            // Older releases lack those setters, so the private paint and divider fields are
            // changed by reflection instead.
            changeTextSize(numberPicker, getContext(), NUMBER_PICKER_TEXT_SIZE);
            changeDivider(numberPicker);
        }
        // The picker is captured in the click listener so the confirm handler can read its value
        // and shown text at click time.
        tvConfirm.setOnClickListener(v -> this.onConfirmClick(numberPicker, v));
    }

    /**
     * 展示 RecyclerView
     *
     * @param view 对话框
     */
    private void showRecyclerView(View view) {
        rvContent = view.findViewById(R.id.rvContent);
        rvContent.setVisibility(View.VISIBLE);
        // 加入分隔线
        rvContent.setHasFixedSize(true);
        // Rows are stacked vertically, with a divider drawable from resources drawn between them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable mDivider = getContext().getResources().getDrawable(R.drawable.tuya_standard_panel_dialog_recyclerview_divider);
        dividerItemDecoration.setDrawable(mDivider);
        rvContent.addItemDecoration(dividerItemDecoration);
        // A row tap goes from the adapter to onItemClick here, which forwards it to the sheet's
        // listener. checkedPosition only decides which row shows the check mark at bind time.
        BottomDialogItemAdapter adapter = new BottomDialogItemAdapter(data, (position, item) -> this.onItemClick(position, item), checkedPosition);
        rvContent.setAdapter(adapter);
    }

    /**
     * 处理触摸事件
     *
     * @param view  对话框
     * @param event 触摸事件
     * @return 始终返回 true，以接收后续触摸事件
     */
    private boolean handleTouch(View view, MotionEvent event) {
        // Because the DOWN was claimed, the matching UP arrives here, and any UP that no child
        // consumed, such as a press on an empty part of the sheet, closes the sheet. MOVE and
        // other actions fall through and are consumed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 接收到 DOWN 事件需要返回 true，需要接收到之后的 MOVE、COMPLETE
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 关掉 dialog
                this.slideDown();
                break;
            }
        }
        return true;
    }

    /**
     * 向下滑出关闭对话框
     */
    private void slideDown() {
        // Dismissal is left to the callback handed to the animation helper rather than being
        // called directly here.
        AnimationUtil.slideToDown(rootView, () -> BottomDialog.this.dismiss());
    }

    /**
     * 点击了取消按钮
     *
     * @param view 按钮
     */
    private void onCancelClick(View view) {
        this.slideDown();
    }

    /**
     * 点击了列表某一项
     *
     * @param position 点击的项的位置
     * @param item     该项的数据
     */
    private void onItemClick(int position, Object item) {
        // With no listener, as after recreation, a tap does nothing and the sheet stays open. With
        // one, the listener runs before the sheet starts to slide away. The item is whatever the
        // adapter passes, and its click handler passes null.
        if (listener != null) {
            listener.onClick(position, item);
            this.slideDown();
        }
    }

    /**
     * 点击了确定按钮
     *
     * @param view 按钮
     */
    private void onConfirmClick(NumberPicker numberPicker, View view) {
        if (listener != null) {
            // value is the wheel's raw integer, and the second argument is parsed from the text
            // shown in the input. Example: labels ["10","20","30"] with min 0 and the wheel on 1
            // gives onClick(1, 20).
            int value = numberPicker.getValue();
            Object displayedValue = getCurrentDisplayValue(numberPicker);
            // 返回选中值和与之对应的展示值
            listener.onClick(value, displayedValue);
            this.slideDown();
        }
    }

    /**
     * 修改 NumberPicker 的文本大小，单位 sp
     */
    private void changeTextSize(NumberPicker numberPicker, Context context, float textSize) {
        try {
            // mSelectorWheelPaint is the picker's private paint for the wheel rows and is sized in
            // pixels, while the EditText child below is sized in sp, so both end up at the same
            // size.
            Field mSelectorWheelPaint = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
            mSelectorWheelPaint.setAccessible(true);
            ((Paint) mSelectorWheelPaint.get(numberPicker)).setTextSize(spToPixels(textSize));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // If the field is missing on a platform build, the wheel keeps its default size and
            // only the input child is resized.
            e.printStackTrace();
        }
        // The EditText child is the picker's centre input; it also becomes numeric and
        // single-line.
        int childCount = numberPicker.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setMaxLines(1);
            }
        }
        // Redraws the picker so the new paint size is used right away.
        numberPicker.invalidate();
    }

    private float spToPixels(float sp) {
        // Example: at a scaled density of 3, 30 sp becomes 90 px. The fragment must be attached,
        // because getContext() supplies the display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 修改 NumberPicker 分隔线样式
     */
    private void changeDivider(NumberPicker numberPicker) {
        try {
            // Declared fields of the picker's runtime class are matched by name, so a field that
            // is absent is just never matched. The selection divider becomes a flat resource
            // colour, 1 px high.
            Field[] pickerFields = numberPicker.getClass().getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    pf.set(numberPicker, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.tuya_standard_panel_divider)));
                } else if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    pf.set(numberPicker, 1);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 NumberPicker 的输入框设为数字类型、单行
     *
     * @param numberPicker 选择器
     */
    private void changeInputType(NumberPicker numberPicker) {
        // The same child loop as changeTextSize without the resizing, used from API 29 where
        // setTextSize already sizes the text.
        int childCount = numberPicker.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setMaxLines(1);
            }
        }
        numberPicker.invalidate();
    }

    /**
     * 获取输入框的当前值
     *
     * @param numberPicker 选择器
     * @return 显示在输入框中的当前值
     */
    private Object getCurrentDisplayValue(NumberPicker numberPicker) {
        try {
            // Reads the private mInputText EditText, which shows the current label. Empty text is
            // returned as the empty String, and any other text is parsed as an int, e.g. "20"
            // gives Integer 20. A label such as "20%" makes parseInt throw, the catch swallows it,
            // and the result is null, as it is when the field cannot be read.
            Field mInputTextField = numberPicker.getClass().getDeclaredField("mInputText");
            mInputTextField.setAccessible(true);
            Object mInputText = mInputTextField.get(numberPicker);
            if (mInputText instanceof EditText) {
                String str = ((EditText)mInputText).getText().toString();
                if (str.isEmpty()) {
                    return str;
                } else {
                    return Integer.parseInt(str);
                }
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Takes effect only before the view is created, since checkedPosition is read once, when the
     * list or picker is built.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

}
