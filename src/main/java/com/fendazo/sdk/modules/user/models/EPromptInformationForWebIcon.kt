/*
 * Holds a single icon kind, QUESTION_MARK, whose wire name is questionMark.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPromptInformationForWebIcon : ISerializableEnum {
    QUESTION_MARK {
        override val mSerializedName: String
            get() = "questionMark"
    };
}
