package de.fendazo.fendazo360.modules.newMeasurement

import de.fendazo.fendazo360.core.utils.AppModeUtil
import de.fendazo.fendazo360.core.utils.EAppMode

val repeatTimeoutMillis = if (AppModeUtil.getAppMode() == EAppMode.TEST) 120000L else 10 * 60000L // two minutes in TEST mode, 10 minutes otherwise
