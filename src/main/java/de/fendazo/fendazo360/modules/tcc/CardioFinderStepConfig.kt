/*
 * Binds each next-steps card to its header drawable, its colour resource and its wording. The
 * sealed hierarchy limits the cards to Appointment, Telecardiologist and Help. Each subclass takes
 * the whole CardioFinderNextStepsText and selects its own step pair when it is constructed.
 */
package de.fendazo.fendazo360.modules.tcc

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.fendazo.heartbeats.R

internal sealed class CardioFinderStepConfig(
    @DrawableRes val drawableRes: Int,
    @ColorRes val colorRes: Int,
    val text: CardioFinderNextStepsText.StepText,
) {
    internal class Appointment(text: CardioFinderNextStepsText) :
        CardioFinderStepConfig(
            drawableRes = R.drawable.cardio_finder_step_apointment_header,
            colorRes = R.color.pastel_blue,
            text = text.stepAppointmentText,
        )

    internal class Telecardiologist(text: CardioFinderNextStepsText) : CardioFinderStepConfig(
        drawableRes = R.drawable.cardio_finder_step_telecardiologist_header,
        colorRes = R.color.dust_storm,
        text = text.stepTelecardiologistText,
    )

    internal class Help(text: CardioFinderNextStepsText) : CardioFinderStepConfig(
        drawableRes = R.drawable.cardio_finder_step_help_header,
        colorRes = R.color.columbia_blue,
        text = text.stepHelpText,
    )
}
