/*
 * Posts one ongoing notification, built from the OverlayFactory's layout and builder and titled
 * from the start intent, and cancels it when destroyed. It is a started service that allows no
 * binding.
 */
package com.weldalia.spirit.content.overlays;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.R;

import javax.inject.Inject;

/**
 * Shows the playing sound's notification while it runs; started and stopped with the sound.
 */
public class BackgroundAudioService extends Service {
    static final String EXTRA_TITLE = "title";
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "audio";

    @Inject OverlayFactory _overlayFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteViews views = _overlayFactory.getViewForAudioNotification();
        views.setTextViewText(R.id.notification_title, intent.getStringExtra(EXTRA_TITLE));
        Notification notification = _overlayFactory.getBuilderForAudioNotification(this)
                .setSmallIcon(android.R.drawable.ic_media_play).setContent(views).setOngoing(true).getNotification();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating an existing channel id again
            // does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            // The built notification is turned back into a builder only to attach the channel id.
            notification = Notification.Builder.recoverBuilder(this, notification).setChannelId(CHANNEL_ID).build();
        }
        // Because the id is fixed, each new start replaces the earlier notification's title
        // instead of adding another notification.
        manager.notify(NOTIFICATION_ID, notification);
        // The service is not recreated after its process is killed, so onStartCommand never
        // receives a null intent here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
