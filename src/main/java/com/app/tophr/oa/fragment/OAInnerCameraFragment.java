/*
 * Camera tab that asks for list type 1; its factory keeps only the from value for requests.
 */
package com.app.tophr.oa.fragment;

/** The company's own cameras. */
public class OAInnerCameraFragment extends OACameraListFragment {

    public static OAInnerCameraFragment newInstance(String from, boolean permission, boolean readPermission) {
        OAInnerCameraFragment fragment = new OAInnerCameraFragment();
        fragment.mFrom = from;
        return fragment;
    }

    @Override
    protected String type() {
        return "1";
    }
}
