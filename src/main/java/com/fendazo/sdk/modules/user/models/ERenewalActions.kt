/*
 * Two renewal actions with camelCase wire names; @Parcelize makes the enum Parcelable, so a
 * constant can travel in an Android Bundle or Intent.
 */
package com.fendazo.sdk.modules.user.models

import android.os.Parcelable
import com.fendazo.sdk.core.network.models.ISerializableEnum
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ERenewalActions : Parcelable, ISerializableEnum {
    RENEW_AND_LATER {
        override val mSerializedName: String
            get() = "renewAndLater"
    },
    RENEW_AND_QUIT {
        override val mSerializedName: String
            get() = "renewAndQuit"
    };
}
