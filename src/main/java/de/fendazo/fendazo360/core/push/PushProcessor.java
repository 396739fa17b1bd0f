/*
 * Holds static helpers for push messages. They parse Firebase data payloads into IPushMessage
 * objects and build equivalent messages locally for analyzed reports, generated dossiers and the
 * three-week reminder. A message carried by a launch Intent is handed to PushMessageQueue. The
 * class also checks whether the app may post notifications and shows dialogs that send the user to
 * the app's system settings page. EXTRA_PUSH_MESSAGE links the notification built in
 * FBMessagingService with handleIntentPushMessage, which reads the message back.
 */
package de.fendazo.fendazo360.core.push;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection;
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData;

import de.fendazo.fendazo360.core.alerts.AlertHelper;
import de.fendazo.fendazo360.core.push.models.DossierPushMessage;
import de.fendazo.fendazo360.core.push.models.EPushContext;
import de.fendazo.fendazo360.core.push.models.IPushMessage;
import de.fendazo.fendazo360.core.push.models.PushMessage;
import de.fendazo.fendazo360.core.push.models.ReportPushMessage;
import de.fendazo.fendazo360.core.push.models.ThreeWeekReminderNotification;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.tcc.notification.AnalyzedReportNotification;
import de.fendazo.fendazo360.modules.tcc.notification.DossierGeneratedNotification;

import java.util.Map;

public class PushProcessor {

    /**
     * The notification builder and handleIntentPushMessage share this Intent extra key. Changing
     * it on one side only would stop tapped notifications from being queued.
     */
    public final static String EXTRA_PUSH_MESSAGE = "PushProcessor.extra.PUSH_MESSAGE";

    /**
     * Reflects the system's app-level notification switch, as reported by
     * NotificationManagerCompat.
     */
    public static boolean areNotificationsEnabled(Context context) {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        return notificationManagerCompat.areNotificationsEnabled();
    }

    public static IPushMessage createReportPushMessage(PdfReport report) {

        // Built locally with an empty title and body. The analyzed report id is used for both the
        // message and its notification.
        IPushMessage message = new ReportPushMessage(EPushContext.REPORT_ANALYZED, "", "", "0", report.getAnalyzedReportId());

        message.setNotification(new AnalyzedReportNotification(report.getAnalyzedReportId(), report.getAnalyzedDownloadUrl()));

        return message;
    }

    public static IPushMessage createDossierPushMessage(TCCAnalyzeResponseData analyzeResponseData) {

        IPushMessage message = new DossierPushMessage(EPushContext.DOSSIER_GENERATED, "", "", "0", analyzeResponseData.getId());

        // toString turns the report PDF URL object into the string passed to the notification.
        message.setNotification(new DossierGeneratedNotification(analyzeResponseData.getId(), analyzeResponseData.getReportPdfUrl().toString()));

        return message;
    }

    public static PushMessage createThreeWeekReminderMessage() {

        // Unlike the report and dossier builders, this returns the concrete PushMessage type and
        // carries a MEASUREMENT redirection instead of an id.
        PushMessage message = new PushMessage(EPushContext.THREE_WEEK_REMINDER, "", "", "0", ENotificationRedirection.MEASUREMENT);

        message.setNotification(new ThreeWeekReminderNotification());

        return message;
    }

    public static boolean handleIntentPushMessage(Intent intent) {

        // Returns false when the intent has no such extra, as in a normal app launch, so the
        // caller can keep its default flow.
        IPushMessage message = intent.getParcelableExtra(EXTRA_PUSH_MESSAGE);

        if (message != null) {

            // The message is queued rather than handled here, so it is processed later by whatever
            // reads PushMessageQueue.
            PushMessageQueue.getInstance().enqueue(message);

            return true;
        }

        return false;
    }

    public static void showLocalNotificationPermissionAlert(Context context, DialogInterface.OnClickListener dialogCancelListener) {

        // The cancel button forwards to the caller's listener. The settings button only opens app
        // settings and never calls that listener.
        AlertHelper.showDialog(context, SyncIds.ALERT_MESSAGE_LOCAL_NOTIFICATION_REQUEST_INFO.getLocalizedText(), SyncIds.ALERT_BUTTON_CANCEL.getLocalizedText(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialogCancelListener.onClick(dialog, which);
            }
        }, SyncIds.ALERT_BUTTON_SETTINGS.getLocalizedText(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                openAppSettings(context);
            }
        });
    }

    public static void showRemoteNotificationPermissionAlert(Context context, DialogInterface.OnClickListener dialogCancelListener) {

        // Same dialog as the local one, differing only in the message text, which concerns report
        // analysis.
        AlertHelper.showDialog(context, SyncIds.ALERT_MESSAGE_REMOTE_NOTIFICATION_REQUEST_FOR_REPORT_ANALYZE_INFO.getLocalizedText(), SyncIds.ALERT_BUTTON_CANCEL.getLocalizedText(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialogCancelListener.onClick(dialog, which);
            }
        }, SyncIds.ALERT_BUTTON_SETTINGS.getLocalizedText(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                openAppSettings(context);
            }
        });
    }

    public static IPushMessage parseRemoteMessage(RemoteMessage remoteMessage) {

        Map<String, String> messageData = remoteMessage.getData();

        // Returns null when there is no data map or its context key does not match a known
        // EPushContext. FBMessagingService treats null as a reason to sync instead of notifying.
        if (messageData != null) {

            PushMessage.Companion companion = PushMessage.Companion;

            if (EPushContext.getValueByKey(messageData.get(companion.getKeyContext())) != null) {

                IPushMessage message = companion.fromData(messageData);

                // Only the report and dossier contexts get a notification payload parsed from the
                // same map. Other contexts are returned as fromData built them.
                switch (message.getContext()) {

                    case REPORT_ANALYZED: {

                        message.setNotification(AnalyzedReportNotification.fromMap(messageData));

                        break;
                    }

                    case DOSSIER_GENERATED: {

                        message.setNotification(DossierGeneratedNotification.fromMap(messageData));

                        break;
                    }
                }

                return message;
            }
        }

        return null;
    }

    public static void openAppSettings(Context context) {

        Intent intent = new Intent();

        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app makes the details settings screen open for this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));

        context.startActivity(intent);
    }
}
