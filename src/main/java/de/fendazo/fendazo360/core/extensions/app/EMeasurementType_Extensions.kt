@file:JvmName("EMeasurementType_ExtensionsKt")

package de.fendazo.fendazo360.core.extensions.app

import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType

/** The measurement type's name as analytics shows it. */
fun EMeasurementType.getTrackingName(): String = name
