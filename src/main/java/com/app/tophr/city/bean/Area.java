/*
 * A city business area that travels through a Parcel as one Gson JSON string. writeToParcel
 * serializes the whole object, and CREATOR parses the string into a new instance.
 */
package com.app.tophr.city.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A business circle (area) of a city.
 */
public class Area implements Parcelable {
    public String area_id;
    public String area_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object becomes one string, so a field added to the class is carried without
        // changing the parcel code.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Area.class);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
