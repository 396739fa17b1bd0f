/*
 * Declares a class with no fields, constants or methods.
 */
package de.fendazo.sharedbase.model;

public class CameraConstants {

}
