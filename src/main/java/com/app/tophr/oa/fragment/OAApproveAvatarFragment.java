/*
 * Builds approver-picker fragments. The no-argument factory stores a fixed title under extra:title
 * and passes that Bundle to the second factory, which sets it as the fragment's arguments.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;

/**
 * The approvers of an approval form; an OAAddAvatarFragment titled 审批人.
 */
public class OAApproveAvatarFragment extends OAAddAvatarFragment {
    public static OAApproveAvatarFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("extra:title", "审批人");
        return newInstance(args);
    }

    public static OAApproveAvatarFragment newInstance(Bundle args) {
        OAApproveAvatarFragment fragment = new OAApproveAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
