package com.app.tophr.oa.activity;

import com.app.tophr.app.PlaceholderActivity;

/**
 * A screen of the larger program (new messages of an office part); here it only opens with its title.
 */
public class OANewMessageListActivity extends PlaceholderActivity {
    public static int FROM_ANNOUNCEMENT = 1, FROM_MEETING = 2;
}
