/*
 * Aggregates everything loaded for a user and converts it to and from JSON. This covers the report
 * lists, analyzed reports, dossiers, reminders, web prompts, an optional voucher summary, the
 * person and an optional modes summary. deserialize builds each list from an optional JSON array
 * and hands every element to that type's own deserialize; any failure collapses into a null
 * result. serialize writes the same keys back and always emits arrays for the lists, so empty
 * lists read back as empty lists. The JSON key "vouchers" corresponds to the voucherSummary
 * property.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.extensions.iterateJsonObjects
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import com.fendazo.sdk.modules.reports.network.models.ShortReportPremiumFull
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class represents all user date
 * @property reports this is the list of reports
 * @property analyzedReports this is the list of analyzed reports
 * @property dossiers this is the list of dossiers
 * @property voucherSummary this is object contains all voucher date for the current user
 * @property person this is object contains all user personal date
 * @property reminder this is a list of the reminder object
 * @property promptInformationsForWeb this is a list of prompt information
 * @property modesSummary this is object contains all modes date if exists
 */
open class UserBase(
    val reports: ArrayList<ShortReportPremiumFull>,
    val analyzedReports: ArrayList<TCCAnalyzeResponseData>,
    val dossiers: ArrayList<TCCAnalyzeResponseData>,
    val voucherSummary: VoucherSummary?,
    val person: Person,
    val reminder: ArrayList<ReminderRequestData>,
    val promptInformationsForWeb: ArrayList<PromptInformationForWeb>,
    val modesSummary: ModesSummary?
) : IJsonSerializable {

    companion object : IJsonDeserializer<UserBase> {

        private val tag = UserBase::class.java.simpleName

        /**
         * Works all-or-nothing. Any element that fails to deserialize trips a !!, and the catch
         * turns that into a logged null result instead of a partially filled user.
         */
        override fun deserialize(rawData: JSONObject): UserBase? {
            try {
                val reports = ArrayList<ShortReportPremiumFull>()
                // A missing "reports" array is allowed and leaves the list empty. Only an array
                // that is present gets iterated.
                val hrvMeasurementsJson = rawData.optJSONArray("reports")
                hrvMeasurementsJson?.let {
                    for (jsonObject in (hrvMeasurementsJson).iterateJsonObjects()) {
                        reports.add(ShortReportPremiumFull.deserialize(jsonObject)!!)
                    }
                }

                val analyzedReports = ArrayList<TCCAnalyzeResponseData>()
                val analyzcedReportsJson = rawData.optJSONArray("analyzedReports")
                analyzcedReportsJson?.let {
                    for (jsonObject in analyzcedReportsJson.iterateJsonObjects()) {
                        analyzedReports.add(TCCAnalyzeResponseData.deserialize(jsonObject)!!)
                    }
                }

                val dossiers = ArrayList<TCCAnalyzeResponseData>()
                val dossiersJson = rawData.optJSONArray("dossiers")
                dossiersJson?.let {
                    for (jsonObject in dossiersJson.iterateJsonObjects()) {
                        // Dossier elements are null-checked before deserializing, so a null
                        // element is skipped here rather than passed on.
                        jsonObject?.let {
                            dossiers.add(TCCAnalyzeResponseData.deserialize(jsonObject)!!)
                        }
                    }
                }

                // Vouchers are optional: with no "vouchers" object the summary stays null. A
                // present object that VoucherSummary cannot read, however, makes the whole
                // deserialization fail.
                val vouchersJson = rawData.optJSONObject("vouchers")
                val voucher = vouchersJson?.let {
                    VoucherSummary.deserialize(it)!!
                }

                // person is the one mandatory field. getJSONObject throws when "person" is absent
                // or not an object, so deserialize returns null.
                val personJson = rawData.getJSONObject("person")
                val person = Person.deserialize(personJson)!!

                val reminder = ArrayList<ReminderRequestData>()
                val reminderJson = rawData.optJSONArray("reminder")
                reminderJson?.let {
                    for (jsonObject in (reminderJson).iterateJsonObjects()) {
                        reminder.add(ReminderRequestData.deserialize(jsonObject)!!)
                    }
                }

                val promptInformationsForWeb = ArrayList<PromptInformationForWeb>()
                val promptInformationsForWebJson = rawData.optJSONArray("promptInformationsForWeb")
                promptInformationsForWebJson?.let {
                    for (jsonObject in (promptInformationsForWebJson).iterateJsonObjects()) {
                        promptInformationsForWeb.add(PromptInformationForWeb.deserialize(jsonObject)!!)
                    }
                }

                // Uses the same optional handling as vouchers, under the key "modesSummary".
                val modesJson = rawData.optJSONObject("modesSummary")
                val modesSummary = modesJson?.let {
                    ModesSummary.deserialize(it)!!
                }

                return UserBase(reports, analyzedReports, dossiers, voucher, person, reminder, promptInformationsForWeb, modesSummary)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${UserBase::class.java}")
                HeartLog.logThrowable(e)
            }

            return null
        }
    }

    /**
     * Each list is mapped element by element through the element type's serialize, and the JSON
     * arrays keep the list order.
     */
    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        val reportsJson = JSONArray()
        reports.forEach {
            reportsJson.put(it.serialize())
        }
        jsonObject.put("reports", reportsJson)

        val analyzedReportsJson = JSONArray()
        analyzedReports.forEach {
            analyzedReportsJson.put(it.serialize())
        }
        jsonObject.put("analyzedReports", analyzedReportsJson)

        val dossiersJson = JSONArray()
        dossiers.forEach {
            dossiersJson.put(it.serialize())
        }
        jsonObject.put("dossiers", dossiersJson)

        // JSONObject.put with a null value removes the key. A null voucherSummary therefore leaves
        // "vouchers" out entirely, and deserialize reads that back as null.
        jsonObject.put("vouchers", voucherSummary?.serialize())

        jsonObject.put("person", person.serialize())

        val reminderJson = JSONArray()
        reminder.forEach {
            reminderJson.put(it.serialize())
        }
        jsonObject.put("reminder", reminderJson)

        val promptInformationsForWebJson = JSONArray()
        promptInformationsForWeb.forEach {
            promptInformationsForWebJson.put(it.serialize())
        }
        jsonObject.put("promptInformationsForWeb", promptInformationsForWebJson)

        // Works like vouchers: a null modesSummary leaves the key out.
        jsonObject.put("modesSummary", modesSummary?.serialize())

        return jsonObject
    }
}
