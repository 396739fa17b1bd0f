package de.fendazo.fendazo360.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the xml layout of the email-confirmation dialog.
 */
public final class DialogEmailConfirmationBinding implements ViewBinding {}
