/*
 * Represents a user returned together with login information. It extends User, so everything the
 * base type offers also applies here, and adds one loginInformation field. Deserialization runs in
 * two stages over the same JSON object. First User.deserialize parses the shared user fields. Then
 * the nested "loginInformation" object is parsed, and both results are combined into one instance.
 * If any stage fails, the whole result is logged and returned as null.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.login.models.LoginInformation
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import com.fendazo.sdk.modules.reports.network.models.ShortReportPremiumFull
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import com.fendazo.sdk.modules.user.models.ModesSummary
import com.fendazo.sdk.modules.user.models.Person
import com.fendazo.sdk.modules.user.models.PromptInformationForWeb
import com.fendazo.sdk.modules.user.models.User
import com.fendazo.sdk.modules.user.models.VoucherSummary
import org.json.JSONObject
import java.util.ArrayList

/**
 * Every constructor parameter except loginInformation is passed straight to User. The voucher
 * summary arrives as "summary" and is forwarded as User's voucherSummary.
 */
class UserResponseData(

    reports: ArrayList<ShortReportPremiumFull>,
    analyzedReports: ArrayList<TCCAnalyzeResponseData>,
    dossiers: ArrayList<TCCAnalyzeResponseData>,
    summary: VoucherSummary?,
    person: Person,
    reminder: ArrayList<ReminderRequestData>,
    promptInformationsForWeb: ArrayList<PromptInformationForWeb>,
    val loginInformation: LoginInformation,
    modesSummary: ModesSummary?

) : User(
    reports = reports,
    analyzedReports = analyzedReports,
    dossiers = dossiers,
    voucherSummary = summary,
    person = person,
    reminder = reminder,
    promptInformationsForWeb = promptInformationsForWeb,
    modesSummary = modesSummary
) {

    /******************************* Constants *******************************/

    companion object : IJsonDeserializer<UserResponseData> {

        private val TAG = UserResponseData::class.java.simpleName

        /*************************** IJsonDeserializer ****************************/

        override fun deserialize(rawData: JSONObject): UserResponseData? {
            return try {
                // The base user is read from the top-level object, not from a nested key. A null
                // from User.deserialize becomes an exception here through the non-null assertion.
                val baseUser = User.deserialize(rawData)!!
                // getJSONObject throws a JSONException when the key is absent or not an object.
                // For example, a reply with user fields but no "loginInformation" reaches the
                // catch block and yields null.
                val loginJsonObj = rawData.getJSONObject("loginInformation")
                val loginInformation = LoginInformation.deserialize(loginJsonObj)!!
                // The fields are copied out of the parsed base user because the subclass must be
                // constructed through its own constructor. User.deserialize returns a plain User,
                // not this type.
                UserResponseData(
                    reports = baseUser.reports,
                    analyzedReports = baseUser.analyzedReports,
                    dossiers = baseUser.dossiers,
                    summary = baseUser.voucherSummary,
                    person = baseUser.person,
                    reminder = baseUser.reminder,
                    loginInformation = loginInformation,
                    promptInformationsForWeb = baseUser.promptInformationsForWeb,
                    modesSummary = baseUser.modesSummary
                )
            } catch (ex: Exception) {
                // Failures from both stages end here. The caller cannot tell whether the user part
                // or the login part was malformed; only the logged throwable shows which.
                HeartLog.instance.logInfo("Couldn't deserialize ${UserResponseData::class.java}")
                HeartLog.logThrowable(ex)
                null
            }
        }
    }

}
