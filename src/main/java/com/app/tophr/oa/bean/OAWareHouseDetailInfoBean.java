package com.app.tophr.oa.bean;

import java.util.List;

/** The members who may edit (per_member_array) and view (view_member_array) a warehouse. */
public class OAWareHouseDetailInfoBean {
    private List<PerMemberArrayBean> per_member_array;
    private List<PerMemberArrayBean> view_member_array;

    public List<PerMemberArrayBean> getPer_member_array() {
        return per_member_array;
    }

    public List<PerMemberArrayBean> getView_member_array() {
        return view_member_array;
    }

    /** A member of a warehouse group; the grids treat it as a permission-group member. */
    public static class PerMemberArrayBean extends OAPermissionUserListBean {

        public PerMemberArrayBean(String memberId, String name, String avatar) {
            super(memberId, name, avatar);
        }

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return member_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
