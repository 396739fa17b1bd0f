package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Die View-Bindung für die fragment_app_information-xml-Datei.
 */
public final class FragmentAppInformationBinding implements ViewBinding {}
