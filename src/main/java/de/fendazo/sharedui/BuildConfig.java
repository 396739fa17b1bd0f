package de.fendazo.sharedui;

public final class BuildConfig {
}
