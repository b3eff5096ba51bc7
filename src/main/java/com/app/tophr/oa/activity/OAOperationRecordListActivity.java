package com.app.tophr.oa.activity;

import com.app.tophr.app.PlaceholderActivity;

/**
 * A screen of the larger program; here it only opens with its title.
 */
public class OAOperationRecordListActivity extends PlaceholderActivity {
}
