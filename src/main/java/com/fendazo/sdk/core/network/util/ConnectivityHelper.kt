package com.fendazo.sdk.core.network.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityHelper {

    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
