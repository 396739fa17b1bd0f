/*
 * PurchaseHistoryRecord.firstSku returns the first entry of skus, and first() throws
 * NoSuchElementException when that list is empty.
 */
@file:JvmName("PurchaseHistoryRecord_ExtensionsKt")

package de.fendazo.fendazo360.modules.payment.extensions

import com.android.billingclient.api.PurchaseHistoryRecord

val PurchaseHistoryRecord.firstSku: String
    get() = skus.first()
