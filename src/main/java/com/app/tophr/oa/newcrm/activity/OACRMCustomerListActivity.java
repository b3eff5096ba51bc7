package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** One member's customers: a screen of the larger program. */
public class OACRMCustomerListActivity extends PlaceholderActivity {}
