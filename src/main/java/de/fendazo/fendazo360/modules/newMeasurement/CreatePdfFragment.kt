package de.fendazo.fendazo360.modules.newMeasurement

import java.util.Calendar

val latestBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 16
