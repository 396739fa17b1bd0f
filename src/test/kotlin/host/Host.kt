package host

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem.EMenuType
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.awt.Color
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The host's part of running the app under Robolectric (with [DeviceMain]): launching the launcher activity and following the activities it starts,
 * idling the main looper, and a plain drawing of the screen (boxes and texts) as a PNG.
 */
object Host {

    /** The backend stand-in of the running test (started by [DeviceMain]). */
    var backend: Backend? = null

    /** Idles the main looper until [done] holds or [seconds] pass; background work (requests) goes on meanwhile. */
    fun waitUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** [waitUntil] that also runs the services the app starts, as the phone would (Robolectric only records them). */
    fun waitWithServices(seconds: Int = 20, done: () -> Boolean): Boolean {
        val app = RuntimeEnvironment.getApplication()
        return waitUntil(seconds) {
            generateSequence { shadowOf(app).nextStartedService }.forEach {
                Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
            }
            done()
        }
    }

    /**
     * Taps [view] as a finger does: scrolls it into sight, then a touch down and up at its centre through its window.
     * A view that is covered by a clickable one, or that has no size, doesn't get the click.
     */
    fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        waitUntil(1) { false }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        waitUntil(1) { false }
    }

    /** The view showing [text] below [root], if one does. */
    fun findText(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    /** Clicks the view showing [text] below [root], or the nearest clickable view around it. */
    fun clickText(root: View, text: String) {
        var v: View? = findText(root, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        tap(v!!)
    }

    /** The items of the list [id] on screen (none while it isn't there). */
    fun listItems(activity: Activity, id: Int): List<Any?> =
        activity.findViewById<ListView>(id)?.adapter?.let { a -> (0 until a.count).map { a.getItem(it) } } ?: emptyList()

    /** Taps, or long-presses, the [position]th item of the list [id]. */
    fun clickListItem(activity: Activity, id: Int, position: Int, long: Boolean = false) {
        val list = activity.findViewById<ListView>(id)
        val item = list.adapter.getView(position, null, list)
        if (long) list.onItemLongClickListener.onItemLongClick(list, item, position, list.adapter.getItemId(position))
        else list.performItemClick(item, position, list.adapter.getItemId(position))
        waitUntil(1) { false }
    }

    /** Starts the launcher activity and each activity it starts in turn; returns them in order. */
    fun launchApp(onScreen: (Activity) -> Unit = {}): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val screens = mutableListOf<Activity>()
        while (intent?.component != null && screens.size < 10) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            screens += activity
            var next: Intent? = null
            waitUntil(5) { next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
            onScreen(activity)
            intent = next?.takeIf { it.component?.packageName == app.packageName }
        }
        return screens
    }

    /** Compose nodes of every visible compose view of the activity. */
    fun nodes(activity: Activity): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out ->
        walk(activity.window.decorView) { v -> if (v is ViewRootForTest) composeNodes(v.semanticsOwner.unmergedRootSemanticsNode) { out += it } }
    }

    /** Clicks the first Compose node with a matching text, or the nearest clickable node around it. */
    fun click(activity: Activity, text: (String) -> Boolean) {
        var node: SemanticsNode? = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { text(it.text) } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil(1) { false }
    }

    /** Types [value] into the [index]th Compose text field on screen. */
    fun type(activity: Activity, index: Int, value: String) {
        nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        waitUntil(1) { false }
    }

    /** From the app's start through the welcome screen (and the legal consent, when asked) to the login screen. */
    fun toLoginScreen(): Activity {
        val navigation = launchApp().last()
        waitUntil { "Welcome screen login button text" in texts(navigation) }
        click(navigation) { it == "Welcome screen login button text" }
        waitUntil(3) { visibleFragment(navigation) in listOf("LegalsFragment", "LoginFragment") }
        if (visibleFragment(navigation) == "LegalsFragment") {
            nodes(navigation).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.take(2)
                .forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
            click(navigation) { it == "Legals screen button text" }
        }
        waitUntil { visibleFragment(navigation) == "LoginFragment" }
        return navigation
    }

    /** A registered user (made on the stand-in) logs in through the app's login screen; returns the app on its dashboard. */
    fun loggedIn(username: String = "tester", email: String? = "tester@example.com"): Activity {
        backend!!.addUser(username, email, "Secret123!")
        val navigation = toLoginScreen()
        type(navigation, 0, username)
        type(navigation, 1, "Secret123!")
        click(navigation) { it == "Login screen login button label" }
        waitUntil { dialogText() == "Alert message login success" }
        pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        // the note shown once after installing a release stands over the dashboard: the user goes back
        if (waitUntil(3) { visibleFragment(navigation) == "DisturberFragment" }) navigation.onBackPressed()
        check(waitUntil { visibleFragment(navigation) == "DashboardFragment" }) { "no dashboard after login: ${texts(navigation)}" }
        return navigation
    }

    /** Opens the drawer menu and taps the entry of [type]. */
    fun openMenuEntry(navigation: Activity, type: EMenuType) {
        val position = NavigationMenuDataHolder.getInstance().menuItems.indexOfFirst { it.menuType == type }
        val menu = navigation.findViewById<RecyclerView>(R.id.menuList)
        val drawer = navigation.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        slide(drawer)
        waitUntil(2) { menu.findViewHolderForAdapterPosition(position) != null }
        tap(menu.findViewHolderForAdapterPosition(position)!!.itemView)
        slide(drawer)
    }

    /** Runs the drawer's slide to its end: DrawerLayout moves while it draws, which Robolectric doesn't, so the host steps it. */
    private fun slide(drawer: DrawerLayout) = repeat(4) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        drawer.computeScroll()
        waitUntil(1) { false }
    }

    /** On the account screen, the user redeems the partner [code]; then opens the programme it adds from the services list. */
    fun openRedeemedProgram(navigation: Activity, code: String) {
        openMenuEntry(navigation, EMenuType.PROFILE)
        check(waitUntil { visibleFragment(navigation) == "LegacyLoginFragment" })
        navigation.findViewById<EditText>(R.id.logoutVoucherEditText).setText(code)
        tap(navigation.findViewById(R.id.logoutSaveButton))
        check(waitUntil { dialogText() == "Logout screen save success alert message" })
        pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
        check(waitUntil { visibleFragment(navigation) == "DashboardFragment" })
        openMenuEntry(navigation, EMenuType.PROFILE)
        check(waitUntil { navigation.findViewById<View>(R.id.servicesRecyclerView)?.let { findText(it, "Program $code") } != null })
        clickText(navigation.findViewById(R.id.servicesRecyclerView), "Program $code")
    }

    /** The e-mail dialog's address field, while the dialog shows. */
    fun emailDialogInput(): EditText? = ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.emailConfirmationNewMailInput)
        ?.takeIf { it.isShown }

    /** Waits for the app's e-mail dialog, enters [email] and confirms it. */
    fun answerEmailDialog(email: String) {
        check(waitUntil { emailDialogInput() != null }) { "no e-mail dialog" }
        emailDialogInput()!!.setText(email)
        pressDialogButton(android.app.AlertDialog.BUTTON_POSITIVE)
    }

    /** The message of the dialog on screen, if one shows. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the alert on screen. */
    fun pressDialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        tap((dialog as? android.app.AlertDialog)?.getButton(which) ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(which))
    }

    fun visibleFragment(activity: Activity): String? = (activity as? FragmentActivity)?.supportFragmentManager
        ?.fragments?.lastOrNull { it.isVisible }?.let { f ->
            f.childFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName ?: f.javaClass.simpleName
        }

    /** Every text on screen: TextViews and Compose texts. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { out ->
        walk(activity.window.decorView) { v ->
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewRootForTest) composeNodes(v.semanticsOwner.unmergedRootSemanticsNode) { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            }
        }
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE; g.fillRect(0, 0, image.width, image.height)
        val at = IntArray(2)
        walk(root) { v ->
            v.getLocationInWindow(at)
            g.color = Color.LIGHT_GRAY; g.drawRect(at[0], at[1], v.width, v.height)
            if (v is TextView && v.text.isNotEmpty()) {
                drawText(g, v.text.toString(), Color(v.currentTextColor or 0xff000000.toInt()), at[0] + 4, at[1] + 2, image.width)
            }
            if (v is ViewRootForTest) composeNodes(v.semanticsOwner.unmergedRootSemanticsNode) { n ->
                val b = n.boundsInRoot
                n.config.getOrNull(SemanticsProperties.Text)?.takeIf { b.left < root.width && b.right > 0 }?.let { t ->
                    drawText(g, t.joinToString(" ") { it.text }, Color.BLACK, at[0] + b.left.toInt() + 4, at[1] + b.top.toInt(), image.width)
                }
            }
        }
        g.dispose()
        file.absoluteFile.parentFile.mkdirs()
        ImageIO.write(image, "png", file)
    }

    /**
     * Draws [text] in [color] from ([left], [top]), moved left and wrapped into lines where it would pass the picture's
     * [width]; a light text (white on its button) gets a dark backing, as the picture has no backgrounds.
     */
    private fun drawText(g: Graphics2D, text: String, color: Color, left: Int, top: Int, width: Int) {
        val fm = g.fontMetrics
        val lines = mutableListOf<String>()
        for (word in text.split(' ')) {
            if (lines.isEmpty() || fm.stringWidth(lines.last() + " " + word) > width - 4) lines += word else lines[lines.lastIndex] += " $word"
        }
        lines.forEachIndexed { i, line ->
            val x = maxOf(0, minOf(left, width - 2 - fm.stringWidth(line)))
            if (color.red + color.green + color.blue > 600) {
                g.color = Color.DARK_GRAY; g.fillRect(x, top + i * fm.height, fm.stringWidth(line), fm.height)
            }
            g.color = color; g.drawString(line, x, top + fm.ascent + i * fm.height)
        }
    }

    private fun walk(v: View, visit: (View) -> Unit) {
        if (v.visibility != View.VISIBLE) return
        visit(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), visit)
    }

    private fun composeNodes(n: SemanticsNode, visit: (SemanticsNode) -> Unit) {
        visit(n); n.children.forEach { composeNodes(it, visit) }
    }
}
