package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels

import com.fendazo.camera.cameraConfig.Camera2Config

import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.CameraSettingsViewModel
import de.fendazo.fendazo360.modules.debug.measurement.viewModel.MeasurementSettingsViewModel

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class MeasurementDebugSettingFragment : ComposeBaseFragment() {

    private val measurementSettingsViewModel by viewModels<MeasurementSettingsViewModel>()
    private val cameraSettingsViewModel by viewModels<CameraSettingsViewModel>()
    private val json: Json = Json { f(true) }

    private fun handleShowCamera2ConfigClicked() {
        toNavigationActivity().replaceContentFragment(
            fragment = Camera2ConfigPreviewOverlayFragment
                .newInstance(
                    camera2ConfigAsJson = json.encodeToString(
                        serializer = json.serializersModule.serializer<Camera2Config>(),
                        value = cameraSettingsViewModel.camera2Config
                    )
                )
        )
    }

    override fun P0() {
        super.P0()

        measurementSettingsViewModel.saveSettings()
    }

    @Composable
    override fun FragmentContent() {
        MeasurementSettings(
            cameraSettingsViewModel = cameraSettingsViewModel,
            measurementSettingsViewModel = measurementSettingsViewModel,
            onShowCamera2ConfigClicked = ::handleShowCamera2ConfigClicked
        )
    }
}
