/* Stand-in for Multimager, which no registry here serves: only what the photo request screens call. */
package com.vlk.multimager.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture that was picked or taken: its file and its uri.
 */
public class Image implements Parcelable {
    public String imagePath;
    public Uri uri;

    public Image(Uri uri, String imagePath) {
        this.uri = uri;
        this.imagePath = imagePath;
    }

    protected Image(Parcel in) {
        imagePath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
