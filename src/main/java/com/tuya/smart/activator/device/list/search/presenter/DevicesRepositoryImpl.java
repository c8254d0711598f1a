/*
 * Wraps two callback-style ConfigBusiness requests in RxJava Observables: one asks whether keyword
 * search is supported, the other fetches one page of devices for a keyword. Each request is
 * subscribed on the io scheduler and observed on the Android main thread, so the caller's callback
 * runs on the main thread. The sources never call onComplete, so each observer disposes its own
 * subscription when the first value or error arrives and then forwards the outcome. The
 * subscriptions are kept in fields set in onSubscribe and cleared when a result arrives.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import android.annotation.SuppressLint;

import com.tuya.smart.activator.device.list.business.ConfigBusiness;
import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.DevicesRepository;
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

public class DevicesRepositoryImpl implements DevicesRepository {

    private static final String TAG = DevicesRepositoryImpl.class.getCanonicalName();

    /**
     * One ConfigBusiness instance serves both request methods.
     */
    @SuppressLint("TuyaBusinessDestroy")
    private ConfigBusiness mConfigBusiness = new ConfigBusiness();
    /**
     * Holds only the most recent keyword request; a second call before the first finishes
     * overwrites it, and each request disposes only its own subscription on arrival.
     */
    private Disposable mKeywordDisposable;
    /**
     * Set in onSubscribe and cleared by whichever of onNext or onError runs first; a call made
     * before the previous one finishes overwrites it.
     */
    private Disposable mSupportSearchDisposable;

    /**
     * 当前是否支持关键字搜索
     *
     * @param supportSearchCallback
     */
    @Override
    public void getIsSupportSearch(SupportSearchCallback supportSearchCallback) {
        // The emitter is driven only by the ConfigBusiness listener, so at most one value or one
        // error is pushed per call.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmitter) throws Exception {
                mConfigBusiness.supportSearch(new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // The error carries no message; the observer ignores it and reports the
                        // failure as "not supported".
                        emmitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // No onComplete follows, so the subscription ends only through the dispose
                        // in the observer's onNext.
                        emmitter.onNext(aBoolean);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Disposing before the callback runs ends the subscription even if the
                        // callback throws.
                        if (mSupportSearchDisposable != null && !mSupportSearchDisposable.isDisposed()) {
                            mSupportSearchDisposable.dispose();
                            mSupportSearchDisposable = null;
                        }
                        if (supportSearchCallback != null) {
                            // Any request failure becomes false, so callers cannot tell
                            // "unsupported" from "request failed".
                            supportSearchCallback.isSupport(false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mSupportSearchDisposable = disposable;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mSupportSearchDisposable != null && !mSupportSearchDisposable.isDisposed()) {
                            mSupportSearchDisposable.dispose();
                            mSupportSearchDisposable = null;
                        }
                        if (supportSearchCallback != null) {
                            supportSearchCallback.isSupport(aBoolean);
                        }
                    }

                    // Left empty because the source shown never completes.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 分页条件查询
     *
     * @param keyword
     * @param pageNo
     * @param pageSize
     * @param getDevicesListCallback
     */
    @Override
    @SuppressLint("CheckResult")
    public void getNetDevicesByKeyword(String keyword, int pageNo, int pageSize, final GetDevicesListCallback getDevicesListCallback) {
        Observable.create(new ObservableOnSubscribe<PageDevicesBean>() {
            @Override
            public void subscribe(final ObservableEmitter<PageDevicesBean> emmitter) throws Exception {
                // The page number, page size and keyword are passed to the request exactly as
                // received.
                mConfigBusiness.getDeviceType(pageNo, pageSize, keyword, new Business.ResultListener<PageDevicesBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, PageDevicesBean pageDevicesBean, String s) {
                        // Logs the response's error code and message before the error is emitted.
                        L.e(TAG, "Request error   " + businessResponse.getErrorCode() + ":" + businessResponse.getErrorMsg());
                        // The message travels with the Throwable, but onError below does not read
                        // it.
                        emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, PageDevicesBean pageDevicesBean, String s) {
                        // When the response is not marked successful or the bean is null, nothing
                        // is emitted, so neither callback method runs for that request.
                        if (businessResponse.getSuccess() && pageDevicesBean != null) {
                            emmitter.onNext(pageDevicesBean);
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PageDevicesBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Only this request's subscription is disposed; the shared field is
                        // cleared only if it still points at it, so a newer request's disposable
                        // stays in place.
                        if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                            mOwnDisposable.dispose();
                            if (mKeywordDisposable == mOwnDisposable) mKeywordDisposable = null;
                        }
                        if (getDevicesListCallback != null) {
                            getDevicesListCallback.onGetDevicesFailure();
                        }
                    }

                    // Per-observer copy of the subscription, so each request can dispose its own
                    // even after mKeywordDisposable has been replaced.
                    private Disposable mOwnDisposable;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mOwnDisposable = disposable;
                        // The shared field always tracks the most recent keyword request.
                        mKeywordDisposable = disposable;
                    }

                    @Override
                    public void onNext(PageDevicesBean pageDevicesBean) {
                        // Same disposal rule as onError, applied before the page is handed to the
                        // callback.
                        if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                            mOwnDisposable.dispose();
                            if (mKeywordDisposable == mOwnDisposable) mKeywordDisposable = null;
                        }
                        if (getDevicesListCallback != null) {
                            getDevicesListCallback.onGetDevicesSuccess(pageDevicesBean);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
