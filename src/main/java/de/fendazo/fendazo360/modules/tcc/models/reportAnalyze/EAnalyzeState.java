/*
 * Analysis states of a report, from not requested through pending to analyzed, which Gson maps
 * from JSON strings of the same name.
 */
package de.fendazo.fendazo360.modules.tcc.models.reportAnalyze;

import com.google.gson.annotations.SerializedName;

public enum EAnalyzeState {
    @SerializedName("NOT_REQUESTED")
    NOT_REQUESTED,

    @SerializedName("PENDING")
    PENDING,

    @SerializedName("ANALYZED")
    ANALYZED,
}
