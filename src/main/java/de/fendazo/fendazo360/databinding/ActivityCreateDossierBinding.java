package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the xml layout of the create-dossier screen.
 */
public final class ActivityCreateDossierBinding implements ViewBinding {}
