/*
 * Returns the device's ANDROID_ID secure setting through the context's content resolver.
 */
package com.fendazo.sdk.core.util

import android.content.Context
import android.provider.Settings

object DeviceUtils {
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
}
