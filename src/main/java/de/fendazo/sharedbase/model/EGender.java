package de.fendazo.sharedbase.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gender values that Gson writes and reads as lowercase male, female and unset.
 */
public enum EGender {
    @SerializedName("male")
    MALE,
    @SerializedName("female")
    FEMALE,
    @SerializedName("unset")
    UNSET
}
