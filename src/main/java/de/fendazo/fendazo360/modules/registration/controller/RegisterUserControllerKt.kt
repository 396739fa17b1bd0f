/*
 * Turns the callback-based AnonymousUserService.createAnonymousUserWithPerson into a suspend
 * function that resumes with whatever creation result the service reports.
 */
package de.fendazo.fendazo360.modules.registration.controller

import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.modules.userdata.AnonymousUserService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun createAnonymousUserWithPerson(service: AnonymousUserService, person: Person, uniqueId: String?) =
  suspendCancellableCoroutine<AnonymousUserService.ECreateUserResult> { cont ->
    service.createAnonymousUserWithPerson(person, uniqueId) {
      cont.resume(it)
    }
  }
