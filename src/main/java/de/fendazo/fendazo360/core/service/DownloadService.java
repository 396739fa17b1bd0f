/*
 * Runs an Android service that downloads a queue of items one at a time. Callers send intents
 * through startDownloads or stopDownloads, and onStartCommand then adds items to the shared
 * pendingItems queue or empties it. If no download is running, onStartCommand starts the next one.
 * Each download streams a URL into a file through an Rx Observable on the computation scheduler,
 * and its completion or final failure takes the next item from the queue. When the queue is empty
 * the service posts ReportSyncDoneEvent and stops itself, while the static downloading flag lets
 * other code check whether work is in progress.
 */
package de.fendazo.fendazo360.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.fendazo.sdk.core.network.EAccessTokenRequirement;
import com.fendazo.sdk.core.network.util.RequestUtil;

import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem;
import de.fendazo.fendazo360.modules.report.events.ReportSyncDoneEvent;
import de.fendazo.sharedbase.eventbus.BusProvider;
import de.fendazo.sharedbase.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DownloadService extends Service {

    /**
     * Used to tag the log.
     */
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Holds the looper of the HandlerThread started in onCreate, so that onDestroy can quit it.
     */
    private volatile Looper looper;

    /**
     * Static, so isDownloading reports state without an instance; set true when an item is taken
     * from the queue and false when the queue runs empty or a new instance is created.
     */
    private static boolean downloading = false;
    /**
     * Failed attempts for the current item; startNextDownload resets it to zero for each new item.
     */
    private int failureCount;
    /**
     * Null until the first START_DOWNLOADS; afterwards a synchronized collection touched by
     * onStartCommand on the main thread and by download callbacks on computation threads.
     */
    private Collection<AbstractDownloadItem> pendingItems;

    /**
     * Adds only items whose id, compared with equals, is not already queued, and calls onPaused on
     * each added item so it is marked as waiting.
     */
    private void enqueueItems(final ArrayList<AbstractDownloadItem> newItems) {
        boolean foundInList;

        if (pendingItems == null) {
            // At the first enque from the intent, we set the corresponding flags
            for (final AbstractDownloadItem newItem : newItems) {
                newItem.onPaused();
            }
            // The incoming list itself becomes the queue, wrapped so its operations lock on the
            // wrapper; the loop below then finds each of these items already present.
            pendingItems = Collections.synchronizedCollection(newItems);
        }

        // Enques differnt items int the queue
        synchronized (pendingItems) {
            for (final AbstractDownloadItem newItem : newItems) {
                foundInList = false;
                for (final AbstractDownloadItem pendingItem : pendingItems) {
                    if (pendingItem.getId().equals(newItem.getId())) {
                        foundInList = true;
                        break;
                    }
                }
                if (!foundInList) {
                    newItem.onPaused();
                    pendingItems.add(newItem);
                }
            }
        }
    }

    public static boolean isDownloading() { return downloading; }

    /**
     * Returns a cold Observable: nothing is fetched until subscription, and each subscription
     * opens its own connection and emits download percentages while the file is written.
     */
    public static Observable<Integer> downloadFile(final String downloadUrl, final String destinationPath, boolean synchronize) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                URL url;
                HttpURLConnection connection = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    url = new URL(downloadUrl);
                    connection = (HttpURLConnection) url.openConnection();

                    // Headers come from RequestUtil, with the access token included when one is
                    // available, and are copied onto the connection before connect.
                    HashMap<String, String> headers = RequestUtil.buildHeaders(EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE, url, null);
                    for (String key: headers.keySet()) {
                        connection.setRequestProperty(key, headers.get(key));
                    }

                    connection.connect();

                    // an unexpected status code is only logged
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage());
                    }

                    // this will be useful to display download percentage
                    // might be -1: at that case we would be unable to calculate the percentage
                    int fileLength = connection.getContentLength();

                    File file = new File(destinationPath);
                    // Missing parent directories are created so that FileOutputStream can create
                    // the file.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // download the file
                    input = connection.getInputStream();
                    output = new FileOutputStream(destinationPath);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1 ) {
                        total += count;
                        // publishing the progress...
                        if (fileLength > 0) { // only if total length is known
                            // Because total is a long, total * 100 cannot overflow for large
                            // files; for example, 2048 of 8192 bytes gives 204800 / 8192 = 25.
                            subscriber.onNext((int) (total * 100 / fileLength));
                        }
                        output.write(data, 0, count);
                    }
                } catch (Exception e) {
                    Log.error(TAG, android.util.Log.getStackTraceString(e));
                    subscriber.onError(e);
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                        // ignore
                    }

                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Takes the first item in iteration order and removes it under the queue lock before starting
     * it, so a concurrent STOP_DOWNLOADS cannot see it as pending.
     */
    private void startNextDownload() {
        if (pendingItems != null && !pendingItems.isEmpty()) {
            failureCount = 0;
            downloading = true;
            final AbstractDownloadItem nextItem;
            synchronized (pendingItems) {
                nextItem = pendingItems.iterator().next();
                pendingItems.remove(nextItem);
            }
            startDownload(nextItem);
        } else {
            downloading = false;
            BusProvider.post(new ReportSyncDoneEvent());
            stopSelf();
        }
    }

    /**
     * The item's name is used directly as the destination path; progress values are ignored and
     * the callbacks run on a computation thread.
     */
    private void startDownload(final AbstractDownloadItem item) {
        final String itemDestinationPath = item.getName();
        Log.e(TAG, "startDownload: " + itemDestinationPath);
        downloadFile(item.getUrl(), itemDestinationPath, false)
                .subscribeOn(Schedulers.computation())
                .onBackpressureDrop()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                item.onDownloaded();
                startNextDownload();
            }

            @Override
            public void onError(Throwable e) {
                // Example: the first and second failures call onError(e, true) and retry the same
                // item, while the third calls onError(e, false) and moves on, so each item gets at
                // most three attempts.
                failureCount++;
                if (failureCount < 3) {
                    item.onError(e, true);
                    // retry asynchronous
                    startDownload(item);
                } else {
                    // On more than X error, try to go on anyhow
                    item.onError(e, false);
                    startNextDownload();
                }
            }

            @Override
            public void onNext(Integer aProgress) {
            }
        });
    }

    /**
     * Start downloading the given elements, if there is no download in progress the service starts immediately
     * @see #startNextDownload()
     * @see #enqueueItems(ArrayList)
     */
    public static void startDownloads(Context context, final ArrayList<AbstractDownloadItem> items) {
        // Uses an explicit intent; the items travel as a parcelable list extra, so
        // AbstractDownloadItem instances must be Parcelable.
        final Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("e.fendazo.fendazo360.services.action.START_DOWNLOADS");
        intent.putParcelableArrayListExtra("de.fendazo.fendazo360.services.extra.DOWNLOAD_ITEMS", items);
        context.startService(intent);
    }

    /**
     * Turns the service off
     */
    public static void stopDownloads(Context context) {
        // The stop request is also delivered through startService, so it creates the service if it
        // is not already running.
        final Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("de.fendazo.fendazo360.services.action.STOP_DOWNLOADS");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread is named after TAG, and its looper is kept for onDestroy.
        final HandlerThread thread = new HandlerThread(TAG);
        thread.start();

        looper = thread.getLooper();
        // A new instance has no download running, so the static flag is reset here.
        downloading = false;
        failureCount = 0;
    }

    @Override
    public void onDestroy() {
        looper.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction() != null) {
            switch (intent.getAction()) {

                case "e.fendazo.fendazo360.services.action.START_DOWNLOADS":
                    enqueueItems(intent.getParcelableArrayListExtra("de.fendazo.fendazo360.services.extra.DOWNLOAD_ITEMS"));
                    break;

                case "de.fendazo.fendazo360.services.action.STOP_DOWNLOADS":
                    // Each queued item gets onStopped before the queue is emptied; a download
                    // already in progress continues, and its callback then finds the queue empty.
                    if (pendingItems != null && !pendingItems.isEmpty()) {
                        synchronized (pendingItems) {
                            for (final AbstractDownloadItem item : pendingItems) {
                                item.onStopped();
                            }
                            pendingItems.clear();
                        }
                    }
                    break;
            }
        }

        // This runs after either action, so a stop with nothing running makes startNextDownload
        // post ReportSyncDoneEvent and stop the service.
        if (!downloading) {
            startNextDownload();
        }

        // With START_NOT_STICKY, the system does not recreate the service after killing it until
        // another startService call arrives.
        return START_NOT_STICKY;
    }
}
