package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData
import com.fendazo.sdk.modules.reports.network.models.ShortReportPremiumFull
import com.fendazo.sdk.modules.tcc.models.TCCAnalyzeResponseData
import org.json.JSONObject

/**
 * This class represents user date
 * @property reports this is the list of reports
 * @property analyzedReports this is the list of analyzed reports
 * @property dossiers this is the list of dossiers
 * @property voucherSummary this is object contains all voucher date for the current user
 * @property person this is object contains all user personal date
 * @property reminder this is a list of the reminder object
 * @property promptInformationsForWeb this is a list of prompt information
 * @property modesSummary this is object contains all modes date if exists
 */
open class User(
    reports: ArrayList<ShortReportPremiumFull>,
    analyzedReports: ArrayList<TCCAnalyzeResponseData>,
    dossiers: ArrayList<TCCAnalyzeResponseData>,
    voucherSummary: VoucherSummary?,
    person: Person,
    reminder: ArrayList<ReminderRequestData>,
    promptInformationsForWeb: ArrayList<PromptInformationForWeb>,
    modesSummary: ModesSummary?
) : UserBase(reports, analyzedReports, dossiers, voucherSummary, person, reminder, promptInformationsForWeb, modesSummary) {
    /**
     * User adds no JSON fields of its own. It parses everything as a UserBase and passes those
     * lists and objects on by reference.
     */
    companion object : IJsonDeserializer<User> {
        private val tag = User::class.java.simpleName

        override fun deserialize(rawData: JSONObject): User? {
            try {
                // A null UserBase is turned into an exception by !!, which the catch logs, so this
                // method also returns null.
                val userBase = UserBase.deserialize(rawData)!!

                return User(userBase.reports, userBase.analyzedReports, userBase.dossiers, userBase.voucherSummary, userBase.person, userBase.reminder, userBase.promptInformationsForWeb, userBase.modesSummary)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${User::class.java}")
                HeartLog.logThrowable(e)
            }

            return null
        }
    }

    /**
     * The output is exactly the UserBase JSON. UserWithoutLogin adds its "sessionInfo" key on top
     * of it.
     */
    override fun serialize(): JSONObject {
        return super.serialize()
    }
}
