package de.fendazo.fendazo360.modules.login.service
