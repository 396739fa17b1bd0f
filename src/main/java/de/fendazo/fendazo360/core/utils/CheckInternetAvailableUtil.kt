package de.fendazo.fendazo360.core.utils

import android.content.Context

import com.fendazo.sdk.core.network.util.NetworkErrorHelper

import de.fendazo.fendazo360.core.alerts.AlertHelper2

import kotlin.jvm.JvmStatic

/** Utility class to make a network retry (once or indefinitely) handling more unbloating the code.
 * Checks for internet, when none, internet error is shown and after the screen check again for a retry.
 * */
object CheckInternetAvailableUtil {

    @JvmStatic
    fun useFunctionWithInternetCheck(context: Context, function: () -> Unit){
        if(NetworkErrorHelper.hasInternet()){
            function()
        } else {
            AlertHelper2.showNoInternetAvailableRetryAndCancelError(context, {
                useFunctionWithInternetCheck(context, function)
            }, null)
        }
    }

    @JvmStatic
    fun useFunctionWithInternetCheckOnlyRetry(context: Context, function: () -> Unit){
        if(NetworkErrorHelper.hasInternet()) {
            function() // do actual function
        } else {
            AlertHelper2.showNoInternetAvailableOnlyRetryError(context) {
                useFunctionWithInternetCheckOnlyRetry(context, function)
            }
        }
    }
}
