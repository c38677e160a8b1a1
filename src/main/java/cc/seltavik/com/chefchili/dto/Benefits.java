/*
 * Holds one benefit's text and image name and carries them between components as a Parcelable.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One health benefit of a base ingredient (benefits_tips): its text and image name.
 */
public class Benefits implements Parcelable {
    private String text;
    private String imageName;

    public Benefits() {
    }

    /**
     * Reads text, then image name, the order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    protected Benefits(Parcel in) {
        text = in.readString();
        imageName = in.readString();
    }

    public static final Creator<Benefits> CREATOR = new Creator<Benefits>() {
        @Override
        public Benefits createFromParcel(Parcel in) {
            return new Benefits(in);
        }

        @Override
        public Benefits[] newArray(int size) {
            return new Benefits[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(imageName);
    }
}
