/* Stand-in for Multimager, which no registry here serves: only what the photo request screens call. */
package com.vlk.multimager.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the picker and the camera are asked for: how many pictures at most, and the colours of
 * their controls.
 */
public class Params implements Parcelable {
    private int captureLimit;
    private int pickerLimit;
    private int toolbarColor;
    private int actionButtonColor;
    private int buttonTextColor;

    public Params() {
    }

    public int getCaptureLimit() {
        return captureLimit;
    }

    public void setCaptureLimit(int captureLimit) {
        this.captureLimit = captureLimit;
    }

    public int getPickerLimit() {
        return pickerLimit;
    }

    public void setPickerLimit(int pickerLimit) {
        this.pickerLimit = pickerLimit;
    }

    /**
     * Stored and parcelled only: neither stub screen reads the toolbar colour or the button text
     * colour, which Multimager applies to its own screens.
     */
    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public int getActionButtonColor() {
        return actionButtonColor;
    }

    public void setActionButtonColor(int actionButtonColor) {
        this.actionButtonColor = actionButtonColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    protected Params(Parcel in) {
        captureLimit = in.readInt();
        pickerLimit = in.readInt();
        toolbarColor = in.readInt();
        actionButtonColor = in.readInt();
        buttonTextColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(captureLimit);
        dest.writeInt(pickerLimit);
        dest.writeInt(toolbarColor);
        dest.writeInt(actionButtonColor);
        dest.writeInt(buttonTextColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };
}
