/*
 * Collects the distinct "uri"-typed property values from the room property info, fetches each one
 * through the Fresco image pipeline from an IO thread, scales each decoded bitmap to
 * defaultIconHeight and stores it in iconMap keyed by its URL. A CountDownLatch sized to the URL
 * count is counted down by each request's success or failure callback, and the IO thread waits on
 * it before resetting loadFinish and notifying the listener. While a load runs, loadFinish makes
 * new calls return at once, and the last URL list is kept so that an unchanged list skips
 * downloading.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PropertyIconManager {
    /**
     * Entries are only ever added here, so a URL whose fetch fails keeps any bitmap stored by an
     * earlier load.
     */
    public HashMap<String, Bitmap> iconMap = new HashMap<>();
    public static float defaultIconHeight = 50f;//默认房间属性icon高度
    public volatile boolean loadFinish = true;
    /**
     * Recreated for each load; each request counts it down from its callback so the waiting IO
     * thread can continue.
     */
    private CountDownLatch downloadNum;
    private List<String> iconUrls;

    private void createRequest(String url, Context context, final ILoadIconBitmap listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // The bitmap is only kept once the data source reports finished; the latch is
                // still counted down below either way.
                if (dataSource.isFinished()) {
                    if(bitmap != null) {
                        dataSource.close();
                        // One factor is used for both axes so the aspect ratio holds: a 80x100
                        // bitmap gives 0.5 and becomes 40x50.
                        float scalew = defaultIconHeight / bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        //计算缩放比例
                        matrix.postScale(scalew, scalew);
                        Bitmap bitmapScale = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                        iconMap.put(url, bitmapScale);
                    }
                }
                // Counted down even when the bitmap is null, so the waiting IO thread is not left
                // blocked by an empty result.
                downloadNum.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> result) {
                if (result != null) {
                    result.close();
                }
                downloadNum.countDown();
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Keeps first-seen order and skips repeats through contains; only properties whose type equals
     * "uri" contribute, and their value is taken as the URL.
     */
    private List<String> getAllIconUrl(List<RoomPropertyInfo> roomPropertyInfos) {
        List<String> iconUrls = new ArrayList<>();
        for (RoomPropertyInfo roomPropertyInfo : roomPropertyInfos) {
            List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty = roomPropertyInfo.getRoomProperty();
            if (CollectionUtils.isEmpty(roomProperty)) {
                continue;
            }
            for (RoomPropertyPanelBean.RoomPropertyBean roomPropertyBean : roomProperty) {
                if (TextUtils.equals(roomPropertyBean.getPropertyType(), "uri") && !iconUrls.contains(roomPropertyBean.getValue())) {
                    iconUrls.add(roomPropertyBean.getValue());
                }
            }
        }
        return iconUrls;
    }

    /**
     * Order-sensitive: ["a","b"] against ["b","a"] counts as different. From loadIcon the new list
     * is never empty, so a null old list on the first call returns true at the first check.
     */
    private boolean isDiffList(List<String> oldList, List<String> newList) {
        if (CollectionUtils.isEmpty(oldList) && !CollectionUtils.isEmpty(newList)) {
            return true;
        }
        if (CollectionUtils.isEmpty(newList) && !CollectionUtils.isEmpty(oldList)) {
            return true;
        }
        if (oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < oldList.size(); i++) {
            if (!TextUtils.equals(oldList.get(i), newList.get(i))) {
                return true;
            }
        }
        return false;
    }

    public void loadIcon(List<RoomPropertyInfo> roomPropertyInfos, final Context context, final ILoadIconBitmap listener) {
        if (CollectionUtils.isEmpty(roomPropertyInfos)) {
            listener.onIconLoadFinish();
            return;
        }
        final List<String> iconUrls = getAllIconUrl(roomPropertyInfos);
        if (CollectionUtils.isEmpty(iconUrls)) {
            listener.onIconLoadFinish();
            return;
        }

        // Returns without calling the listener while an earlier load is still waiting on its
        // latch.
        if (!loadFinish) {
            return;
        }

        if (!isDiffList(this.iconUrls,iconUrls)) {
            // 没有改变icon
            listener.onIconLoadFinish();
            return;
        }
        // Recorded before downloading starts, so a later call with the same list finishes at once
        // whatever these fetches end with.
        this.iconUrls = iconUrls;
        loadFinish = false;
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // Built on the IO thread before any request is issued, so the callbacks always see
                // this load's latch.
                downloadNum = new CountDownLatch(iconUrls.size());
                for (String url : iconUrls) {
                    createRequest(url, context, listener);
                }
                try {
                    // An interrupt is handled like completion: the flag is reset and the listener
                    // is still notified.
                    downloadNum.await();
                    loadFinish = true;
                    listener.onIconLoadFinish();
                } catch (InterruptedException e) {
                    loadFinish = true;
                    listener.onIconLoadFinish();
                }
            }
        });
    }
}
