/*
 * Base for a downloadable item that holds an id, name and URL, with subclasses supplying the
 * callbacks for finished, paused, stopped and failed downloads. The item can be sent through an
 * Android Parcel.
 */
package de.fendazo.fendazo360.core.network.download;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractDownloadItem implements Parcelable {

    private String id;
    private String name;
    private String url;

    /**
     * Arguments come as id, url, name, not in the id, name, url order used for the parcel.
     */
    public AbstractDownloadItem(String id, String url, String name) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public abstract void onDownloaded();

    public abstract void onPaused();

    public abstract void onStopped();

    public abstract void onError(Throwable error, boolean showErrorToast);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads in the Parcel constructor must follow this same order, or the fields come back
        // swapped.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected AbstractDownloadItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
    }
}
