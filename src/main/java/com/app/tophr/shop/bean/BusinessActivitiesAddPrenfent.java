/*
 * A promotion tier that crosses Parcels as one JSON string. Gson writes every field into it, and
 * CREATOR parses that string back into a new object.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A spend-X-save-Y tier of a shop promotion: price is X, amount is Y.
 */
public class BusinessActivitiesAddPrenfent implements Parcelable {
    public String id;
    /**
     * Kept as the server's text. For price "100" and amount "20" the tier reads spend 100, save
     * 20, and nothing here parses or compares the values.
     */
    public String price;
    public String amount;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessActivitiesAddPrenfent> CREATOR = new Creator<BusinessActivitiesAddPrenfent>() {
        @Override
        public BusinessActivitiesAddPrenfent createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BusinessActivitiesAddPrenfent.class);
        }

        @Override
        public BusinessActivitiesAddPrenfent[] newArray(int size) {
            return new BusinessActivitiesAddPrenfent[size];
        }
    };
}
