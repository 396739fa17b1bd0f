package de.fendazo.fendazo360.core.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.sharedbase.utils.Typefaces
import java.io.Serializable

/** Content of a legacy info screen (icon, headline, html text, colors, buttons). */
class LegacyInfoScreenData(
    val icon: IconView.EIcon?,
    val headline: String,
    val htmlText: String,
    @ColorRes val backgroundColor: Int,
    val iconColor: Int?,
    val textColor: Int?,
    val buttons: ArrayList<LegacyInfoScreenButtonData>
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(icon)
        dest.writeString(headline)
        dest.writeString(htmlText)
        dest.writeInt(backgroundColor)
        dest.writeValue(iconColor)
        dest.writeValue(textColor)
        dest.writeSerializable(buttons)
    }

    companion object CREATOR : Parcelable.Creator<LegacyInfoScreenData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel) = LegacyInfoScreenData(
            source.readSerializable() as IconView.EIcon?, source.readString()!!, source.readString()!!, source.readInt(),
            source.readValue(null) as Int?, source.readValue(null) as Int?,
            source.readSerializable() as ArrayList<LegacyInfoScreenButtonData>
        )
        override fun newArray(size: Int) = arrayOfNulls<LegacyInfoScreenData>(size)
    }
}

/** A button of a legacy info screen; [tag] identifies it in the click callback. */
class LegacyInfoScreenButtonData(
    val tag: String,
    val text: String,
    @ColorRes val textColor: Int,
    val background: RoundIconButton.EBackground,
    val userInteractionEnabled: Boolean = true,
    val textSize: Float? = null,
    val font: Typefaces.Identifier? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<LegacyInfoScreenButtonData> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as LegacyInfoScreenButtonData
        override fun newArray(size: Int) = arrayOfNulls<LegacyInfoScreenButtonData>(size)
    }
}
