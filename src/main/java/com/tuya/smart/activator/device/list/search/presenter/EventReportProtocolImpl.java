/*
 * Reports to the server, through ConfigBusiness, that a device with the given product id was
 * chosen. The request runs on the io scheduler and its result is observed on the main thread. Only
 * a log line comes of it, whether it succeeds or fails, and the subscription is disposed on the
 * first value or error.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import android.annotation.SuppressLint;

import com.tuya.smart.activator.device.list.business.ConfigBusiness;
import com.tuya.smart.activator.device.list.search.interactors.EventReportProtocol;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EventReportProtocolImpl implements EventReportProtocol {

    public static String TAG = EventReportProtocolImpl.class.getSimpleName();
    @SuppressLint("TuyaBusinessDestroy")
    private final ConfigBusiness mConfigBusniess = new ConfigBusiness();
    /**
     * Assigned in onSubscribe and disposed and nulled by whichever of onNext or onError runs.
     */
    private Disposable mDisposable;

    @Override
    public void deviceChooseClick(String devicePid) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                mConfigBusniess.addDeviceChooseReport(devicePid, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // The failure message is carried in the Throwable, but the observer only
                        // logs a fixed text.
                        emitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // A response that arrives as success but is not flagged successful is
                        // turned into an error with no message.
                        if (businessResponse.getSuccess()) {
                            emitter.onNext(aBoolean);
                        } else {
                            emitter.onError(new Throwable());
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Dispose first, then log; nothing is passed back to a caller.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        L.e(TAG, "Report device choose event failure!");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        // The Boolean value from the server is not checked; any emitted value is
                        // logged as success.
                        L.d(TAG, "Report device choose event success!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
