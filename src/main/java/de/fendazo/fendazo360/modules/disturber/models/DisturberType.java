package de.fendazo.fendazo360.modules.disturber.models;

public enum DisturberType
{
    ANALYZE_DISTURBER,          // Disturber of the analyze module
    DOSSIER_DISTURBER,          // Disturber for the Dossier
    DOSSIER_INFO_DISTURBER,     // Disturber for the Dossier info
    INSTALLATION_NOTE_DISTURBER // Disturber after the installation of an app release
}
