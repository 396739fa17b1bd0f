package de.fendazo.fendazo360.core.ui.models

/** How a report screen is opened. */
enum class EReportNavigation {
    OPEN_REPORT_ONLY
}
