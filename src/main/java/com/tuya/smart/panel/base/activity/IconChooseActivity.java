/*
 * Shows each offered icon by its name, or by its URL when the name is null. A tap returns that
 * icon's URL under "url" with result code RESULT_ICON_CHOSEN and finishes the screen.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the icons a product offers (extra "data_intent"); choosing one returns its "url" with
 * result code 8.
 */
public class IconChooseActivity extends Activity {
    public static final int RESULT_ICON_CHOSEN = 8;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("data_intent");
        // Any extra that is not a List, including a missing one, gives an empty list instead of a
        // failed cast.
        final List<ProductImageBean> icons = extra instanceof List ? (List<ProductImageBean>) extra : new ArrayList<ProductImageBean>();
        List<String> names = new ArrayList<>();
        for (ProductImageBean bean : icons) {
            // Names keep the order of icons, so a tapped position indexes icons directly.
            names.add(bean.getName() != null ? bean.getName() : bean.getUrl());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("url", icons.get(position).getUrl());
            setResult(RESULT_ICON_CHOSEN, data);
            finish();
        });
        setContentView(list);
    }
}
