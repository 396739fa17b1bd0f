/*
 * Serializes a full user replacement body: the person, lists of report, analyzed-report and
 * dossier identifiers, a voucher summary and reminders. Each part is optional and is converted
 * through its own serializer or the toJsonArray extension.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.extensions.toJsonArray
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import com.fendazo.sdk.modules.user.models.Person
import org.json.JSONObject
import java.util.ArrayList

class PutUserRequestData(

    val person: Person?,
    val reports: Array<String>?,
    val analyzedReports: Array<String>?,
    val dossiers: Array<String>?,
    val vouchers: MinifiedVoucherSummary?,
    val reminder: ArrayList<ReminderRequestData>?

) : IJsonSerializable {

    /******************************* Constants *******************************/

    companion object {

        private val TAG = PutUserRequestData::class.java.simpleName
    }

    /*************************** IJsonSerializable ****************************/

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        // org.json's put removes the key when the value is null. A null field here therefore
        // leaves its key out of the body rather than sending a JSON null, and the same holds for
        // the lines below.
        jsonObject.put("person", person?.serialize())
        jsonObject.put("reports", reports?.toJsonArray())
        jsonObject.put("analyzedReports", analyzedReports?.toJsonArray())
        jsonObject.put("dossiers", dossiers?.toJsonArray())
        jsonObject.put("vouchers", vouchers?.serialize())
        jsonObject.put("reminder", reminder?.toJsonArray())

        return jsonObject
    }

}
