package com.app.tophr.oa.fragment;

/**
 * The approvals waiting for me; the same list as OAUnApproveFragment with status "0".
 */
public class OAPendingApproveFragment extends OAUnApproveFragment {
    public static OAPendingApproveFragment newInstance() {
        return new OAPendingApproveFragment();
    }

    @Override
    protected String getStatus() {
        return "0";
    }
}
