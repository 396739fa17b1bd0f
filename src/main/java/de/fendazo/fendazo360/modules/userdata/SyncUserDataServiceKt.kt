package de.fendazo.fendazo360.modules.userdata
