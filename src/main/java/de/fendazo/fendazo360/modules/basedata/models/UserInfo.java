package de.fendazo.fendazo360.modules.basedata.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendazo.sdk.modules.user.models.EHumanGender;

/**
 * Basic user data (year of birth and gender), stored in the local database and parcelable.
 *
 */

@DatabaseTable(tableName = "user_info")
public class UserInfo implements Parcelable {

	private static final String TAG = UserInfo.class.getSimpleName();

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo(in);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
	/**
	 * Auto-generated local database-ID
	 */
	@DatabaseField(generatedId = true, columnName = "ID")
	private long mId = 0;

	/**
	 * Gender of the user
	 */
	@DatabaseField(columnName = "gender", dataType = DataType.ENUM_INTEGER, canBeNull = false)
	private EHumanGender mGender;

	/**
	 * Year of birth of the user, stored in the "age" column
	 */
	@DatabaseField(columnName = "age", canBeNull = false)
	private int mYearOfBirth = 0;

	/**
	 * Default-constructor for ORMLite purposes.
	 */
	public UserInfo() {
		
		/* Default constructor for ORMLite */
		mGender = EHumanGender.FEMALE;
	}


	// Constructor

	/**
	 * Creates a new instance with given values.
	 * @param yearOfBirth the year of birth.
	 * @param gender the gender of the user.
	 */
	public UserInfo(int yearOfBirth, EHumanGender gender) {
		this.mYearOfBirth = yearOfBirth;
		this.mGender = gender;
	}


	// Getter & Setter

	public void setId(long id) {
		this.mId = id;
	}
	
	public long getId() {
		return mId;
	}
	
	public void setGender(EHumanGender gender) {
		this.mGender = gender;
	}
	
	public EHumanGender getGender() {
		return mGender;
	}

	/**
	 * Sets the year of birth to given value.
	 *
	 * @param yearOfBirth to set.
	 */
	public void setYearOfBirth( int yearOfBirth ) {
		this.mYearOfBirth = yearOfBirth;
	}

	/**
	 * Returns the year of birth of the user.
	 * @return the year of birth.
	 */
	public int getYearOfBirth() {
		return mYearOfBirth;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeInt(mYearOfBirth);
		dest.writeInt(mGender == null ? -1 : mGender.ordinal());
	}
	
	protected UserInfo(Parcel in) {
		mId = in.readLong();
		mYearOfBirth = in.readInt();
		int tmpmGender = in.readInt();
		mGender = tmpmGender == -1 ? null : EHumanGender.values()[tmpmGender];
	}

}
