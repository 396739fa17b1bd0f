package de.fendazo.sharedbase.utils

/**
 * A simple function to discard the value passed to it.
 */
fun ignore(value: Any?) {
}
