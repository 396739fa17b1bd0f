/*
 * Lists the measurement kinds and the string each one serializes to; mIsPremium groups the two
 * premium kinds.
 */
package com.fendazo.sdk.modules.measurement.models.record

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EMeasurementMetaType : ISerializableEnum {
  FREE_SHORT {
    override val mSerializedName = "freeShort"
  },

  PREMIUM_SHORT {
    override val mSerializedName = "premiumShort"
  },

  PREMIUM_EXACT {
    override val mSerializedName = "premiumExact"
  },

  SANDBOX {
    override val mSerializedName = "sandbox"
  };

  abstract override val mSerializedName: String

  /**
   * True only for PREMIUM_SHORT and PREMIUM_EXACT; FREE_SHORT and SANDBOX give false.
   */
  val mIsPremium get() = this == PREMIUM_SHORT || this == PREMIUM_EXACT

}
