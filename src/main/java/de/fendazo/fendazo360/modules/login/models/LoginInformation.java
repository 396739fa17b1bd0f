/*
 * Holds a user's login state, meaning identity strings, tokens and an anonymous flag, as one
 * object. ORMLite stores it as a row of the login_information table, and Android passes it between
 * components as a Parcelable. Every string starts empty and the anonymous flag starts true, so a
 * fresh instance is an anonymous user with no tokens until its setters fill it.
 */
package de.fendazo.fendazo360.modules.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "login_information")
public class LoginInformation implements Parcelable
{
    /**
     * canBeNull=true here and on shortenedEmail and anonymousToken lets these columns hold null.
     * The other string columns are declared not null.
     */
    @DatabaseField(canBeNull = true, columnName = "username")
    private String mUsername = "";

    @DatabaseField(canBeNull = true, columnName = "shortenedEmail")
    private String mShortenedEmail = "";

    @DatabaseField(canBeNull = false, columnName = "userId")
    private String mUserId = "";

    /**
     * The column is still named sessionId, and there is no setter, so this value only arrives from
     * a stored row or a Parcel.
     */
    @Deprecated
    @DatabaseField(canBeNull = false, columnName = "sessionId")
    private String mSessionToken = "";

    @DatabaseField(canBeNull = false, columnName = "accessToken")
    private String mAccessToken = "";

    @DatabaseField(canBeNull = false, columnName = "refreshToken")
    private String mRefreshToken = "";

    /**
     * Because this defaults to true, an instance stays anonymous until setAnonymousUser(false) is
     * called or a stored row says otherwise.
     */
    @DatabaseField(canBeNull = false, columnName = "isAnonymousUser")
    private boolean mIsAnonymousUser = true;

    @DatabaseField(canBeNull = true, columnName = "anonymousToken")
    private String mAnonymousToken = "";

    /**
     * ORMLite assigns this key on insert, so it is 0 on a new instance. It is still written into
     * and read from the parcel.
     */
    @DatabaseField(columnName = "ID", generatedId = true)
    private long mId;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public LoginInformation()
    {
    }

    public boolean isAnonymousUser()
    {
        return mIsAnonymousUser;
    }

    public String getAccessToken()
    {
        return mAccessToken;
    }

    public String getAnonymousToken()
    {
        return mAnonymousToken;
    }

    public String getRefreshToken()
    {
        return mRefreshToken;
    }

    @Deprecated
    public String getSessionToken()
    {
        return mSessionToken;
    }

    /**
     * This can return null when the row or parcel held null, despite the empty-string default.
     */
    @Nullable
    public String getShortenedEmail()
    {
        return mShortenedEmail;
    }

    public String getUserId()
    {
        return mUserId;
    }

    @Nullable
    public String getUsername()
    {
        return mUsername;
    }

    public void setAccessToken(String accessToken)
    {
        this.mAccessToken = accessToken;
    }

    public void setAnonymousToken(String anonymousToken)
    {
        this.mAnonymousToken = anonymousToken;
    }

    public void setAnonymousUser(boolean anonymousUser)
    {
        this.mIsAnonymousUser = anonymousUser;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.mRefreshToken = refreshToken;
    }

    public void setShortenedEmail(String shortenedEmail)
    {
        this.mShortenedEmail = shortenedEmail;
    }

    public void setUserId(String userId)
    {
        this.mUserId = userId;
    }

    public void setUsername(String username)
    {
        this.mUsername = username;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads fields in exactly this sequence. Adding, removing or
        // reordering a write without matching the read would shift values into the wrong fields.
        dest.writeLong(this.mId);
        dest.writeString(this.mUsername);
        dest.writeString(this.mShortenedEmail);
        dest.writeString(this.mUserId);
        dest.writeString(this.mSessionToken);
        dest.writeString(this.mAccessToken);
        dest.writeString(this.mRefreshToken);
        // The flag is written as a single byte, 1 or 0, and the constructor turns any non-zero
        // byte back into true.
        dest.writeByte(this.mIsAnonymousUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.mAnonymousToken);
    }

    protected LoginInformation(Parcel in)
    {
        this.mId = in.readLong();
        this.mUsername = in.readString();
        this.mShortenedEmail = in.readString();
        this.mUserId = in.readString();
        this.mSessionToken = in.readString();
        this.mAccessToken = in.readString();
        this.mRefreshToken = in.readString();
        this.mIsAnonymousUser = in.readByte() != 0;
        this.mAnonymousToken = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray
     * sizes arrays when a list of them is unparcelled.
     */
    public static final Parcelable.Creator<LoginInformation> CREATOR = new Parcelable.Creator<LoginInformation>()
    {
        @Override
        public LoginInformation createFromParcel(Parcel source)
        {
            return new LoginInformation(source);
        }

        @Override
        public LoginInformation[] newArray(int size)
        {
            return new LoginInformation[size];
        }
    };
}
