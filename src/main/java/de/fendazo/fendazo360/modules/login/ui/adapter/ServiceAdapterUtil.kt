/*
 * Builds the list of sections for the available-services screen. buildSections is the only public
 * entry point. It asks ConsumablesService for telecare consumable counts, and ScreeningService and
 * SharingService for the current screening and the sharings. Each source becomes adapter items
 * inside an AdapterSection, and the divider flags are worked out from the position of each row.
 * Any texts shown come from SyncIds localized wording. The object holds no state between calls, so
 * each call reads the services again.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter

import de.fendazo.fendazo360.core.extensions.app.formatRemainingTime
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailablePreventionProgramAdapterItem
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailablePreventionProgramItemModel
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailableServicesHeaderAdapterItem
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailableTelecareServiceAdapterItem
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailableTelecareServiceItemModel
import de.fendazo.fendazo360.modules.login.ui.adapter.models.NoServicesAvailableAdapterItem
import de.fendazo.fendazo360.modules.login.ui.adapter.models.NoServicesAvailableItemModel
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.sharings.SharingService
import de.fendazo.sharedui.adapter.AdapterItem
import de.fendazo.sharedui.adapter.AdapterSection

object ServiceAdapterUtil {

    private val className = ServiceAdapterUtil::class.java
        .simpleName

    /**
     * Fallback section with no header and exactly one message item. buildSections uses it only
     * when no other section is kept.
     */
    private fun buildNoServicesSection(): AdapterSection {
        val itemList: MutableList<AdapterItem<*, *>> =
            mutableListOf()

        val itemModel = NoServicesAvailableItemModel(
            SyncIds.USER_DATA_SCREEN_NO_SERVICES_AVAILABLE_MESSAGE.getLocalizedText()
        )
        val item = NoServicesAvailableAdapterItem(
            itemModel
        )
        itemList.add(item)

        // The items are copied into a new ArrayList, so later changes to the local list do not
        // reach the section.
        return AdapterSection(
            null,
            null,
            ArrayList(itemList)
        )
    }

    /**
     * Prevention program rows come first, then the shared programs. The optional current screening
     * is the first row, followed by one row per sharing in the order SharingService returns them.
     */
    private fun buildServicesSection(): AdapterSection {
        val itemList: MutableList<AdapterItem<*, *>> =
            mutableListOf()

        val sectionHeaderItem = AvailableServicesHeaderAdapterItem(
            SyncIds.USER_DATA_SCREEN_SECTION_PREVENTION_PROGRAM_SERVICES.getLocalizedText()
        )

        val currentScreening =
            ScreeningService.getCurrentScreening()

        val sharings =
            SharingService.getSharings()


        currentScreening?.let {
            val screeningTerm = formatRemainingTime(it.mRemainingSeconds.toLong())

            // The screening row has an empty id, while sharing rows carry the sharing's mId. Its
            // divider is on only when at least one sharing row follows it.
            val preventionProgramItemModel = AvailablePreventionProgramItemModel(
                "",
                it.mName,
                screeningTerm,
                AvailablePreventionProgramItemModel.EPreventionProgramType.SCREENING,
                !(sharings == null || sharings.isEmpty())
            )
            val preventionProgramItem = AvailablePreventionProgramAdapterItem(
                preventionProgramItemModel
            )
            itemList.add(preventionProgramItem)
        }


        // A sharing's divider is on for every row except the last. With three sharings, indices 0
        // and 1 get a divider and index 2 does not.
        for ((index, sharing) in sharings.withIndex()) {
            val remainingTime = formatRemainingTime(sharing.mRemainingSeconds.toLong())

            val preventionProgramItemModel = AvailablePreventionProgramItemModel(
                sharing.mId,
                sharing.mName,
                if (sharing.mActive) {
                    remainingTime
                } else {
                    // An inactive sharing shows the localized inactive label in place of its
                    // remaining time, even though remainingTime was already formatted.
                    SyncIds.USER_DATA_SCREEN_SHARING_ITEM_INACTIVE_LABEL.getLocalizedText()
                },
                AvailablePreventionProgramItemModel.EPreventionProgramType.SHARING,
                (index < sharings.size - 1)
            )
            val preventionProgramItem = AvailablePreventionProgramAdapterItem(
                preventionProgramItemModel
            )
            itemList.add(preventionProgramItem)
        }

        return AdapterSection(
            sectionHeaderItem,
            null,
            ArrayList(itemList)
        )
    }

    /**
     * The telecare section has a report/analyze row and then a dossier row. A row is added only
     * when its consumable count is above zero. The header is always created, even when both rows
     * are left out.
     */
    private fun buildTelecareSection(): AdapterSection {
        val dossiersConsumableCount =
            de.fendazo.fendazo360.modules.payment
                .services
                .ConsumablesService
                .getDossierConsumableCount()
        val reportAnalyzeConsumableCount =
            de.fendazo.fendazo360.modules.payment
                .services
                .ConsumablesService
                .getReportAnalyzeConsumableCount()

        // The report/analyze item is followed by the dossier item only if dossiers are available
        val showDivider =
            dossiersConsumableCount > 0

        val itemList: MutableList<AdapterItem<*, *>> =
            mutableListOf()

        // Example: report/analyze 2 and dossiers 0 gives a single row with no divider.
        // Report/analyze 0 and dossiers 3 gives only the dossier row, and that row never has a
        // divider.
        if (reportAnalyzeConsumableCount > 0) {
            val telecareItemModel = AvailableTelecareServiceItemModel(
                reportAnalyzeConsumableCount,
                AvailableTelecareServiceItemModel.ETelecareServiceType.REPORT_ANALYZE,
                showDivider
            )
            val telecareItem = AvailableTelecareServiceAdapterItem(
                telecareItemModel
            )
            itemList.add(telecareItem)
        }

        if (dossiersConsumableCount > 0) {
            val telecareItemModel = AvailableTelecareServiceItemModel(
                dossiersConsumableCount,
                AvailableTelecareServiceItemModel.ETelecareServiceType.DOSSIER,
                false
            )
            val telecareItem = AvailableTelecareServiceAdapterItem(
                telecareItemModel
            )
            itemList.add(telecareItem)
        }

        val sectionTitle = AvailableServicesHeaderAdapterItem(
            SyncIds.USER_DATA_SCREEN_SECTION_TITLE_TELECARE_SERVICES.getLocalizedText()
        )

        return AdapterSection(
            sectionTitle,
            null,
            ArrayList(itemList)
        )
    }

    /**
     * The telecare section is placed before the services section. A section is kept only when its
     * getItemCount() is non-zero. If neither is kept, the result holds only the no-services
     * section, so the list is never empty.
     */
    fun buildSections(): ArrayList<AdapterSection> {
        val telecareSection =
            buildTelecareSection()

        val servicesSection =
            buildServicesSection()

        val sectionList: MutableList<AdapterSection> =
            mutableListOf()

        if (telecareSection.getItemCount() != 0) {
            sectionList.add(telecareSection)
        }

        if (servicesSection.getItemCount() != 0) {
            sectionList.add(servicesSection)
        }

        if (sectionList.size == 0) {
            sectionList.add(
                buildNoServicesSection()
            )
        }

        return ArrayList(sectionList)
    }
}
