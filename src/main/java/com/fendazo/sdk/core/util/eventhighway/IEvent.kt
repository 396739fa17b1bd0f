/*
 * Events carry a code and a suspend action taking an optional Activity.
 */
package com.fendazo.sdk.core.util.eventhighway

import android.app.Activity

interface IEvent {
    suspend fun fireAction(activity: Activity?): Boolean

    val code: Int
}
