/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed app identification headers
 * plus device, operating system and language headers, then passes it on down the chain.
 */
package de.fendazo.fendazo360.core.network.interceptors;

import android.os.Build;

import de.fendazo.sharedbase.utils.DeviceUtils;
import de.fendazo.sharedbase.utils.LocaleUtils;
import de.fendazo.sharedlogic.FendazoApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public static String getDeviceDescription() {

        // Joins three Build fields with underscores in the order manufacturer, model, device.
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.DEVICE;
    }

    public static String getOperatingSystem() {

        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // OkHttp requests are immutable, so headers go on a copied builder; addHeader appends, so
        // a header of the same name already on the request is kept alongside the new one.
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("User-Agent", "Examplecorp Heartbeats/1.8.0");
        builder.addHeader("Operating-System", getOperatingSystem());
        builder.addHeader("Device-Type", getDeviceDescription());
        builder.addHeader("Device-ID", DeviceUtils.getDeviceId(FendazoApplication.getContext()));
        builder.addHeader("App-ID", "com.examplecorp.heartbeats");
        builder.addHeader("Lang", LocaleUtils.getLanguage());
        // Only the rebuilt request continues down the chain, so later interceptors and the server
        // see these headers.
        return chain.proceed(builder.build());
    }
}
