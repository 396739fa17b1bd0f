package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the xml layout of the bad-measurement screen.
 */
public final class ActivityBadMeasurementBinding implements ViewBinding {}
