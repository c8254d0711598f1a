/*
 * Shows the current home's rooms as a single-choice list and moves the device or group into the
 * tapped room through the SDK. Rooms are added to mRooms in the same order as their names go to
 * the adapter, so a list position indexes both. On success the screen sets RESULT_OK and finishes;
 * on error it shows the SDK's message in a toast and stays open for another try.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the room of a device (extra "intent_action_deviceid") or group ("intent_action_groupid")
 * among the current home's rooms; the current room ("intent_action_roomid") is checked. Moving it
 * ends the screen with RESULT_OK.
 */
public class ConfigPositionActivity extends Activity {

    /**
     * Rooms in list order: the ListView row at position i is the room mRooms.get(i).
     */
    private final List<RoomBean> mRooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String devId = getIntent().getStringExtra("intent_action_deviceid");
        // Defaults to -1 when the extra is absent, and is only used when no device id was passed.
        final long groupId = getIntent().getLongExtra("intent_action_groupid", -1L);
        // Defaults to 0, so without this extra a row is checked only if some room has id 0.
        long roomId = getIntent().getLongExtra("intent_action_roomid", 0L);

        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // With no family service or no home bean, the list is simply empty.
        HomeBean home = familyService != null ? TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId()) : null;
        List<String> names = new ArrayList<>();
        if (home != null && home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                mRooms.add(room);
                names.add(room.getName());
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < mRooms.size(); i++) {
            if (mRooms.get(i).getRoomId() == roomId) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            IResultCallback callback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Toast.makeText(ConfigPositionActivity.this, error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    setResult(RESULT_OK);
                    finish();
                }
            };
            long target = mRooms.get(position).getRoomId();
            // A device id takes precedence, so the group branch runs only when the device extra is
            // missing.
            if (devId != null) {
                TuyaHomeSdk.newRoomInstance(target).addDevice(devId, callback);
            } else {
                TuyaHomeSdk.newRoomInstance(target).addGroup(groupId, callback);
            }
        });
        setContentView(list);
    }
}
