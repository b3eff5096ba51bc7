/*
 * Keeps a list of chosen members, shows it as a five-column avatar grid and edits it through the
 * member picker. initialize() binds the adapter to the list. onAddData() starts the picker with
 * the current list. onActivityResult() replaces the list with the picker's result, and
 * onRemoveData() drops one entry. Each change is pushed back to the adapter with setData.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.tophr.R;
import com.app.tophr.oa.activity.SelectOAMembersActivity;
import com.app.tophr.oa.adapter.OAAddAvatarAdapter;
import com.app.tophr.oa.bean.OAMemberListBean;

import java.util.ArrayList;

/**
 * A titled row of member avatars on a form (receivers, participants, informers): the add tile
 * opens the member picker, a delete button drops one; getList() gives the chosen members.
 * Arguments: extra:title, extra:radio (one member only), extra:is_self (the user may be chosen).
 */
public class OAAddAvatarFragment extends BaseFragment implements OAAddAvatarAdapter.OnAddDataListener {
    /**
     * Request code for the picker; results with any other code are ignored.
     */
    private static final int REQUEST_MEMBERS = 256;
    /**
     * One list instance lasts for the fragment's life. getList() and getDatas() both return it, so
     * callers get the live contents, not a copy.
     */
    private final ArrayList<OAMemberListBean> mList = new ArrayList<OAMemberListBean>();
    private OAAddAvatarAdapter mAdapter;

    public static OAAddAvatarFragment newInstance(Bundle args) {
        OAAddAvatarFragment fragment = new OAAddAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ArrayList<OAMemberListBean> getList() {
        return mList;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String userId) {
        return inflater.inflate(R.layout.oa_fragment_add_avatar, container, false);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // Missing arguments fall back to an empty Bundle, giving a null title and false for both
        // flags.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) findViewById(R.id.item_title)).setText(args.getString("extra:title"));
        mAdapter = new OAAddAvatarAdapter(this, getActivity());
        mAdapter.setRadio(args.getBoolean("extra:radio"));
        mAdapter.setData(mList);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.list);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onAddData() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
        intent.putExtra("extra:is_self", args.getBoolean("extra:is_self"));
        intent.putExtra("extra:radio", args.getBoolean("extra:radio"));
        // The picker gets the same two flags as this fragment, plus the current members under
        // otherMemberList.
        intent.putParcelableArrayListExtra("otherMemberList", mList);
        startActivityForResult(intent, REQUEST_MEMBERS);
    }

    @Override
    public void onRemoveData(int position) {
        // position is used as an index into mList; an index outside it throws
        // IndexOutOfBoundsException.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without an Intent, leave the selection unchanged.
        if (requestCode == REQUEST_MEMBERS && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            // The picker's list replaces the whole selection rather than adding to it. Two members
            // chosen before and three returned leaves three, and a result without extra:list
            // clears it.
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            mAdapter.setData(mList);
        }
    }

    /** The chosen members (the name the approval forms use). */
    public ArrayList<OAMemberListBean> getDatas() {
        return mList;
    }
}
