/*
 * Builds informer-picker fragments. The no-argument factory puts a fixed title under extra:title
 * and passes that Bundle to the Bundle factory, which sets it as the fragment's arguments.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;

/**
 * The informers of an approval form; an OAAddAvatarFragment.
 */
public class OAAddInformerAvatarFragment extends OAAddAvatarFragment {
    public static OAAddInformerAvatarFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("extra:title", "知会人");
        return newInstance(args);
    }

    public static OAAddInformerAvatarFragment newInstance(Bundle args) {
        OAAddInformerAvatarFragment fragment = new OAAddInformerAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
