package de.fendazo.fendazo360.modules.measurement.models

import com.fendazo.sdk.modules.user.models.EAnalyzeResult

/** Stored by ordinal (PdfReport): keep the order. */
enum class ELightResult {
    GOOD,
    NEUTRAL,
    BAD,
    UNCERTAIN,
    UNCERTAIN_BAD;

    fun isUncertain(): Boolean = this == UNCERTAIN || this == UNCERTAIN_BAD

    companion object {
        @JvmStatic
        fun initFromAnalyzeResult(result: EAnalyzeResult?): ELightResult? = result?.let { valueOf(it.name) }
    }
}
