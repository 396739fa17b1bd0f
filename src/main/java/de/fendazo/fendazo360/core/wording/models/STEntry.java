/*
 * One synced text entry, read from JSON by Gson through its "id" and "text" keys and stored by
 * ORMLite as a row of sync_table_text that points to its owning SyncTableContents through the
 * parent_id column.
 */
package de.fendazo.fendazo360.core.wording.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "sync_table_text")
public class STEntry implements Serializable
{
    private static final String TAG = STEntry.class.getSimpleName();

    /**
     * Row key assigned by the database on insert; the 0 set by the two-argument constructor marks
     * it as not yet assigned.
     */
    @DatabaseField(generatedId = true, columnName = "ID")
    private long mId;

    @DatabaseField(canBeNull = false, columnName = "string_id")
    @SerializedName("id")
    private String mStringId;

    @DatabaseField(canBeNull = false, columnName = "text")
    @SerializedName("text")
    private String mText;

    /**
     * When an entry is saved with a parent that has no id yet, the parent row is created first;
     * when an entry is read, its parent is loaded along with it.
     */
    @DatabaseField(columnName = "parent_id", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private SyncTableContents mParent;

    public long getId()
    {
        return mId;
    }

    public SyncTableContents getParent()
    {
        return mParent;
    }

    public String getStringId()
    {
        return mStringId;
    }

    public String getText()
    {
        return mText;
    }

    public void setId(long mId)
    {
        this.mId = mId;
    }

    public void setParent(SyncTableContents mParent)
    {
        this.mParent = mParent;
    }

    public void setStringId(String mStringId)
    {
        this.mStringId = mStringId;
    }

    public void setText(String mText)
    {
        this.mText = mText;
    }

    @Override
    public String toString()
    {
        return "STText{" + "mId=" + mId + ", mStringId='" + mStringId + '\'' + ", mText='" + mText + '\'' + ", mParent=" + mParent + '}';
    }

    public STEntry(String stringId, String text) {
        mId = 0;
        mStringId = stringId;
        mText = text;
    }

    public STEntry() {
    }
}
