package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the xml layout of the info-screen.
 */
public final class ActivityInfoScreenBinding implements ViewBinding {}
