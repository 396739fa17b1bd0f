/*
 * Defines the consumable record that ORMLite keeps in the consumable table and that Android can
 * pass in a Parcel. Each row holds a payment token and a type, which is stored as the enum's
 * integer, and an id that the database generates. The type defaults to REPORTANALYZE.
 */
package de.fendazo.fendazo360.modules.payment.models.consumable

import android.os.Parcelable
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.fendazo.sdk.modules.payment.models.EConsumableType
import kotlinx.android.parcel.Parcelize

/**
 * This class represents a Consumable payment.
 *
 */
@DatabaseTable(tableName = "consumable")
@Parcelize
class Consumable(
        @DatabaseField(columnName = "paymentToken", canBeNull = false)
        var mPaymentToken: String? = null,

        @DatabaseField(columnName = "type", canBeNull = false, dataType = DataType.ENUM_INTEGER)
        var mConsumableType: EConsumableType? = EConsumableType.REPORTANALYZE,

        @DatabaseField(generatedId = true, columnName = "id")
        var mId: Long = 0
) : Parcelable {
    companion object {
        private val tag: String = Consumable::class.java.simpleName
    }
}
