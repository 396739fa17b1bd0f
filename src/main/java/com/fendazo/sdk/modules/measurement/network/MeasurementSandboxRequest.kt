/*
 * Sends sandbox measurement data and parses the reply as MeasurementSandboxResponse, with
 * treatsEmptyAsError set to true.
 */
package com.fendazo.sdk.modules.measurement.network

import com.fendazo.sdk.modules.measurement.network.models.MeasurementSandboxRequestData

class MeasurementSandboxRequest(data: MeasurementSandboxRequestData) :
  MeasurementRequest<MeasurementSandboxResponse>(data, MeasurementSandboxResponse::class.java) {

  override fun treatsEmptyAsError() = true

}
