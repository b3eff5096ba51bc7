package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** Adding a customer: a screen of the larger program. */
public class OANewCRMAddCustomerActivity extends PlaceholderActivity {}
