package de.fendazo.fendazo360.core.extensions.sdk
