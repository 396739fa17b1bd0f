/*
 * Maps each SDK TCC state onto the app's analyze state with the same name.
 */
package de.fendazo.fendazo360.core.extensions.sdk

import com.fendazo.sdk.modules.tcc.models.ETCCState

import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState

fun ETCCState.toAnalyzeState() = when (this) {
    ETCCState.PENDING -> EAnalyzeState.PENDING
    ETCCState.ANALYZED -> EAnalyzeState.ANALYZED
}
