/*
 * Provides the one shared SyncTable, built with SyncTableService and the locale current when this
 * file is first accessed.
 */
@file:JvmName("SyncTableKt")

package de.fendazo.fendazo360.core.wording.models

import de.fendazo.fendazo360.core.wording.SyncTableService
import de.fendazo.fendazo360.core.wording.utils.AfibLocaleUtils

private val SHARED_TABLE: SyncTable = SyncTable(SyncTableService, AfibLocaleUtils.currentLocaleData().language)
fun getSharedTable(): SyncTable { return SHARED_TABLE }
