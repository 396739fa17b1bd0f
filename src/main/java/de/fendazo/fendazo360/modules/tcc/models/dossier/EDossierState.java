/*
 * Analysis states of a dossier, which Gson maps from JSON strings of the same name.
 */
package de.fendazo.fendazo360.modules.tcc.models.dossier;

import com.google.gson.annotations.SerializedName;

public enum EDossierState {
    @SerializedName("PENDING")
    PENDING,

    @SerializedName("ANALYZED")
    ANALYZED
}
