package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the fragment_analyzed_reports xml layout.
 */
public final class FragmentAnalyzedReportsBinding implements ViewBinding {}
