/*
 * Drives the splash screen's background work: requests go to SplashModel, whose results come back
 * as messages to handleMessage through the handler given to it in the constructor. An experience
 * result is copied into SplashServiceImpl's static experience and expiry flags. An ad list is
 * saved through AdCacheProxy, cached ad files no longer listed are removed, and on Wi-Fi every ad
 * is downloaded on an IO thread. The privacy and service agreement lookups call the SDK directly
 * and open the returned URL in the view. A static flag shared by all instances stops a new
 * download batch while one is reporting progress.
 */
package com.tuya.smart.splash.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.model.SplashModel;
import com.tuya.smart.splash.util.AdCacheProxy;
import com.tuya.smart.splash.util.Downloader;
import com.tuya.smart.splash.util.FileUtils;
import com.tuya.smart.splash.util.IDownLoaderListener;
import com.tuya.smart.splash.util.NetWorkUtils;
import com.tuya.smart.splash.view.IViewSplash;

import java.util.ArrayList;
import java.util.Vector;

public class SplashPresenter extends BasePresenter {
    private static final String TAG = "Splash-SplashPresenter";
    private IViewSplash mView;
    private SplashModel splashModel;
    private Context context;

    public SplashPresenter(Context context, IViewSplash iViewSplash) {
        this.mView = iViewSplash;
        // mHandler comes from BasePresenter, and handing it to the model is what routes the
        // model's results into handleMessage below.
        splashModel = new SplashModel(context, mHandler);
        this.context = context;
    }

    public void checkIsPerience() {
        if (splashModel != null) {
            splashModel.checkIsPerience();
        }
    }

    public void getAdSplashs(int width, int height) {
        if (splashModel != null) {
            splashModel.getAdSplashs(width, height);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both failure codes are ignored here, and the model does not send the ad failure code
            // at all.
            case SplashModel.RESULT_CHECK_IS_PERIENCE_FAILURE:
                break;
            case SplashModel.RESULT_CHECK_IS_PERIENCE_SUCCESS:
                // The model sends this code only with a non-null bean, wrapped in a Result whose
                // obj field holds it.
                ExperienceBean data = (ExperienceBean) ((Result) msg.obj).obj;
                boolean experience = data.isExperience();
                boolean expire = data.isExpire();
                SplashServiceImpl.setIsExperience(experience);
                SplashServiceImpl.setIsExpire(expire);
                L.i("SplashPresenter", "checkIsPerience onSuccess");
                break;
            case SplashModel.RESULT_GET_AD_SPLASH_FAILURE:
                break;
            case SplashModel.RESULT_GET_AD_SPLASH_SUCCESS:
                ArrayList<SplashAdBean> ads = (ArrayList<SplashAdBean>) ((Result) msg.obj).obj;
                handleResult(ads);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void handleResult(final ArrayList<SplashAdBean> ads) {
        if (ads == null) return;

        // The list is saved before any files are touched, so an empty list also replaces the saved
        // one.
        AdCacheProxy.saveData(ads);

        Vector<String> currentFiles = FileUtils.getFileName(AdCacheProxy.AD_DOWNLOAD_PATH);
        if (ads.size() == 0) {
            for (String cf : currentFiles) {
                FileUtils.deleteFile(AdCacheProxy.AD_DOWNLOAD_PATH + "/" + cf);
            }
        } else {
            // A cached file is kept when one of the ads has its name (from its URL); files of ads
            // no longer in the list are deleted.
            Vector<String> adNames = new Vector<>();
            for (SplashAdBean ad : ads) {
                adNames.add(FileUtils.getNameFromUrl(ad.getUri()));
            }
            // Take cached files a.jpg and b.jpg and ads whose URIs name b.jpg and c.jpg: a.jpg is
            // deleted and b.jpg kept, while c.jpg is fetched only by the download below.
            for (String name : currentFiles) {
                if (!adNames.contains(name)) {
                    FileUtils.deleteFile(AdCacheProxy.AD_DOWNLOAD_PATH + "/" + name);
                } else {
                    L.i(TAG, "the file：" + name + "  has cache ,don't delete");
                }
            }
        }

        boolean wifi = NetWorkUtils.isWifi(context);
        if (wifi) {
            // The flag only turns true once a progress callback fires on the IO thread, not when
            // the task is queued.
            if (DOWNLOAD_STATUS_DOWNLOADING) {
                L.e(TAG, "DOWNLOAD_STATUS_DOWNLOADING ");
                return;
            }
            L.i(TAG, "Wi-Fi");
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // One Downloader serves the whole batch, and every ad's URI is passed to it,
                    // including those whose files were kept above.
                    Downloader downloader = new Downloader();
                    downloader.setmListener(new IDownLoaderListener() {
                        @Override
                        public void onDownloadProgress(int progress) {
                            DOWNLOAD_STATUS_DOWNLOADING = true;
                        }

                        @Override
                        public void onDownloadError(int errCode, String errMsg) {
                            L.i(TAG, "onDownloadError:" + errCode + "   errorMsg:" + errMsg);
                            // Clearing the flag on error as well as on finish lets the next ad
                            // result start downloading again.
                            DOWNLOAD_STATUS_DOWNLOADING = false;
                        }

                        @Override
                        public void onDownloadFinish() {
                            L.i(TAG, "onDownloadFinish");
                            DOWNLOAD_STATUS_DOWNLOADING = false;
                        }
                    });
                    for (SplashAdBean ad : ads) {
                        downloader.startDownLoad(ad.getUri(), AdCacheProxy.AD_DOWNLOAD_PATH);
                    }
                }
            });
        } else {
            // Off Wi-Fi nothing is fetched, so listed ads without cached files stay missing until
            // a later result arrives on Wi-Fi.
            L.i(TAG, "network is not Wi-Fi，don't download");
        }
    }

    /**
     * The flag is static, so one presenter's download blocks another's; it is written from the
     * download callbacks and read in handleResult.
     */
    private static boolean DOWNLOAD_STATUS_DOWNLOADING = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the presenter's own teardown and passes destruction on to
        // SplashBusiness.
        if (splashModel != null) {
            splashModel.onDestroy();
        }
    }

    public void getConfigCode() {
        if (splashModel != null) {
            // The result is stored by the model, not shown in the view.
            splashModel.getConfigCode();
        }
    }

    public void getPrivacy() {
        // The loading indicator is hidden on both success and error, and an empty privacy URL
        // opens nothing.
        mView.showLoading();
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                mView.hideLoading();
                String privacy = bean.getPrivacy();
                if (!TextUtils.isEmpty(privacy)) {
                    String title = context.getString(R.string.privacy);
                    mView.gotoWeb(privacy, title);
                }
            }

            @Override
            public void onError(String code, String error) {
                mView.hideLoading();
            }
        });
    }

    public void getService() {
        mView.showLoading();
        // Same flow as getPrivacy, but it opens the service agreement URL under its own title.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                mView.hideLoading();
                String service_url = bean.getService_url();
                if (!TextUtils.isEmpty(service_url)) {
                    String title = context.getString(R.string.service_agreement);
                    mView.gotoWeb(service_url, title);
                }
            }

            @Override
            public void onError(String code, String error) {
                mView.hideLoading();
            }

        });
    }
}
