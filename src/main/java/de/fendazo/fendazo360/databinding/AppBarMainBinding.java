package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Die View-Bindung für die app_bar_main-xml-Datei.
 */
public final class AppBarMainBinding implements ViewBinding {}
