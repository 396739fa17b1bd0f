package de.fendazo.sharedbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Container class for person related data which is used within the app.
 *
 */
public class Person implements Parcelable {

    // region Variables

    /**
     * Class name for logcat filtering.
     */
    private static final String className = Person.class.getSimpleName();

    /**
     * Year of birthday for the person (if available)
     */
    @SerializedName("birthday")
    private int mYearOfBirth;

    /**
     * Gender for the person (if available)
     */
    @SerializedName("gender")
    private EGender mGender;

    // endregion

    public Person() {
    }

    // region Parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mYearOfBirth);
        dest.writeInt(mGender == null ? -1 : mGender.ordinal());
    }

    protected Person(Parcel in) {
        mYearOfBirth = in.readInt();
        int genderIndex = in.readInt();
        mGender = genderIndex == -1 ? null : EGender.values()[genderIndex];
    }

    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    // endregion
}
