package de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn

import androidx.compose.animation.AnimationModifierKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicKt
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import de.fendazo.fendazo360.core.ui.compose.modifier.fadingEdges

/**
 * Shows [content] in a weighted, scrolling column and [stickyContent] after it,
 * outside of the scrolling area.
 */
@Composable
fun StickyColumn(
    modifier: Modifier?,
    scrollState: ScrollState,
    fadingEdges: Boolean,
    backgroundColor: Long,
    horizontalAlignment: Alignment.Horizontal?,
    verticalArrangement: Arrangement.Vertical?,
    stickyContent: ColumnScope.(Composer, Int) -> Unit,
    content: ColumnScope.(Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    defaultMask: Int,
) {
    var dirty = changed
    val restartComposer = composer!!.h(-23622762)
    val modifierDefault = defaultMask and 1
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.P(modifier)) 4 else 2) or changed
    }
    if ((defaultMask and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.P(scrollState)) 32 else 16)
    }
    var fadingEdgesEnabled = fadingEdges
    val fadingEdgesDefault = defaultMask and 4
    if (fadingEdgesDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.a(fadingEdges)) 256 else 128)
    }
    var color = backgroundColor
    val colorDefault = defaultMask and 8
    if (colorDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.e(backgroundColor)) 2048 else 1024)
    }
    var horizontal = horizontalAlignment
    val alignmentDefault = defaultMask and 0x10
    if (alignmentDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.P(horizontalAlignment)) 16384 else 8192)
    }
    var vertical = verticalArrangement
    val arrangementDefault = defaultMask and 0x20
    if (arrangementDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.P(verticalArrangement)) 131072 else 65536)
    }
    if ((defaultMask and 0x40) != 0) {
        dirty = dirty or 1572864
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.P(stickyContent)) 1048576 else 524288)
    }
    if ((defaultMask and 0x80) != 0) {
        dirty = dirty or 12582912
    } else if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.P(content)) 8388608 else 4194304)
    }
    val currentModifier: Modifier?
    if ((0x16db6db and dirty) == 4793490 && restartComposer.i()) {
        restartComposer.H()
        currentModifier = modifier
    } else {
        currentModifier = if (modifierDefault != 0) Modifier.c else modifier
        if (fadingEdgesDefault != 0) {
            fadingEdgesEnabled = true
        }
        if (colorDefault != 0) {
            color = Color.b.h()
        }
        if (alignmentDefault != 0) {
            horizontal = Alignment.a.g()
        }
        if (arrangementDefault != 0) {
            vertical = Arrangement.a.m(Dp.g(16f))
        }
        if (ComposerKt.O()) {
            ComposerKt.Z(
                -23622762,
                dirty,
                -1,
                "de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn (StickyColumn.kt:34)"
            )
        }
        val emptyModifier = Modifier.c
        val outerModifier = IntrinsicKt.a(BackgroundKt.d(emptyModifier, color, null, 2, null), IntrinsicSize.Min)
        val outerArrangement = Arrangement.a.d()
        restartComposer.y(-483455358)
        val outerPolicy: MeasurePolicy = ColumnKt.a(outerArrangement, Alignment.a.k(), restartComposer, 6)
        restartComposer.y(-1323940314)
        val outerDensity: Density = restartComposer.n(CompositionLocalsKt.e())
        val outerDirection: LayoutDirection = restartComposer.n(CompositionLocalsKt.k())
        val outerConfiguration: ViewConfiguration = restartComposer.n(CompositionLocalsKt.o())
        val nodeCompanion = ComposeUiNode.i
        val outerFactory = nodeCompanion.a()
        val outerSkippable = LayoutKt.b(outerModifier)
        if (restartComposer.j() !is Applier<*>) {
            ComposablesKt.c()
        }
        restartComposer.D()
        if (restartComposer.f()) {
            restartComposer.G(outerFactory)
        } else {
            restartComposer.p()
        }
        restartComposer.E()
        val outerUpdater = Updater.a(restartComposer)
        Updater.e(outerUpdater, outerPolicy, nodeCompanion.d())
        Updater.e(outerUpdater, outerDensity, nodeCompanion.b())
        Updater.e(outerUpdater, outerDirection, nodeCompanion.c())
        Updater.e(outerUpdater, outerConfiguration, nodeCompanion.f())
        restartComposer.c()
        outerSkippable(SkippableUpdater.a(SkippableUpdater.b(restartComposer)), restartComposer, 0)
        restartComposer.y(2058660585)
        restartComposer.y(-1163856341)
        val columnScope = ColumnScopeInstance.a
        val innerModifier = AnimationModifierKt.b(
            ScrollKt.f(
                ColumnScope.b(columnScope, emptyModifier, 1.0f, false, 2, null),
                scrollState,
                false,
                null,
                false,
                14,
                null
            ),
            null,
            null,
            3,
            null
        ).B0(if (fadingEdgesEnabled) emptyModifier.fadingEdges(scrollState) else emptyModifier).B0(currentModifier)
        val columnChanged = ((dirty shr 12) and 0x70) or ((dirty shr 6) and 0x380)
        restartComposer.y(-483455358)
        val policyChanged = columnChanged shr 3
        val innerPolicy: MeasurePolicy =
            ColumnKt.a(vertical, horizontal, restartComposer, (policyChanged and 0x70) or (policyChanged and 0xe))
        restartComposer.y(-1323940314)
        val innerDensity: Density = restartComposer.n(CompositionLocalsKt.e())
        val innerDirection: LayoutDirection = restartComposer.n(CompositionLocalsKt.k())
        val innerConfiguration: ViewConfiguration = restartComposer.n(CompositionLocalsKt.o())
        val innerFactory = nodeCompanion.a()
        val innerSkippable = LayoutKt.b(innerModifier)
        val layoutChanged = ((((columnChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
        if (restartComposer.j() !is Applier<*>) {
            ComposablesKt.c()
        }
        restartComposer.D()
        if (restartComposer.f()) {
            restartComposer.G(innerFactory)
        } else {
            restartComposer.p()
        }
        restartComposer.E()
        val innerUpdater = Updater.a(restartComposer)
        Updater.e(innerUpdater, innerPolicy, nodeCompanion.d())
        Updater.e(innerUpdater, innerDensity, nodeCompanion.b())
        Updater.e(innerUpdater, innerDirection, nodeCompanion.c())
        Updater.e(innerUpdater, innerConfiguration, nodeCompanion.f())
        restartComposer.c()
        innerSkippable(
            SkippableUpdater.a(SkippableUpdater.b(restartComposer)),
            restartComposer,
            (layoutChanged shr 3) and 0x70
        )
        restartComposer.y(2058660585)
        restartComposer.y(-1163856341)
        if ((((layoutChanged shr 9) and 0xe) and 0xb) == 2 && restartComposer.i()) {
            restartComposer.H()
        } else {
            var contentChanged = ((columnChanged shr 6) and 0x70) or 6
            if ((contentChanged and 0xe) == 0) {
                contentChanged = contentChanged or (if (restartComposer.P(columnScope)) 4 else 2)
            }
            if ((contentChanged and 0x5b) == 18 && restartComposer.i()) {
                restartComposer.H()
            } else {
                content(columnScope, restartComposer, (contentChanged and 0xe) or ((dirty shr 18) and 0x70))
            }
        }
        restartComposer.O()
        restartComposer.O()
        restartComposer.r()
        restartComposer.O()
        restartComposer.O()
        stickyContent(columnScope, restartComposer, 6 or ((dirty shr 15) and 0x70))
        restartComposer.O()
        restartComposer.O()
        restartComposer.r()
        restartComposer.O()
        restartComposer.O()
        if (ComposerKt.O()) {
            ComposerKt.Y()
        }
    }
    val updateScope = restartComposer.k()
    updateScope?.a { nextComposer, _ ->
        StickyColumn(
            modifier = currentModifier,
            scrollState = scrollState,
            fadingEdges = fadingEdgesEnabled,
            backgroundColor = color,
            horizontalAlignment = horizontal,
            verticalArrangement = vertical,
            stickyContent = stickyContent,
            content = content,
            composer = nextComposer,
            changed = changed or 1,
            defaultMask = defaultMask
        )
    }
}

@Composable
@Preview
private fun StickyColumnPreview(composer: Composer?, changed: Int) {
    val restartComposer = composer!!.h(118669138)
    if (changed != 0 || !restartComposer.i()) {
        if (ComposerKt.O()) {
            ComposerKt.Z(
                118669138,
                changed,
                -1,
                "de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumnPreview (StickyColumn.kt:70)"
            )
        }
        StickyColumn(
            modifier = PaddingKt.i(Modifier.c, Dp.g(16f)),
            scrollState = ScrollKt.c(0, restartComposer, 0, 1),
            fadingEdges = false,
            backgroundColor = 0L,
            horizontalAlignment = null,
            verticalArrangement = null,
            stickyContent = ComposableSingletonsStickyColumnKt.buttonContent,
            content = ComposableSingletonsStickyColumnKt.textContent,
            composer = restartComposer,
            changed = 14155782,
            defaultMask = 60
        )
        if (ComposerKt.O()) {
            ComposerKt.Y()
        }
    } else {
        restartComposer.H()
    }
    val updateScope = restartComposer.k()
    updateScope?.a { nextComposer, _ ->
        StickyColumnPreview(nextComposer, changed or 1)
    }
}
