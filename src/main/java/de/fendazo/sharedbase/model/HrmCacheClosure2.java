/*
 * Observable source that writes the cache as JSON to the file and then completes. Any exception
 * thrown while converting or writing goes to onError instead.
 */
package de.fendazo.sharedbase.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.fendazo.sharedbase.storage.StorageService;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class HrmCacheClosure2 implements Observable.OnSubscribe<Void> {
    File file;
    HrmCache cache;

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        try {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Dates are written as day-month-year followed by 24-hour time to the second, not in
            // Gson's default form.
            gsonBuilder.setDateFormat("dd-MM-yyyy HH:mm:ss");
            Gson gson = gsonBuilder.create();
            String json = gson.toJson(cache);
            StorageService.INSTANCE.writeToFile(file, json);
            // Reached only after writeToFile returns without throwing, so completion means the
            // write went through.
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
