/*
 * Keeps files that track each event's progress along an EventHighway, and decides per scope
 * whether an event may pass by running law paragraphs in list order. startToWorkOnHighway must run
 * first: it stores the highway and installs built-in instruction laws that create and update the
 * files, followed by the caller's laws. The query methods read the files' flags or the highway's
 * event list. A separate archive of keyed files is loaded lazily from shared preferences and
 * written back on every update.
 */
package com.fendazo.sdk.core.util.eventhighway

import android.content.Context
import com.fendazo.sdk.core.extensions.replaceMatching
import de.fendazo.sharedlogic.FendazoApplication
import org.json.JSONObject

object EventPolice {
    enum class Decision {
        ALLOW, REJECT
    }

    /**
     * Files are added by registerEvent; nothing in this object removes them.
     */
    var files: ArrayList<EventFile> = ArrayList()
        private set
    private var highway: EventHighway? = null
    private var laws = ArrayList<EventLaw>()

    // Archive persisted in the shared preferences, loaded on first access
    private val mEventArchive by lazy { EventPolice.loadArchive() }

    /**
     * Any exception while reading, parsing or deserializing, including a null result hitting the
     * !!, falls back to an empty archive.
     */
    private fun loadArchive(): EventArchive {
        return try {
            val preferences = FendazoApplication.getAppContext().getSharedPreferences("Preference_EventPolice", Context.MODE_PRIVATE)
            val archiveString = preferences.getString("EventPoliceArchive", null)
            EventArchive.deserialize(JSONObject(archiveString))!!
        } catch (e: Exception) {
            EventArchive(ArrayList())
        }
    }

    /**
     * Reading mEventArchive here triggers the lazy load if it has not happened yet; commit writes
     * synchronously.
     */
    private fun saveArchive() {
        val preferences = FendazoApplication.getAppContext().getSharedPreferences("Preference_EventPolice", Context.MODE_PRIVATE)
        val preferencesEditor = preferences.edit()
        preferencesEditor.putString("EventPoliceArchive", mEventArchive.serialize().toString())
        preferencesEditor.commit()
    }

    /**
     * Both flags start true and only REJECT consequences clear them, so an event is allowed unless
     * some paragraph in this scope rejects it. Before startToWorkOnHighway has added any laws,
     * every event is rejected.
     */
    fun decide(event: IEvent, scope: EventLaw.Scope): Decision {
        if (laws.isEmpty()) return Decision.REJECT

        var canEnterHighway = true
        var canLeaveHighway = true
        laws.filter { it.scope == scope }.forEach {
            it.getParagraphs().forEach { paragraph ->
                // Once the event is rejected, only instructions are still evaluated
                if (paragraph.type != EventParagraph.Kind.INSTRUCTION && (!canEnterHighway || !canLeaveHighway)) return@forEach

                when (paragraph.evaluate(event)) {
                    EventParagraph.Consequence.REJECT_EVENT_TO_ENTER_HIGHWAY -> canEnterHighway = false
                    EventParagraph.Consequence.REJECT_EVENT_TO_LEAVE_HIHGWAY -> canLeaveHighway = false
                    else -> {
                    }
                }
            }
        }

        return if (canEnterHighway && canLeaveHighway) Decision.ALLOW
        else Decision.REJECT
    }

    /**
     * Compares the exact runtime class, so subclasses do not match, and only counts files that
     * markExited has flagged as blocked.
     */
    fun <T> hasFileOf(cls: Class<T>) = files.any { it.event::class.java == cls && it.blocked }

    /**
     * Only files flagged executed by markEntered are tested against the condition.
     */
    fun hasFileMatching(condition: (IEvent) -> Boolean) = files.any { it.executed && condition(it.event) }

    fun <T> hasEventOfType(cls: Class<T>) = highway?.events?.any { it::class.java == cls } ?: false

    /**
     * Uses isInstance, so unlike hasFileOf this also matches subclasses of cls.
     */
    fun <T : IEvent> hasActiveEventFile(cls: Class<T>) = files.any { cls.isInstance(it.event) && it.fireOnce }

    /**
     * Only the stored preference is removed; the archive already loaded in memory stays, so a
     * later updateArchive writes its contents back.
     */
    fun clearArchive() {
        val preferences = FendazoApplication.getAppContext().getSharedPreferences("Preference_EventPolice", Context.MODE_PRIVATE)
        val preferencesEditor = preferences.edit()
        preferencesEditor.remove("EventPoliceArchive")
        preferencesEditor.commit()
    }

    fun containsEvent(event: IEvent) = findFile(event) != null

    fun findFile(event: IEvent) = files.firstOrNull { it.event == event }

    fun <Event : IEvent> findArchiveFile(cls: Class<Event>, optionalString: String?) = mEventArchive.archiveFiles.firstOrNull { it.key == archiveKey(cls, optionalString) }

    /**
     * A newly created file is not added to the archive; it is kept only once it is passed to
     * updateArchive.
     */
    fun <Event : IEvent> getOrCreateArchiveFile(cls: Class<Event>, optionalString: String? = null) = findArchiveFile(cls, optionalString) ?: EventArchiveFile(archiveKey(cls, optionalString))

    fun clearHighwayEvents() {
        highway?.events?.clear()
    }

    fun <T> removeEventsOfType(cls: Class<T>) {
        highway?.events = ArrayList(highway!!.events.filter { it::class.java != cls })
    }

    /**
     * For a class named Foo, a null optionalString gives "Foo_" and "x" gives "Foo_x"; null and an
     * empty string yield the same key.
     */
    private fun <Event> archiveKey(cls: Class<Event>, optionalString: String?) = "${cls.simpleName}_${optionalString ?: ""}"

    fun startToWorkOnHighway(eventHighway: EventHighway, laws: ArrayList<EventLaw>) {
        highway = eventHighway

        // Built-in laws go in ahead of the caller's, so in each scope decide runs these
        // instructions before any caller paragraph. For example, the file is registered before
        // caller laws for BEFORE_DRIVEWAY see the event. Laws accumulate across calls.
        this.laws.add(EventLaw(EventLaw.Scope.BEFORE_DRIVEWAY)
            .apply { addParagraph(EventParagraph({ registerEvent(it) }, EventParagraph.Kind.INSTRUCTION)) })
        this.laws.add(EventLaw(EventLaw.Scope.AFTER_DRIVEWAY)
            .apply { addParagraph(EventParagraph({ markEntered(it) }, EventParagraph.Kind.INSTRUCTION)) }
        )
        this.laws.add(EventLaw(EventLaw.Scope.AFTER_EXIT)
            .apply { addParagraph(EventParagraph({ markExited(it) }, EventParagraph.Kind.INSTRUCTION)) }
        )
        this.laws.add(EventLaw(EventLaw.Scope.AFTER_FIRING)
            .apply { addParagraph(EventParagraph({ markFired(it) }, EventParagraph.Kind.INSTRUCTION)) }
        )

        this.laws.addAll(laws)
    }

    /**
     * If a file with the same key exists it is replaced, otherwise the new file is appended;
     * either way the whole archive is persisted.
     */
    fun updateArchive(newArchiveFile: EventArchiveFile) {
        if (mEventArchive.archiveFiles.any { it.key == newArchiveFile.key }) {
            mEventArchive.archiveFiles =
                mEventArchive.archiveFiles.replaceMatching(newArchiveFile) { it.key == newArchiveFile.key }
        } else {
            mEventArchive.archiveFiles.add(newArchiveFile)
        }

        saveArchive()
    }

}
