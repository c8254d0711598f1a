/*
 * Bottom sheet for editing an integer data point. The item's property gives min, max and step, and
 * its current value fills the text field. The add and subtract buttons move the value by one step,
 * a TextWatcher clamps typed text to the range and refreshes which buttons show, and confirm
 * checks the value against min and step before handing it to the listener. Cancel and confirm both
 * close the sheet through the slide-down animation, whose callback dismisses the fragment.
 */
package com.tuya.smart.androidstandardpanel.defaultpanel.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.AnimationUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.LogUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.ToastUtil;
import com.tuya.smart.androiddefaultpanelbase.util.PropertyUtils;
import com.tuya.smart.androidstandardpanel.R;

public class ValueBottomDialog extends DialogFragment {
    public final static String TAG = "ValueBottomDialog";

    public View rootView = null;
    public String mTitle;
    public AppCompatImageButton mIvAdd;
    public AppCompatImageButton mIvSub;
    public AppCompatEditText mEtNum;
    public AppCompatTextView mTvConfirm;
    public int mValueSchemaBeanMin;
    public int mValueSchemaBeanMax;
    public int mValueSchemaBeanStep;
    public String mValue;
    public DefaultPanelItemBean defaultPanelItemBean;
    public ValueBottomDialogListener mValueBottomDialogListener;

    /**
     * Used by the fragment manager when it recreates the sheet, for example after rotation: the
     * sheet comes back with an empty item and without a listener, so only cancel acts.
     */
    public ValueBottomDialog() {
        this(null, new DefaultPanelItemBean(), null);
    }

    public ValueBottomDialog(String title, DefaultPanelItemBean defaultPanelItemBean, ValueBottomDialogListener valueBottomDialogListener) {
        mTitle = title;
        this.defaultPanelItemBean = defaultPanelItemBean;
        this.mValueBottomDialogListener = valueBottomDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.tuya_standard_panel_layout_value_bottom_dialog, container, false);
        AnimationUtil.slideToUp(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, where the dialog's window exists: the sheet sits at the bottom at full
        // width, and the zeroed decor padding and transparent decor background leave only the
        // inflated layout visible.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText(R.string.tuya_standard_panel_cancel);
        tvCancel.setOnClickListener(this::onCancel);
        // initView must run first, since it finds the field and buttons and loads the bounds and
        // starting value that initData and initListener read.
        initView(view);
        initData();
        initListener();
    }

    private void onCancel(View view) {
        slideDown();
    }

    private void initData() {
        // Caps input at the digit count of max, e.g. max 100 allows three characters. The
        // TextWatcher is attached only after this setText, so the starting value is shown without
        // clamping.
        int length = String.valueOf(mValueSchemaBeanMax).length();
        mEtNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        mEtNum.setText(mValue);
        setChangeButtonState();
    }

