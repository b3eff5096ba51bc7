/*
 * Before adding NewFriendFromPhoneFragment, reads every phone-number row of the device's contacts
 * into the shared static list Dfine.contacts. The list is replaced on each initialize. The
 * fragment is added only after the list is filled. Any click that reaches the listener closes the
 * screen.
 */
package com.app.tophr.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.bean.Contact;
import com.app.tophr.bean.Dfine;
import com.app.tophr.fragment.NewFriendFromPhoneFragment;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * The new-friends screen: hosts NewFriendFromPhoneFragment, after reading the phone's contacts
 * into Dfine.contacts for it to upload on a new device.
 */
public class NewFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.new_friends_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // A new list replaces the shared one each time, so contacts from an earlier load do not
        // pile up.
        Dfine.contacts = new ArrayList<>();
        // The query reads the phone-number table, so a contact with two numbers gives two entries
        // with the same name.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor leaves the list empty and the fragment is still added.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is the display name and index 1 is the number, in the order of the
                // projection above.
                Dfine.contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        // The fragment is added after the list is filled, so it finds the contacts already in
        // Dfine.contacts.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new NewFriendFromPhoneFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back image gets this listener, so every click here closes the screen.
        finish();
    }
}
