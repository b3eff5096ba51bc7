package com.app.tophr.oa.activity;

import com.app.tophr.app.PlaceholderActivity;

/** The job editor for one member (opened from the roster search): a screen of the larger program. */
public class OARosterSelectOfficeListActivity extends PlaceholderActivity {}
