/*
 * Opens the shared avatar row under the title 审批人; both picker flags read false because no other
 * argument is set.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;

/**
 * The approvers of an approval form; an OAAddAvatarFragment titled 审批人.
 */
public class OAAddApproverAvatarFragment extends OAAddAvatarFragment {
    public static OAAddApproverAvatarFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("extra:title", "审批人");
        return newInstance(args);
    }

    /**
     * The caller's Bundle replaces the default, so it must carry extra:title itself.
     */
    public static OAAddApproverAvatarFragment newInstance(Bundle args) {
        OAAddApproverAvatarFragment fragment = new OAAddApproverAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
