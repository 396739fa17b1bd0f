/*
 * Pairs each help card kind with a background colour, an illustration and the card texts read from
 * a CardioFinderHelpScreenText, so one object carries everything needed to draw one card.
 */
package de.fendazo.fendazo360.modules.tcc

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.fendazo.heartbeats.R

/**
 * Sealed, so a when used as an expression over it must cover Faq, Call and Contact without an else
 * branch.
 */
internal sealed class CardioFinderHelpCardConfig(
    @ColorRes val colorRes: Int,
    @DrawableRes val drawableRes: Int,
    val text: CardioFinderHelpScreenText.CardText,
) {

    class Faq(text: CardioFinderHelpScreenText) :
        CardioFinderHelpCardConfig(R.color.pale_carulean, R.drawable.image_cardio_finder_help_faq, text.faqCardText)

    class Call(text: CardioFinderHelpScreenText) :
        CardioFinderHelpCardConfig(R.color.pewter_blue, R.drawable.image_cardio_finder_help_call, text.callCardText)

    class Contact(text: CardioFinderHelpScreenText) :
        CardioFinderHelpCardConfig(R.color.pale_silver, R.drawable.image_cardio_finder_help_contact, text.contactCardText)
}
