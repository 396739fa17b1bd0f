package com.fendazo.sdk.core.network
