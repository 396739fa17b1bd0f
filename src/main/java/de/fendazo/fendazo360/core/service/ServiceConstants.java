/*
 * Final constants holder for the service layer; it declares no members.
 */
package de.fendazo.fendazo360.core.service;

public final class ServiceConstants {
}
