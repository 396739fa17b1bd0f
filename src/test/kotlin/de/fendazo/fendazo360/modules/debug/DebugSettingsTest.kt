package de.fendazo.fendazo360.modules.debug

import android.hardware.camera2.CameraManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import host.AppRunner
import host.Host
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(AppRunner::class)
class DebugSettingsTest {

    @After
    fun liveBuild() {
        System.clearProperty("heartbeats.appMode")
    }

    /** In a test build the drawer's "Debug" entry opens the debug settings; their measurement page switches off the legacy measurement and shows the Camera2Config. */
    @Test
    fun debugEntryOpensTheSettingsThatSwitchTheMeasurement() {
        System.setProperty("heartbeats.appMode", "TEST")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics()) // the phone's back camera
        val navigation = Host.launchApp().last()
        Host.openMenuEntry(navigation, EMenuType.DEBUG)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DebugSettingsFragment" })

        Host.click(navigation) { it == "Show measurement settings" }
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "MeasurementDebugSettingFragment" })
        assertTrue(SharedPrefsUtil.useLegacyMeasurement())
        val label = Host.nodes(navigation).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Use legacy Measurement" } == true }
        val row = label.parent!!.children
        val switch = row.subList(0, row.indexOfFirst { it.id == label.id }).last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(Host.waitUntil(2) { !SharedPrefsUtil.useLegacyMeasurement() })

        Host.click(navigation) { it == "Show Camera2Config" }
        assertTrue(Host.waitUntil { Host.texts(navigation).any { "\"targetResolution\"" in it } })
    }
}
