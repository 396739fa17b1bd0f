/*
 * Kotlin no-argument callback that routes an email-confirmation reason, fixed at construction, to
 * the matching confirmation step on the login fragment.
 */
package de.fendazo.fendazo360.modules.login.ui;

import de.fendazo.fendazo360.modules.login.service.LoginService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class LegacyLoginFragmentClosure7 implements Function0<Unit> {

    final LegacyLoginFragment fragment;
    final LoginService.EConfirmEmailReason reason;

    LegacyLoginFragmentClosure7(LegacyLoginFragment fragment, LoginService.EConfirmEmailReason reason) {
        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public Unit invoke() {
        // Reasons other than the two listed do nothing, and a null reason makes this switch throw
        // a NullPointerException.
        switch (reason) {
            case REGISTRATION_NOT_CONFIRMED:
                fragment.confirmUnconfirmedRegistration();
                break;
            case SCREENING_DEACTIVATED:
                fragment.confirmScreeningDeactivatedEmail();
                break;
        }
        return null;
    }
}
