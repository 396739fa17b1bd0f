/*
 * Describes one subscription payment: its token, type, seconds remaining, remaining relative
 * duration and last update time. ORMLite stores it as a row of the payment_details table through
 * the annotated fields, and it can be passed between Android components as a Parcelable. The
 * subscription type is kept in its column as a serialized string and is converted through the
 * extension functions on every get and set, so the table never holds the enum itself.
 */
package de.fendazo.fendazo360.modules.payment.models.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendazo.sdk.modules.payment.models.ESubscriptionType;

import de.fendazo.fendazo360.core.extensions.sdk.ESubscriptionType_ExtensionsKt;

@DatabaseTable(tableName = "payment_details")
public class SubscriptionPaymentDetails implements Parcelable {

    private static final String TAG = SubscriptionPaymentDetails.class.getSimpleName();

    /**
     * The database generates this value on insert; objects built with the constructor that takes
     * no id keep 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "ID")
    private long mId = 0;
    @DatabaseField(canBeNull = false, columnName = "paymentToken")
    private String mPaymentToken;
    /**
     * Holds the serialized form of ESubscriptionType; read it through getPaymentType, which
     * converts it back.
     */
    @DatabaseField(canBeNull = false, columnName = "paymentType")
    private String mPaymentType;
    @DatabaseField(canBeNull = false, columnName = "remainingSeconds")
    private long mRemainingSeconds;
    @DatabaseField(canBeNull = false, columnName = "remainingRelativeDuration")
    private float mRemainingRelativeDuration;
    @DatabaseField(canBeNull = false, columnName = "lastTimeUpdated")
    private long mLastTimeUpdated;

    /**
     * ORMLite needs this no-argument constructor to create instances before it fills the fields
     * from a row.
     */
    public SubscriptionPaymentDetails() {

    }

    /**
     * Use this for new records: the id stays 0 so the database can assign one.
     */
    public SubscriptionPaymentDetails(String paymentToken, ESubscriptionType paymentType, long remainingSeconds,
                                      float remainingRelativeDuration, long lastTimeUpdated) {
        mPaymentToken = paymentToken;
        // Goes through the setter so the type is stored in serialized form, the same as every
        // other write of this field.
        this.setPaymentType(paymentType);
        mRemainingSeconds = remainingSeconds;
        mRemainingRelativeDuration = remainingRelativeDuration;
        mLastTimeUpdated = lastTimeUpdated;
    }

    /**
     * Use this for records whose id is already known.
     */
    public SubscriptionPaymentDetails(long id, String paymentToken, ESubscriptionType paymentType, long remainingSeconds,
                                      float remainingRelativeDuration, long lastTimeUpdated) {
        mId = id;
        mPaymentToken = paymentToken;
        this.setPaymentType(paymentType);
        mRemainingSeconds = remainingSeconds;
        mRemainingRelativeDuration = remainingRelativeDuration;
        mLastTimeUpdated = lastTimeUpdated;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on only
     * one side shifts every value that follows.
     */
    protected SubscriptionPaymentDetails(Parcel in) {
        mId = in.readLong();
        mPaymentToken = in.readString();
        mPaymentType = in.readString();
        mRemainingSeconds = in.readLong();
        mRemainingRelativeDuration = in.readFloat();
    }

    public long getId() {
        return mId;
    }

    public long getLastTimeUpdated() {
        return mLastTimeUpdated;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public ESubscriptionType getPaymentType() {
        // Deserializes on every call; the result depends on the stored string, which comes from
        // setPaymentType or from a database row.
        return ESubscriptionType_ExtensionsKt.fromSerializedName(ESubscriptionType.Companion, mPaymentType);
    }

    public float getRemainingRelativeDuration() {
        return mRemainingRelativeDuration;
    }

    public long getRemainingSeconds() {
        return mRemainingSeconds;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setLastTimeUpdated(long lastTimeUpdated) {
        mLastTimeUpdated = lastTimeUpdated;
    }

    public void setPaymentToken(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    public void setPaymentType(ESubscriptionType paymentType) {
        mPaymentType = ESubscriptionType_ExtensionsKt.toSerializedName(paymentType);
    }

    public void setRemainingRelativeDuration(float remainingRelativeDuration) {
        mRemainingRelativeDuration = remainingRelativeDuration;
    }

    public void setRemainingSeconds(long remainingSeconds) {
        mRemainingSeconds = remainingSeconds;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor.
        dest.writeLong(mId);
        dest.writeString(mPaymentToken);
        dest.writeString(mPaymentType);
        dest.writeLong(mRemainingSeconds);
        dest.writeFloat(mRemainingRelativeDuration);
    }

    /**
     * Android requires this static factory to rebuild instances from a Parcel.
     */
    public static final Creator<SubscriptionPaymentDetails> CREATOR = new Creator<SubscriptionPaymentDetails>() {
        @Override
        public SubscriptionPaymentDetails createFromParcel(Parcel in) {
            return new SubscriptionPaymentDetails(in);
        }

        @Override
        public SubscriptionPaymentDetails[] newArray(int size) {
            // The array's elements are null; the caller fills them.
            return new SubscriptionPaymentDetails[size];
        }
    };
}
