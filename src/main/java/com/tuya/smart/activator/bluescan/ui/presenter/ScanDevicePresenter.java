/*
 * Gates device scanning on Bluetooth LE support, an enabled adapter, the fine location permission
 * and an enabled GPS provider. It also runs two one-shot timers that tell the view when no device
 * has been found. The constructor registers a receiver for adapter state changes that reports the
 * adapter turning off; destory unregisters it and cancels both timers. Each timer stores its
 * Disposable on subscription so that stopFindDeviceTimeout can cancel it before it fires.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.BLEUtil;
import com.syteno.stencil.helper.PermissionHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanDevicePresenter {
    private static final String TAG = "ScanDevicePresenter";
    /**
     * 60000 ms, that is 60 seconds, used by startFindDeviceTimeout.
     */
    public static final int NO_FIND_DEVICE_DELAY_TIME_TIMEOUT = 60000;
    /**
     * 5000 ms, that is 5 seconds, used by startFindDeviceTimeout5s.
     */
    public static final int NO_FIND_DEVICE_DELAY_TIME_BOTTOM_VIEW = 5000;
    /**
     * Request codes passed to checkPermission2 and BLEUtil.checkBLEEnabled respectively.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 222;
    public static final int REQUEST_OPEN_BLE = 1234;
    private IScanDeviceView mView;
    private Disposable disposable5s;
    private Disposable disposable2min;
    private BroadcastReceiver mStatusReceive;
    private Activity mActivity;
    private PermissionHelper checkPermission;

    public ScanDevicePresenter(IScanDeviceView iScanDeviceView, Activity activity) {
        this.mView = iScanDeviceView;
        this.mActivity = activity;
        checkPermission = new PermissionHelper(activity);
        // Registered as soon as the presenter exists; destory must be called once to unregister
        // it.
        activity.registerReceiver(getReceiver(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }


    /**
     * Creates the receiver lazily and then reuses it, so destory unregisters the same instance
     * that was registered here.
     */
    private BroadcastReceiver getReceiver() {
        if (mStatusReceive == null) {
            mStatusReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction() != null) {
                        String action = intent.getAction();
                        switch (action) {
                            case BluetoothAdapter.ACTION_STATE_CHANGED:
                                // The key is the adapter's standard state extra; the default 0
                                // never equals STATE_OFF, so an intent without it is only logged.
                                // Only the off state reaches the view; other states are just
                                // logged.
                                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0x0);
                                L.d(TAG, "bluetooth state change:" + intExtra);
                                if (intExtra == BluetoothAdapter.STATE_OFF) {
                                    mView.bluetoothClose();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
            };
        }
        return mStatusReceive;
    }


    /**
     * The checks run in order, and a false from any of them ends the call without scanning;
     * nothing here retries, so scanning only begins on a later call once every check passes.
     */
    public void checkPermission() {
        if (PermissionUtil.isBleSupported(mActivity)) {
            if (BLEUtil.checkBLEEnabled(mActivity, REQUEST_OPEN_BLE)) {
                if (checkPermission.checkPermission2(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
                    LocationManager locationManager
                            = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                    // A missing location service is treated the same as GPS being off. Cancel
                    // finishes the activity; confirm opens the location settings screen for a
                    // result.
                    if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mActivity,
                                mActivity.getString(R.string.ty_simple_confirm_title),
                                mActivity.getString(R.string.bleconfig_open_gps_tip),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onCancelClick() {
                                        mActivity.finish();
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        mActivity.startActivityForResult(intent, 2020);
                                    }
                                });


                    } else {
                        mView.startScan();

                    }

                }
            }
        }
    }



    /**
     * Unregisters the receiver from the constructor and cancels any pending timer; it is meant to
     * be called once.
     */
    public void destory() {
        mActivity.unregisterReceiver(mStatusReceive);
        stopFindDeviceTimeout();
    }


    /**
     * True only when a target category exists with two or more link mode types: [a, b] gives true,
     * while null, [] or [a] give false.
     */
    public boolean hasMutiLinkModes() {
        List<Integer> linkModeTypes = ActivatorContext.INSTANCE.getTargetActivatorCategory() != null ? ActivatorContext.INSTANCE.getTargetActivatorCategory().getLinkModeTypes() : null;

        return linkModeTypes != null && !linkModeTypes.isEmpty() && linkModeTypes.size() != 1;

    }

    /**
     * Emits once after 60 seconds on the main thread, then shows the no-device view. Calling it
     * again overwrites disposable2min, so stopFindDeviceTimeout can cancel only the latest timer.
     */
    public void startFindDeviceTimeout() {
        Observable.timer(NO_FIND_DEVICE_DELAY_TIME_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        disposable2min.dispose();
                        mView.showNoDeviceFind();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable2min = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Works the same way as the 60-second timer but fires after 5 seconds and uses disposable5s
     * and the 5-second view callback.
     */
    public void startFindDeviceTimeout5s() {
        Observable.timer(NO_FIND_DEVICE_DELAY_TIME_BOTTOM_VIEW, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable5s = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        disposable5s.dispose();
                        mView.showNoDeviceFind5s();
                    }
                });
    }

    /**
     * Disposes only the timers still pending; the null checks cover a timer that was never
     * started, so it can be called repeatedly.
     */
    public void stopFindDeviceTimeout() {
        if (disposable5s != null && !disposable5s.isDisposed()) {
            disposable5s.dispose();
        }
        if (disposable2min != null && !disposable2min.isDisposed()) {
            disposable2min.dispose();
        }
    }
}
