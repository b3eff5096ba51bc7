/*
 * Carries one organisation search result, with its id, name, applicant id, application time and
 * parent and child links, as a Parcelable so it can travel between Android components. All six
 * fields are strings, written and read in declaration order.
 */
package com.app.tophr.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupSearchListBean implements Parcelable {

    private String id;//组织id
    private String orgnize_name;//组织的名字
    private String member_id;//申请着的id
    /**
     * add_time is a String here, so no numeric conversion happens when it is parcelled.
     */
    private String add_time;//当前企业申请加入的时间
    /**
     * parent_id and child_ids are kept as raw strings; the code does not split child_ids or
     * resolve either one to another bean.
     */
    private String parent_id;
    private String child_ids;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgnize_name() {
        return orgnize_name;
    }

    public void setOrgnize_name(String orgnize_name) {
        this.orgnize_name = orgnize_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getChild_ids() {
        return child_ids;
    }

    public void setChild_ids(String child_ids) {

        this.child_ids = child_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (id, name, member, time, parent, children) must match the Parcel
     * constructor; adding a field to only one of them shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orgnize_name);
        dest.writeString(this.member_id);
        dest.writeString(this.add_time);
        dest.writeString(this.parent_id);
        dest.writeString(this.child_ids);
    }

    public GroupSearchListBean() {
    }

    protected GroupSearchListBean(Parcel in) {
        this.id = in.readString();
        this.orgnize_name = in.readString();
        this.member_id = in.readString();
        this.add_time = in.readString();
        this.parent_id = in.readString();
        this.child_ids = in.readString();
    }

    /**
     * CREATOR is the static factory Android looks up to unparcel this type.
     */
    public static final Parcelable.Creator<GroupSearchListBean> CREATOR = new Parcelable.Creator<GroupSearchListBean>() {
        @Override
        public GroupSearchListBean createFromParcel(Parcel source) {
            return new GroupSearchListBean(source);
        }

        @Override
        public GroupSearchListBean[] newArray(int size) {
            return new GroupSearchListBean[size];
        }
    };
}
