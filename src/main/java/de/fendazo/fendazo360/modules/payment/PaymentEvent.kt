package de.fendazo.fendazo360.modules.payment

/**
 * Payment events.
 */
sealed class PaymentEvent {

    /**
     * List of available products on Google Play.
     */
    class ProductsReceived(val products: List<Product>) : PaymentEvent()

    /**
     * Purchase was successful.
     */
    object PurchaseSuccessful : PaymentEvent()

    /**
     * Purchase was canceled.
     */
    object PurchaseCanceled : PaymentEvent()

    /**
     * Restore purchase was successful
     */
    object RestorePurchaseSuccessful : PaymentEvent()


    /**
     * Restore purchase failed
     */
    object RestorePurchaseFailed : PaymentEvent()

    /**
     * Operation for [PaymentController] failed.
     */
    class OperationFailed(val operation: suspend () -> Unit) : PaymentEvent()

    /**
     * Unknown error.
     */
    object UnknownError : PaymentEvent()

}
