/*
 * Declares a closed set of two constants, ONE and TWO.
 */
package de.fendazo.sharedlogic.hardware.camera

enum class CameraApiLevel
{
    ONE,
    TWO
}
