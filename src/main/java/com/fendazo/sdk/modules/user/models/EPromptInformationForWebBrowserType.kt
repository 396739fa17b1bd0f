/*
 * Distinguishes a web view from a browser for web prompt information, mapping each constant to its
 * camelCase wire name.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPromptInformationForWebBrowserType : ISerializableEnum {
    WEB_VIEW {
        override val mSerializedName: String
            get() = "webView"
    },
    BROWSER {
        override val mSerializedName: String
            get() = "browser"
    };
}
