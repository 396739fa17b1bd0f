package de.fendazo.fendazo360.core.extensions.app

import com.fendazo.sdk.modules.user.models.Person

import de.fendazo.fendazo360.modules.basedata.models.UserInfo

/** Converts the UserInfo object into a [Person] of the SDK. */
fun UserInfo.toPerson(): Person {
    return Person(
        gender = this.gender,
        yearOfBirth = this.yearOfBirth
    )
}
