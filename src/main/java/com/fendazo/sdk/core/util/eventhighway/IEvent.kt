package com.fendazo.sdk.core.util.eventhighway

import android.app.Activity

interface IEvent {
    suspend fun onActivity(activity: Activity?): Boolean?

    fun getCode(): Int
}
