package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

/** Base of the presenters of the timer editor's option screens (one choice, returned on going back). */
public abstract class AlarmOptionPresenter extends BasePresenter {
    protected final Activity mOptionActivity;

    public AlarmOptionPresenter(Activity activity) {
        super(activity);
        mOptionActivity = activity;
    }

    /**
     * Fills the adapter with this screen's options and the checked row.
     */
    public abstract void updateAdapter(AlarmOptionAdapter adapter);

    public abstract void onItemClick(View v, int position);

    /**
     * Called when the user leaves; the choice is handed back here.
     */
    public abstract void goBack();

    public abstract void initOption(String intentExtra);

    public abstract void initTitle(Toolbar toolbar);
}
