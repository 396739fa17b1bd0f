/*
 * Lists symptom choices, each bound to a SyncIds wording key that supplies its localized label.
 * Gson maps the six real symptoms by their SYMPTOM_KEY_ names, while EMPTY has no SerializedName
 * and so uses its constant name, and it is labelled with the picker's no-value text.
 */
package de.fendazo.fendazo360.modules.report.models;

import com.google.gson.annotations.SerializedName;

import de.fendazo.fendazo360.core.wording.models.SyncIds;

import java.util.ArrayList;

public enum ESymptom {

    EMPTY,
    @SerializedName("SYMPTOM_KEY_OK")
    OK,
    @SerializedName("SYMPTOM_KEY_STRESSED")
    STRESSED,
    @SerializedName("SYMPTOM_KEY_HEART_STUMBLE")
    HEART_STUMBLE,
    @SerializedName("SYMPTOM_KEY_DIZZY")
    DIZZY,
    @SerializedName("SYMPTOM_KEY_DYSPNEA")
    DYSPNEA,
    @SerializedName("SYMPTOM_KEY_CHEST_PAIN")
    CHEST_PAIN;


    static {
        EMPTY.mKey = SyncIds.PDF_CREATION_SYMPTOM_PICKER_NO_VALUE_LABEL;
        OK.mKey = SyncIds.SYMPTOM_KEY_OK;
        STRESSED.mKey = SyncIds.SYMPTOM_KEY_STRESSED;
        HEART_STUMBLE.mKey = SyncIds.SYMPTOM_KEY_HEART_STUMBLE;
        DIZZY.mKey = SyncIds.SYMPTOM_KEY_DIZZY;
        DYSPNEA.mKey = SyncIds.SYMPTOM_KEY_DYSPNEA;
        CHEST_PAIN.mKey = SyncIds.SYMPTOM_KEY_CHEST_PAIN;
    }

    /**
     * Labels follow declaration order, so EMPTY's no-value label sits at index 0 and CHEST_PAIN's
     * at index 6, matching each constant's ordinal().
     */
    public static ArrayList<String> getDecodedList() {
        ArrayList<String> result = new ArrayList<>();

        for (ESymptom item : ESymptom.values()) {
            result.add(item.getDecodedKey());
        }

        return result;
    }

    /**
     * Assigned for all seven constants by the static block, which runs once the constants exist.
     */
    private SyncIds mKey;

    public String getDecodedKey() {
        return mKey.getLocalizedText();
    }

    public SyncIds getKey() {
        return mKey;
    }

}
