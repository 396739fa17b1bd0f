package de.fendazo.sharedlogic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
