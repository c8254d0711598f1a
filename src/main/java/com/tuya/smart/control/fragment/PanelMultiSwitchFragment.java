/*
 * Builds one picker page as a centred TextView that shows a switch's name with its picture above
 * it. newInstance stores the drawable resource id and the name in the arguments, and onCreateView
 * reads them back; without arguments the page is an empty centred text view.
 */
package com.tuya.smart.control.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** One page of the switch picker: the switch's picture and its name. */
public class PanelMultiSwitchFragment extends Fragment {
    private static final String ARG_DRAWABLE = "drawable";
    private static final String ARG_NAME = "name";

    public static PanelMultiSwitchFragment newInstance(int drawableRes, String name) {
        PanelMultiSwitchFragment fragment = new PanelMultiSwitchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, drawableRes);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            view.setText(args.getString(ARG_NAME));
            // Only the top slot gets a drawable; a resource id of 0, the default when the key is
            // absent, sets no drawable there.
            view.setCompoundDrawablesWithIntrinsicBounds(0, args.getInt(ARG_DRAWABLE), 0, 0);
        }
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
