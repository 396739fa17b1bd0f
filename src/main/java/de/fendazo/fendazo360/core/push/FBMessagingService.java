/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming data message is parsed by
 * PushProcessor.parseRemoteMessage. While the app is not in the foreground, the parsed message
 * becomes a system notification whose tap opens SplashScreenActivity with the message attached as
 * an extra. Every other case, including a payload that does not parse, starts a background user
 * data sync instead. A refreshed token is stored in FirebasePushTokenManager and then sent to the
 * backend, in that order.
 */
package de.fendazo.fendazo360.core.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.push.models.IPushMessage;
import de.fendazo.fendazo360.core.push.models.IPushMessageKt;
import de.fendazo.fendazo360.core.service.NotificationService;
import de.fendazo.fendazo360.modules.splashscreen.ui.SplashScreenActivity;
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService;
import de.fendazo.sharedbase.utils.AppForegroundChecker;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FBMessagingService extends FirebaseMessagingService {

    private boolean isAppInBackground() {

        return !AppForegroundChecker.isAppInForeground();
    }

    private void showNotification(IPushMessage message) {

        Intent intent = new Intent(this, SplashScreenActivity.class);

        // The message travels as a parcelable extra under EXTRA_PUSH_MESSAGE, which
        // PushProcessor.handleIntentPushMessage reads back when the activity starts.
        intent.putExtra(PushProcessor.EXTRA_PUSH_MESSAGE, message);

        // The request code is always 0 and FLAG_UPDATE_CURRENT is set, so a later notification
        // reuses the same PendingIntent and overwrites its extras, and a tap delivers the newest
        // message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Values alternate between waiting and vibrating in milliseconds, so vibration starts
        // after a 500 ms delay.
        long[] pattern = {500,500,500,500,500};

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification_heart)
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getBody())
                        .setContentIntent(pendingIntent)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.heartbeats_logo_dark_red))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getBody()))
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setSound(defaultSoundUri)
                        .setLights(Color.BLUE, 1, 1);

        // The channel id is set only when one is returned; with null the builder keeps no channel.
        String channelId = NotificationService.INSTANCE.getChannelId(NotificationService.EChannelType.TELECARE);

        if (channelId != null) {

            notificationBuilder.setChannelId(channelId);
        }

        int badgeCount = IPushMessageKt.getBadgeNumber(message);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = notificationBuilder.build();

        // A badge number of -1 skips both badge calls, leaving the launcher badge as it was.
        if (badgeCount != -1) {

            ShortcutBadger.applyCount(this, badgeCount);
            ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        }

        // The id is always 1, so each new notification replaces the one already shown instead of
        // stacking.
        notificationManager.notify(1, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        IPushMessage message = PushProcessor.parseRemoteMessage(remoteMessage);

        // A foreground app gets no notification here; that case and an unparsed payload both fall
        // through to the sync.
        if (message != null && isAppInBackground()) {

            showNotification(message);

        } else {

            SyncUserDataService.INSTANCE.startBackgroundSync(getApplicationContext());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        // The token is stored before the backend send is triggered.
        FirebasePushTokenManager.INSTANCE.setPushToken(token);
        FirebasePushTokenManager.INSTANCE.sendFirebaseInstanceTokenToBackend(false);
    }
}
