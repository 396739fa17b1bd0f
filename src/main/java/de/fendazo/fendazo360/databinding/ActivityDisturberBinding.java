package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the xml layout of the disturber screen.
 */
public final class ActivityDisturberBinding implements ViewBinding {}
