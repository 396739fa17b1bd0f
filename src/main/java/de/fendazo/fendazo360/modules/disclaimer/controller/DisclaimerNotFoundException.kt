/*
 * Thrown by requireLocalDisclaimer when the disclaimer directory has no file.
 */
package de.fendazo.fendazo360.modules.disclaimer.controller

class DisclaimerNotFoundException : IllegalStateException("No local disclaimer file found.")
