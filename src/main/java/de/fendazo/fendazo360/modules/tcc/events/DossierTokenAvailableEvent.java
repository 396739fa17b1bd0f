/*
 * Empty marker class; only its type signals that a dossier token is available.
 */
package de.fendazo.fendazo360.modules.tcc.events;

public class DossierTokenAvailableEvent
{
}
