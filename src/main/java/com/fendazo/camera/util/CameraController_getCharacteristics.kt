package com.fendazo.camera.util
