package cn.mirilio.keeplive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.mirilio.keeplive.KeepLiveManager;
import cn.mirilio.keeplive.NotifyInfo;

/**
 * Keep-alive service: runs in the foreground with the notification described by
 * KeepLiveManager's NotifyInfo; tapping it opens the NotifyInfo's activity.
 */
public class WhiteService extends Service {

    private static final String CHANNEL_ID = "keeplive";

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotifyInfo info = KeepLiveManager.getIns().getNotifyInfo();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, info.getContentTitle(),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent activity = new Intent(this, info.getPendingActivity());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activity,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(info.getIconResID())
                .setContentTitle(info.getContentTitle())
                .setContentText(info.getContentText())
                .setTicker(info.getTicker())
                .setContentIntent(pendingIntent);
        startForeground(info.getForegroundID(), builder.build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
