package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** One business opportunity in full: a screen of the larger program. */
public class OANewCRMBusinessDetailActivity extends PlaceholderActivity {}
