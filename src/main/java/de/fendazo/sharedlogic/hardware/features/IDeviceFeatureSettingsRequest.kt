/*
 * A request that applies itself to another request of its own type.
 */
package de.fendazo.sharedlogic.hardware.features

interface IDeviceFeatureSettingsRequest<REQUEST_TYPE : IDeviceFeatureSettingsRequest<REQUEST_TYPE>> {
    fun applyTo(requestedFeatures: REQUEST_TYPE)
}
