package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentMeasurementBinding implements ViewBinding {}
