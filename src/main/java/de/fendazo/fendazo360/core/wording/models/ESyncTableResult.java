/*
 * Sync outcome; persisted by ordinal, so constant order must stay fixed.
 */
package de.fendazo.fendazo360.core.wording.models;

import com.google.gson.annotations.SerializedName;

public enum ESyncTableResult {
    @SerializedName("success") SUCCESS,
    @SerializedName("notModified") NOT_MODIFIED
}
