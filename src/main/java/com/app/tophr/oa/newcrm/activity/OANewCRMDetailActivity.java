package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** One customer in full: a screen of the larger program. */
public class OANewCRMDetailActivity extends PlaceholderActivity {}
