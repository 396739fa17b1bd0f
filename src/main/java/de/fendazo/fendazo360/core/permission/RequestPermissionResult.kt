/*
 * Holds the two possible outcomes of a permission request: granted or denied.
 */
package de.fendazo.fendazo360.core.permission

enum class RequestPermissionResult {
    Granted,
    Denied
}
