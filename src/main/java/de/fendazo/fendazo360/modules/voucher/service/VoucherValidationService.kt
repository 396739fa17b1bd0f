/*
 * Defines voucher validation as a suspend call whose sealed Result is one of four cases: valid
 * with an input policy, invalid, a network failure, or an unexpected error with a message.
 */
package de.fendazo.fendazo360.modules.voucher.service

import com.fendazo.sdk.core.models.EInputPolicy

interface VoucherValidationService {

    sealed interface Result {
        data class Valid(val inputPolicy: EInputPolicy): Result
        object Invalid: Result
        object NetworkError: Result
        data class UnexpectedError(val message: String): Result
    }

    suspend fun validateVoucher(voucher: String): Result
}
