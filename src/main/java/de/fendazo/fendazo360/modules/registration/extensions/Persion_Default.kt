/*
 * Builds a fallback Person that is female and carries the current calendar year minus 50 as its
 * number.
 */
package de.fendazo.fendazo360.modules.registration.extensions

import com.fendazo.sdk.modules.user.models.EHumanGender
import com.fendazo.sdk.modules.user.models.Person
import java.util.Calendar

internal fun createDefaultPerson(): Person =
    Person(EHumanGender.FEMALE, Calendar.getInstance().get(Calendar.YEAR) - 50)
