/*
 * Registers high-importance Android notification channels, one per entry of the TuyaPushChnnels
 * arrays, each with its own sound looked up through PlayMediaEnum. createNotificationChannels is
 * the entry point: below API 26 it does nothing, otherwise it hands each channel to
 * createNotificationChannel, which builds it and registers it with the application's
 * NotificationManager.
 */
package com.tuya.smart.push.pushmanager.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.TuyaPushChnnels;
import com.syteno.stencil.component.media.PlayMediaEnum;

public class NotificationUtils {

    @TargetApi(26)
    private static void createNotificationChannel(String channelId, String channelName, int importance, String soundUri) {
        // A null or empty id is skipped silently, so no channel is registered for that entry.
        if (!TextUtils.isEmpty(channelId)) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setSound(Uri.parse(soundUri), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // Values alternate wait and vibrate times in milliseconds: wait 300, vibrate 1000,
            // wait 300, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
            notificationChannel.canBypassDnd();
            notificationChannel.setBypassDnd(true);
            //锁屏隐藏通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Android fixes a channel's sound and vibration once it exists, so registering the
            // same id again keeps the old settings; changing them needs a new id.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static void createNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            L.i("NotificationUtils", "create notification");
            // channelIds, channelNames and medialFileTypes are parallel arrays read at the same
            // index, so the latter two must be at least as long as channelIds.
            for (int i = 0; i < TuyaPushChnnels.channelIds.length; i++) {
                String mediaFile = PlayMediaEnum.to(TuyaPushChnnels.medialFileTypes[i]).medialFile;
                createNotificationChannel(TuyaPushChnnels.channelIds[i], TuyaPushChnnels.channelNames[i],
                        NotificationManager.IMPORTANCE_HIGH, mediaFile);
            }
        }
    }
}
