/*
 * Builds localized labels from the user's payments to summarize what an account deletion affects.
 * Each finder scans the whole list on its own and returns one label or null, so the caller appends
 * only the non-null ones. containsActiveScreening instead yields the flag that picks the continue
 * target. Expiry is compared with the current time on every call, so results can change between
 * calls.
 */
@file:JvmName("AccountDeletionSummaryViewModelKt")

package de.fendazo.fendazo360.modules.login.ui.viewModel

import com.fendazo.sdk.modules.payment.models.UserPayment
import de.fendazo.fendazo360.core.wording.models.SyncIds
import java.util.Date

/**
 * @pre userPayments must be not null
 */
internal fun findOneMonthLabel(userPayments: List<UserPayment>): String? {
    // Several active one-month payments still yield a single label, built by joining three
    // localized texts with single spaces.
    val activeOneMonthPayments =
        userPayments.filterIsInstance<UserPayment.OneMonth>()
            .filter { payment -> !payment.isExpired() }
    if (activeOneMonthPayments.isEmpty()) {
        return null
    }

    return "${SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_LICENSE.getLocalizedText()} " +
        "${SyncIds.PAYMENT_SUBSCRIPTION_TITLE_LABEL.getLocalizedText()} " +
        SyncIds.PAYMENT_OPTION_1_MONTH.getLocalizedText()
}

/**
 * @pre userPayments must be not null
 */
internal fun findOneYearLabel(userPayments: List<UserPayment>): String? {
    val activeOneYearPayments =
        userPayments.filterIsInstance<UserPayment.OneYear>()
            .filter { payment -> !payment.isExpired() }
    if (activeOneYearPayments.isEmpty()) {
        return null
    }

    return "${SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_LICENSE.getLocalizedText()} " +
        "${SyncIds.PAYMENT_SUBSCRIPTION_TITLE_LABEL.getLocalizedText()} " +
        SyncIds.PAYMENT_OPTION_12_MONTHS.getLocalizedText()
}

/**
 * @pre userPayments must be not null
 */
internal fun findScreeningLabel(userPayments: List<UserPayment>): String? {
    // Only the first unexpired screening counts. If it has no name, no label is produced, even
    // when a later screening has one.
    val activeScreening = userPayments.filterIsInstance<UserPayment.Screening>()
        .firstOrNull { payment -> !payment.isExpired() } ?: return null
    val screeningName = activeScreening.name ?: return null

    return "$screeningName ${SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_SCREENING.getLocalizedText()}"
}

internal fun createDefaultItems(): List<String> {
    // These two labels are always present, even for an empty payment list.
    return listOf(
        SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_PROFILE_DATA.getLocalizedText(),
        SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_REPORTS.getLocalizedText()
    )
}

/**
 * @pre userPayments must be not null
 */
internal fun containsActiveScreening(userPayments: List<UserPayment>): Boolean {
    // Only unexpired screenings flagged as special care count. Every other unexpired payment type
    // is ignored.
    return userPayments
        .any { payment ->
            !payment.isExpired() && payment is UserPayment.Screening && payment.isSpecialCare
        }
}

/**
 * @pre userPayments must be not null
 */
internal fun findPendingAnalysisLabel(userPayments: List<UserPayment>): String? {
    // Expiry is not checked here, so a report or dossier with status Pending or Open counts
    // whatever its expiresAt.
    val hasPendingReportAnalyze = userPayments.any { payment ->
        payment is UserPayment.ReportAnalyze &&
            payment.status in listOf(UserPayment.AnalyzeStatus.Pending, UserPayment.AnalyzeStatus.Open)
    }
    val hasPendingDossierAnalyze = userPayments.any { payment ->
        payment is UserPayment.Dossier &&
            payment.status in listOf(UserPayment.AnalyzeStatus.Pending, UserPayment.AnalyzeStatus.Open)
    }

    return if (hasPendingReportAnalyze || hasPendingDossierAnalyze) {
        SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_PENDING_TELECARE_ANALYSIS.getLocalizedText()
    } else {
        null
    }
}

/**
 * @pre userPayments must be not null
 */
internal fun findTelecareReportsLabel(userPayments: List<UserPayment>): String? {
    // This is the same scan as the pending check but for the Analyzed status. One payment never
    // feeds both labels, though different payments can.
    val hasAnalyzedReportAnalyze = userPayments.any { payment ->
        payment is UserPayment.ReportAnalyze && payment.status == UserPayment.AnalyzeStatus.Analyzed
    }
    val hasAnalyzedDossierAnalyze = userPayments.any { payment ->
        payment is UserPayment.Dossier && payment.status == UserPayment.AnalyzeStatus.Analyzed
    }

    return if (hasAnalyzedReportAnalyze || hasAnalyzedDossierAnalyze) {
        SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_LIST_TELECARE_REPORTS.getLocalizedText()
    } else {
        null
    }
}

private fun UserPayment.isExpired(): Boolean {
    // Date.before is strict, so a payment expiring exactly now is not yet expired, while one
    // expiring a millisecond ago is.
    return expiresAt.before(Date())
}
