/*
 * Camera tab that asks for list type 2; its factory stores the from value that every request
 * sends.
 */
package com.app.tophr.oa.fragment;

/** The cameras that others share with the company. */
public class OAShareCameraFragment extends OACameraListFragment {

    public static OAShareCameraFragment newInstance(String from, boolean permission) {
        OAShareCameraFragment fragment = new OAShareCameraFragment();
        fragment.mFrom = from;
        return fragment;
    }

    @Override
    protected String type() {
        return "2";
    }
}
