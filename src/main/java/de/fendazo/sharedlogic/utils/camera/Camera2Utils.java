package de.fendazo.sharedlogic.utils.camera;

/**
 * Declares no fields or methods and carries no behavior of its own.
 */
public class Camera2Utils {
}
