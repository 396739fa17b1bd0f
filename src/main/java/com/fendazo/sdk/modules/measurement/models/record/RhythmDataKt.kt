package com.fendazo.sdk.modules.measurement.models.record