    private void initListener() {
        mIvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step buttons raise the result to min themselves. The new text then goes
                // through the TextWatcher, which clamps it to max.
                int SUBValue = getCurrentValue() - mValueSchemaBeanStep;
                setNumValue(String.valueOf(Math.max(SUBValue, mValueSchemaBeanMin)));
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: max 100, step 5, value 98 gives 103, which the watcher then replaces
                // with 100. An empty or unreadable field counts as 0 here.
                int ADDValue = getCurrentValue() + mValueSchemaBeanStep;
                setNumValue(String.valueOf(Math.max(ADDValue, mValueSchemaBeanMin)));
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mValueBottomDialogListener != null) {
                    // When the text is not a number, getCurrentObjectValue is null, both checks
                    // are skipped and the listener receives null.
                    if (getCurrentObjectValue() != null && getCurrentValue() < mValueSchemaBeanMin) {
                        setNumValue(mValueSchemaBeanMin);
                    }
                    // The step test is on the raw value, not its distance from min: with step 5,
                    // 12 leaves remainder 2, so a toast shows and the sheet closes without calling
                    // the listener, while 15 is sent.
                    if (getCurrentObjectValue() != null && Integer.parseInt(getCurrentObjectValue().toString()) % mValueSchemaBeanStep != 0) {
                        ToastUtil.showCommonToast(getActivity(), getString(R.string.tuya_standard_panel_invalid_dp));
                        slideDown();
                        return;
                    }
                    mValueBottomDialogListener.onClick(getCurrentObjectValue());
                    slideDown();
                }
            }
        });
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text and a lone minus sign are skipped so the user can clear the field or
                // begin a negative number without parseInt failing.
                if (TextUtils.isEmpty(charSequence) || "-".equals(charSequence.toString())) {

                } else {
                    // setNumValue changes the text from inside this callback, so the watcher runs
                    // once more on the clamped value.
                    if (Integer.parseInt(charSequence.toString()) > mValueSchemaBeanMax) {
                        setNumValue(mValueSchemaBeanMax);
                    } else if (Integer.parseInt(charSequence.toString()) < mValueSchemaBeanMin
                            && (mValueSchemaBeanMin <= 0 || charSequence.length() >= String.valueOf(mValueSchemaBeanMax).length())) {
                        // Below min is clamped at once when min is zero or negative, otherwise
                        // only when the text is as long as max, so partial input can still grow.
                        // Example: min 10, max 100: typing 5 stays, 50 is kept, 005 becomes 10.
                        setNumValue(mValueSchemaBeanMin);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.d(TAG, "afterTextChanged: s=" + editable.toString());
                // Runs after every change, typed or set by code, so the buttons always follow the
                // current text.
                setChangeButtonState();
            }
        });
    }

    private void initView(View view) {
        mIvAdd = view.findViewById(R.id.iv_add);
        mIvSub = view.findViewById(R.id.iv_sub);
        mEtNum = view.findViewById(R.id.et_num);
        mTvConfirm = view.findViewById(R.id.tvConfirm);
        mTvConfirm.setVisibility(View.VISIBLE);
        // PropertyUtils turns the item's property into the numeric bounds. The value becomes text
        // through string concatenation, and text that later fails to parse counts as 0 or null
        // depending on the getter.
        PanelValueBean valueSchemaBean = PropertyUtils.toPanelValue(defaultPanelItemBean.getProperty());
        mValueSchemaBeanMin = valueSchemaBean.getMin();
        mValueSchemaBeanMax = valueSchemaBean.getMax();
        mValueSchemaBeanStep = valueSchemaBean.getStep();
        mValue = defaultPanelItemBean.getDps() + "";
        LogUtil.d(TAG, "initView: mValueSchemaBeanMin=" + mValueSchemaBeanMin);
        LogUtil.d(TAG, "initView: mValueSchemaBeanMax=" + mValueSchemaBeanMax);
        LogUtil.d(TAG, "initView: mValueSchemaBeanStep=" + mValueSchemaBeanStep);
    }


    private void setChangeButtonState() {
        // Max is tested first, so when min equals max only the add button hides. INVISIBLE keeps
        // each button's space, so the field does not shift.
        if (getCurrentValue() >= mValueSchemaBeanMax) {
            mIvAdd.setVisibility(View.INVISIBLE);
            mIvSub.setVisibility(View.VISIBLE);
        } else if (getCurrentValue() <= mValueSchemaBeanMin) {
            mIvSub.setVisibility(View.INVISIBLE);
            mIvAdd.setVisibility(View.VISIBLE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
            mIvSub.setVisibility(View.VISIBLE);
        }
    }

    private void setNumValue(int number) {
        setNumValue(String.valueOf(number));
    }

    private void setNumValue(String number) {
        mEtNum.setText(number);
        // Puts the cursor after the new text so further typing appends rather than inserting at
        // the old position.
        mEtNum.setSelection(mEtNum.getText().length());
    }


    private void slideDown() {
        // dismiss runs only when AnimationUtil calls back, so the sheet stays on screen while it
        // slides out.
        AnimationUtil.slideToDown(rootView, () -> ValueBottomDialog.this.dismiss());
    }

    /**
     * Returns null for text that is not an integer, so an empty field is told apart from a real 0;
     * getCurrentValue below returns 0 instead.
     */
    public Object getCurrentObjectValue() {
        try {
            return Integer.parseInt(mEtNum.getText().toString());
        } catch (Exception e) {
            return null;
        }
    }

    public int getCurrentValue() {
        try {
            return Integer.parseInt(mEtNum.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public interface ValueBottomDialogListener {
        public void onClick(Object value);
    }
}
