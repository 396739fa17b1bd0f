/*
 * Model of one reminder, persisted by ORMLite in the reminder table and passed between Android
 * components as a Parcelable. It holds a time of day as hour and minute bytes, an overall on/off
 * flag, a type, seven independent weekday flags and a notification redirection. Instances sort by
 * hour, then minute, so name and days play no part in ordering. The weekday constructor turns on
 * exactly one day flag from a Sunday-first number. writeToParcel and the Parcel constructor must
 * handle their fields in the same order.
 */
package de.fendazo.fendazo360.modules.reminder.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection;

import org.jetbrains.annotations.Nullable;

@DatabaseTable(tableName = "reminder")
public class Reminder implements Parcelable, Comparable<Reminder> {

    private static final String TAG = Reminder.class.getSimpleName();

    /**
     * The backend identifier may be null. The weekday constructor sets it to an empty string
     * instead.
     */
    @DatabaseField(canBeNull = true, columnName = "backendId")
    @Nullable
    private String mId;

    /**
     * ORMLite fills this generated key on insert, and the weekday constructor starts it at 0 until
     * then.
     */
    @DatabaseField(generatedId = true, columnName = "ID")
    private long mDatabaseId;

    @DatabaseField(canBeNull = false, columnName = "name")
    private String mName;

    /**
     * Minute and hour are plain bytes with no range check here, so callers must keep them within 0
     * to 59 and 0 to 23 themselves.
     */
    @DatabaseField(canBeNull = false, columnName = "minute")
    private byte mMinute;

    @DatabaseField(canBeNull = false, columnName = "hour")
    private byte mHour;

    @DatabaseField(canBeNull = false, columnName = "activated")
    private boolean mActivated;

    /**
     * ENUM_INTEGER stores the constant's ordinal, and the parcel also uses the ordinal, so
     * reordering EReminderType constants changes the meaning of saved and parceled values.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.ENUM_INTEGER, columnName = "type")
    private EReminderType mType;

    /**
     * The seven day flags are independent, so a reminder may have any number of active days,
     * including none.
     */
    @DatabaseField(canBeNull = false, columnName = "mondayActivated")
    private boolean mMondayActivated;

    @DatabaseField(canBeNull = false, columnName = "tuesdayActivated")
    private boolean mTuesdayActivated;

    @DatabaseField(canBeNull = false, columnName = "wednesdayActivated")
    private boolean mWednesdayActivated;

    @DatabaseField(canBeNull = false, columnName = "thursdayActivated")
    private boolean mThursdayActivated;

    @DatabaseField(canBeNull = false, columnName = "fridayActivated")
    private boolean mFridayActivated;

    @DatabaseField(canBeNull = false, columnName = "saturdayActivated")
    private boolean mSaturdayActivated;

    @DatabaseField(canBeNull = false, columnName = "sundayActivated")
    private boolean mSundayActivated;

    /**
     * This column may be null, and getNotificationRedirection substitutes MEASUREMENT in that
     * case.
     */
    @DatabaseField(canBeNull = true, columnName = "notificationRedirection", dataType = DataType.ENUM_INTEGER)
    private ENotificationRedirection mNotificationRedirection;

    /**
     * Without a DatabaseField annotation ORMLite does not persist this flag, but it does travel
     * through parcels and toString.
     */
    private boolean inEditMode;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public Reminder() {}

    @Override
    public int compareTo(Reminder reminder) {
        // Orders by hour first and breaks ties by minute. For 8:30 against 8:15 the hours are
        // equal, so the result comes from comparing 30 with 15 and is positive. Two reminders at
        // the same time compare as 0 whatever their names or days.
        int hourCompare = Integer.compare(mHour, reminder.getHour());
        if (hourCompare == 0) {
            return Integer.compare(mMinute, reminder.getMinute());
        } else return hourCompare;
    }

    public boolean isActivated() {
        return mActivated;
    }

    /**
     * @return mFridayActivated
     */
    public boolean isFridayActivated() {
        return mFridayActivated;
    }

    /**
     * @return mMondayActivated
     */
    public boolean isMondayActivated() {
        return mMondayActivated;
    }

    /**
     * @return mSaturdayActivated
     */
    public boolean isSaturdayActivated() {
        return mSaturdayActivated;
    }

    /**
     * @return mSundayActivated
     */
    public boolean isSundayActivated() {
        return mSundayActivated;
    }

