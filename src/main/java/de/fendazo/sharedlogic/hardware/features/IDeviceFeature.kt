/*
 * A named, resettable feature, typed by its matching settings request.
 */
package de.fendazo.sharedlogic.hardware.features

interface IDeviceFeature<REQUEST_TYPE: IDeviceFeatureSettingsRequest<REQUEST_TYPE>> {

    fun reset()
    val name: String
}
