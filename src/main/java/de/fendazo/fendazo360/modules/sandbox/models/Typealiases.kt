/*
 * Module-internal alias for the String holding the random UUID generated on each parse.
 */
package de.fendazo.fendazo360.modules.sandbox.models

internal typealias GeneratedMeasurementToken = String
