/*
 * Lists the outcomes of a login settings response; Gson maps each serialized string, such as
 * "paymentOverwriteErr", to the matching constant.
 */
package de.fendazo.fendazo360.modules.userdata.models

import com.google.gson.annotations.SerializedName

enum class ELoginSettingsResponseResult {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("usernameGeneralErr")
    USERNAME_GENERAL_ERROR,

    @SerializedName("paymentOverwriteErr")
    PAYMENT_OVERWRITE_ERROR,

    @SerializedName("paymentGeneralErr")
    PAYMENT_GENERAL_ERROR
}
