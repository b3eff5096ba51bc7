/*
 * Holds one contact entry, with its name, the pinyin initial used to index it and several profile
 * strings, and parcels all eight strings in a fixed order.
 */
package com.app.tophr.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SortModel implements Parcelable {

	public String name; // 姓名
	/**
	 * Nothing in this class computes letter from name, so it stays null until it is set from
	 * outside.
	 */
	public String letter; // 显示数据拼音的首字母
	public SortModel() {
		super();
	}

	public String auth;

	public String phone;

	public String avatar;
    public String id;
	public String friend_to_realname;

	public String nickname;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.letter);
		dest.writeString(this.auth);
		dest.writeString(this.phone);
		dest.writeString(this.avatar);
		dest.writeString(this.id);
		dest.writeString(this.friend_to_realname);
		dest.writeString(this.nickname);
	}


	protected SortModel(Parcel in) {
		this.name = in.readString();
		this.letter = in.readString();
		this.auth = in.readString();
		this.phone = in.readString();
		this.avatar = in.readString();
		this.id = in.readString();
		this.friend_to_realname = in.readString();
		this.nickname = in.readString();
	}

	public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
		public SortModel createFromParcel(Parcel source) {
			return new SortModel(source);
		}

		public SortModel[] newArray(int size) {
			return new SortModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
