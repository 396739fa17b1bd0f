/*
 * Purchase.firstSku returns the first entry of skus; first() throws NoSuchElementException when
 * skus is empty.
 */
@file:JvmName("Purchase_ExtensionsKt")

package de.fendazo.fendazo360.modules.payment.extensions

import com.android.billingclient.api.Purchase

val Purchase.firstSku: String
    get() = skus.first()
