package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Die View-Bindung für die dialog_fendazo-xml-Datei.
 */
public final class DialogFendazoBinding implements ViewBinding {}
