package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** Customer search: a screen of the larger program. */
public class OANewCRMSearchListActivity extends PlaceholderActivity {}
