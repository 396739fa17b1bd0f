package de.fendazo.fendazo360.modules.login.service

/**
 * Reports the successful confirmation of [email] to the [completion] handler
 */
internal class EmailConfirmationSuccessAction(private val completion: (LoginService.EConfirmEmailResult) -> Unit, private val email: String) : () -> Unit {

    override fun invoke() {
        val result = LoginService.EConfirmEmailResult.SUCCESS(email)
        completion(result)
    }
}
