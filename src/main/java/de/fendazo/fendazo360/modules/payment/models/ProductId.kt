package de.fendazo.fendazo360.modules.payment.models

/**
 * ID of Products
 *
 */
object ProductId