    public int getActivatedDaysCount() {
        // Adds one for each true day flag, giving a value from 0 to 7. For example, Monday and
        // Friday only gives 2.
        int count = 0;

        count += mMondayActivated ? 1 : 0;
        count += mTuesdayActivated ? 1 : 0;
        count += mWednesdayActivated ? 1 : 0;
        count += mThursdayActivated ? 1 : 0;
        count += mFridayActivated ? 1 : 0;
        count += mSaturdayActivated ? 1 : 0;
        count += mSundayActivated ? 1 : 0;

        return count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public long getDatabaseId() {
        return mDatabaseId;
    }

    public byte getHour() {
        return mHour;
    }

    public @Nullable String getId() {
        return mId;
    }

    public byte getMinute() {
        return mMinute;
    }

    public String getName() {
        return mName;
    }

    /**
     * @return mNotificationRedirection
     */
    public ENotificationRedirection getNotificationRedirection() {
        // Falls back to MEASUREMENT, so callers never receive null, even for rows saved with an
        // empty column.
        return mNotificationRedirection == null ? ENotificationRedirection.MEASUREMENT : mNotificationRedirection;
    }

    /**
     * @return mType
     */
    public EReminderType getType() {
        return mType;
    }

    /**
     * @return mThursdayActivated
     */
    public boolean isThursdayActivated() {
        return mThursdayActivated;
    }

    /**
     * @return mTuesdayActivated
     */
    public boolean isTuesdayActivated() {
        return mTuesdayActivated;
    }

    /**
     * @return mWednesdayActivated
     */
    public boolean isWednesdayActivated() {
        return mWednesdayActivated;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }

    public void setDatabaseId(long databaseId) {
        mDatabaseId = databaseId;
    }

    public void setFridayActivated(boolean fridayActivated) {
        mFridayActivated = fridayActivated;
    }

    public void setHour(byte hour) {
        mHour = hour;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    public void setMinute(byte minute) {
        mMinute = minute;
    }

    public void setMondayActivated(boolean mondayActivated) {
        mMondayActivated = mondayActivated;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * @param notificationRedirection ENotificationRedirection
     */
    public void setNotificationRedirection(ENotificationRedirection notificationRedirection) {
        mNotificationRedirection = notificationRedirection;
    }

    public void setSaturdayActivated(boolean saturdayActivated) {
        mSaturdayActivated = saturdayActivated;
    }

    public void setSundayActivated(boolean sundayActivated) {
        mSundayActivated = sundayActivated;
    }

    public void setThursdayActivated(boolean thursdayActivated) {
        mThursdayActivated = thursdayActivated;
    }

    public void setTuesdayActivated(boolean tuesdayActivated) {
        mTuesdayActivated = tuesdayActivated;
    }

    /**
     * @param type EReminderType
     */
    public void setType(EReminderType type) {
        mType = type;
    }

    public void setWednesdayActivated(boolean wednesdayActivated) {
        mWednesdayActivated = wednesdayActivated;
    }

    @Override
    public String toString() {
        return "Reminder{" +
                "mId=" + mDatabaseId +
                ", mName='" + mName + '\'' +
                ", mMinute=" + mMinute +
                ", mHour=" + mHour +
                ", mActivated=" + mActivated +
                ", mType=" + mType +
                ", mMondayActivated=" + mMondayActivated +
                ", mTuesdayActivated=" + mTuesdayActivated +
                ", mWednesdayActivated=" + mWednesdayActivated +
                ", mThursdayActivated=" + mThursdayActivated +
                ", mFridayActivated=" + mFridayActivated +
                ", mSaturdayActivated=" + mSaturdayActivated +
                ", mSundayActivated=" + mSundayActivated +
                ", mIsInEditMode=" + inEditMode +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written in exactly the order the Parcel constructor reads it back.
        // Booleans become bytes 1 or 0.
        dest.writeString(this.mId);
        dest.writeLong(this.mDatabaseId);
        dest.writeString(this.mName);
        dest.writeByte(this.mMinute);
        dest.writeByte(this.mHour);
        dest.writeByte(this.mActivated ? (byte) 1 : (byte) 0);
        // A null type is written as -1, an index no enum constant can have, so the reader can
        // restore null.
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeByte(this.mMondayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTuesdayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mWednesdayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mThursdayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFridayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSaturdayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSundayActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inEditMode ? (byte) 1 : (byte) 0);
    }

    /**
     * weekday uses 1 for Sunday through 7 for Saturday, matching java.util.Calendar's DAY_OF_WEEK
     * numbering. For example, 4 sets only Wednesday. A value outside 1 to 7 leaves all seven flags
     * false.
     */
    public Reminder(String name, byte minute, byte hour, boolean activated, int weekday, EReminderType type) {
        mId = "";
        mDatabaseId = 0;
        mName = name;
        mMinute = minute;
        mHour = hour;
        mActivated = activated;
        mType = type;
        mMondayActivated = weekday == 2;
        mTuesdayActivated = weekday == 3;
        mWednesdayActivated = weekday == 4;
        mThursdayActivated = weekday == 5;
        mFridayActivated = weekday == 6;
        mSaturdayActivated = weekday == 7;
        mSundayActivated = weekday == 1;
        // New reminders start with the MEASUREMENT redirection, the same value the getter uses for
        // null.
        mNotificationRedirection = ENotificationRedirection.MEASUREMENT;
        inEditMode = false;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Any change to one side must be
     * mirrored on the other, or later fields are read from the wrong positions.
     */
    protected Reminder(Parcel in) {
        this.mId = in.readString();
        this.mDatabaseId = in.readLong();
        this.mName = in.readString();
        this.mMinute = in.readByte();
        this.mHour = in.readByte();
        this.mActivated = in.readByte() != 0;
        int tmpMType = in.readInt();
        // Any value other than -1 indexes EReminderType.values(). An ordinal beyond the current
        // constants throws ArrayIndexOutOfBoundsException.
        this.mType = tmpMType == -1 ? null : EReminderType.values()[tmpMType];
        this.mMondayActivated = in.readByte() != 0;
        this.mTuesdayActivated = in.readByte() != 0;
        this.mWednesdayActivated = in.readByte() != 0;
        this.mThursdayActivated = in.readByte() != 0;
        this.mFridayActivated = in.readByte() != 0;
        this.mSaturdayActivated = in.readByte() != 0;
        this.mSundayActivated = in.readByte() != 0;
        this.inEditMode = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild reminders through the
     * Parcel constructor and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Reminder> CREATOR = new Parcelable.Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel source) {return new Reminder(source);}

        @Override
        public Reminder[] newArray(int size) {return new Reminder[size];}
    };
}
