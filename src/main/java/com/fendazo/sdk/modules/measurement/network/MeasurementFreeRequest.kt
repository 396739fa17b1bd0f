/*
 * Free-tier measurement request whose reply is parsed as MeasurementFreeResponse; preconditions
 * and the body come from MeasurementRequest.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.modules.measurement.network.models.MeasurementFreeRequestData

class MeasurementFreeRequest(
  measurementFreeRequestData: MeasurementFreeRequestData
) : MeasurementRequest<MeasurementFreeResponse>(
  measurementFreeRequestData,
  MeasurementFreeResponse::class.java
)
