package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the xml layout of the recording screen.
 */
public final class ActivityRecordingBinding implements ViewBinding {}
