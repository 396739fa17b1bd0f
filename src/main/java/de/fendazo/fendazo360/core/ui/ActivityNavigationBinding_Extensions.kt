package de.fendazo.fendazo360.core.ui

import android.graphics.Color
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.push.models.IPushMessage
import de.fendazo.fendazo360.databinding.ActivityNavigationBinding

/** Shows the toolbar and status bar backdrop as the current fragment's [style] asks. */
fun ActivityNavigationBinding.applyDisplayStyle(style: BaseFragment.DisplayStyle) {
    val context = root.context
    when (style) {
        is BaseFragment.DisplayStyle.Default -> {
            val background = style.toolbarBackgroundColor ?: ContextCompat.getColor(context, R.color.main_turqoise)
            appBarLayout.visibility = View.VISIBLE
            toolbar.setBackgroundColor(background)
            toolbar.setTitleTextColor(style.toolbarTitleColor ?: Color.WHITE)
            statusBarBackdrop.setBackgroundColor(background)
        }
        is BaseFragment.DisplayStyle.NoToolbar -> {
            appBarLayout.visibility = View.GONE
            statusBarBackdrop.setBackgroundColor(style.backgroundColor ?: Color.TRANSPARENT)
        }
        BaseFragment.DisplayStyle.FullscreenTransparentToolbar -> {
            appBarLayout.visibility = View.VISIBLE
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            statusBarBackdrop.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}

/** Keeps the content below the status bar: the backdrop takes the status bar's height. */
fun ActivityNavigationBinding.bindWindowInsets(insets: WindowInsets) {
    statusBarBackdrop.layoutParams = statusBarBackdrop.layoutParams.apply { height = insets.systemWindowInsetTop }
}

/** Shows the in-app banner for a push message; [onClick] runs when it is tapped. */
fun ActivityNavigationBinding.bindPushInfo(message: IPushMessage, onClick: () -> Unit) {
    pushInfoView.pushInfoText.text = message.body
    pushInfoView.root.visibility = View.VISIBLE
    pushInfoView.rootLayout.setOnClickListener {
        hidePushInfo()
        onClick()
    }
}

fun ActivityNavigationBinding.hidePushInfo() {
    pushInfoView.root.visibility = View.GONE
}
