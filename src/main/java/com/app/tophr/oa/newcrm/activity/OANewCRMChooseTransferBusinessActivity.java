package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** Choosing which businesses to transfer to a member: a screen of the larger program. */
public class OANewCRMChooseTransferBusinessActivity extends PlaceholderActivity {}
