/*
 * Holds one control of an approval template with public fields and passes it between components as
 * a Parcelable. writeToParcel and the Parcel constructor share one field order: id, four ints,
 * four strings, the option list, then isDelete as a byte.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;


/**
 * A control of an approval template: its kind (type), title, prompt, unit, options and flags.
 */
public class OAAddControlBean implements Parcelable {
    public String id;
    public int type;
    public int date_type;
    public int check;
    public int multi_check;
    public String title;
    public String description;
    public String prompt;
    public String unit;
    /**
     * Starts as an empty list so a new control can take options at once; the Parcel constructor
     * replaces it with the list read back.
     */
    public List<String> options = new ArrayList<String>();
    public boolean isDelete;

    public OAAddControlBean() {
    }

    protected OAAddControlBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        date_type = in.readInt();
        check = in.readInt();
        multi_check = in.readInt();
        title = in.readString();
        description = in.readString();
        prompt = in.readString();
        unit = in.readString();
        // A null list written by writeStringList comes back as null, so options can be null after
        // unparceling.
        options = in.createStringArrayList();
        isDelete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeInt(date_type);
        dest.writeInt(check);
        dest.writeInt(multi_check);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(prompt);
        dest.writeString(unit);
        dest.writeStringList(options);
        // The boolean is stored as 1 for true and 0 for false, and read back as true for any
        // non-zero byte.
        dest.writeByte((byte) (isDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAddControlBean> CREATOR = new Creator<OAAddControlBean>() {
        @Override
        public OAAddControlBean createFromParcel(Parcel in) {
            return new OAAddControlBean(in);
        }

        @Override
        public OAAddControlBean[] newArray(int size) {
            return new OAAddControlBean[size];
        }
    };
}
