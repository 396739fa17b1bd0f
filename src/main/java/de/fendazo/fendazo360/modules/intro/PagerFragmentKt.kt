package de.fendazo.fendazo360.modules.intro
