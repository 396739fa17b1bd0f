/*
 * One sync response for a language: its result, timestamp and STEntry texts, deserialized by Gson
 * and kept by ORMLite in sync_table_contents, with each entry linked back through its parent
 * field.
 */
package de.fendazo.fendazo360.core.wording.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sync_table_contents")
public class SyncTableContents
{
    @DatabaseField(canBeNull = false, columnName = "language")
    private String mLanguage;

    /**
     * Stored as the enum's ordinal (ENUM_INTEGER), so the declaration order of ESyncTableResult
     * decides what existing rows mean.
     */
    @SerializedName("result")
    @DatabaseField(canBeNull = false, columnName = "result", dataType = DataType.ENUM_INTEGER)
    private ESyncTableResult mResult;

    /**
     * Filled from the rows of sync_table_text whose parent_id matches this row; eager loading
     * reads them as soon as this object is queried.
     */
    @SerializedName("texts")
    @ForeignCollectionField(columnName = "texts", eager = true)
    private ForeignCollection<STEntry> mTexts;

    @SerializedName("timestamp")
    @DatabaseField(canBeNull = false, columnName = "timestamp")
    private long mTimestamp;

    /**
     * Generated by the database on insert; each STEntry's parent_id refers to this value.
     */
    @DatabaseField(generatedId = true, columnName = "ID")
    private long mId;

    public long getId()
    {
        return mId;
    }

    public String getLanguage()
    {
        return mLanguage;
    }

    public ESyncTableResult getResult()
    {
        return mResult;
    }

    public ForeignCollection<STEntry> getTexts()
    {
        return mTexts;
    }

    public long getTimestamp()
    {
        return mTimestamp;
    }

    public void setId(long mId)
    {
        this.mId = mId;
    }

    public void setLanguage(String mLanguage)
    {
        this.mLanguage = mLanguage;
    }

    public void setResult(ESyncTableResult mResult)
    {
        this.mResult = mResult;
    }

    public void setTexts(ForeignCollection<STEntry> mTexts)
    {
        this.mTexts = mTexts;
    }

    public void setTimestamp(long mTimestamp)
    {
        this.mTimestamp = mTimestamp;
    }
}
