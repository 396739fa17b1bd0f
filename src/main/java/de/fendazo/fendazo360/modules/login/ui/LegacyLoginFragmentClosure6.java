/*
 * Wraps a logout of the fragment's context as a no-argument Kotlin callback, so the login fragment
 * can hand it to code that expects a Function0.
 */
package de.fendazo.fendazo360.modules.login.ui;

import de.fendazo.fendazo360.modules.login.service.LoginService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class LegacyLoginFragmentClosure6 implements Function0<Unit> {

    final LegacyLoginFragment fragment;

    LegacyLoginFragmentClosure6(LegacyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        LoginService.logout(fragment.getContext(), null);
        return null;
    }
}
