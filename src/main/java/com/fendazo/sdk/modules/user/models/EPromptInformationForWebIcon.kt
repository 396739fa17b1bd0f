package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

internal enum class EPromptInformationForWebIcon : ISerializableEnum {
    QUESTION_MARK {
        override val mSerializedName: String
            get() = "questionMark"
    };
}
