/*
 * Defines two top-level lists of store product identifiers: one for subscription products and one
 * for consumable, one-time products.
 */
@file:JvmName("PaymentControllerKt")

package de.fendazo.fendazo360.modules.payment

val subscriptionProductIds = listOf(
    "com.fendazo.preventicusheartbeats.1month",
    "com.fendazo.preventicusheartbeats.1year"
)

val consumableProductIds = listOf(
    "com.fendazo.preventicusheartbeats.analyze_report",
    "com.fendazo.heartbeats.create_dossier"
)
