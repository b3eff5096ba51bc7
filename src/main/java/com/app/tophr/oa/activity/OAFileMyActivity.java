package com.app.tophr.oa.activity;

/**
 * "My files": the same browser as OAFileListActivity, from the app's own file folder.
 */
public class OAFileMyActivity extends OAFileListActivity {
}
