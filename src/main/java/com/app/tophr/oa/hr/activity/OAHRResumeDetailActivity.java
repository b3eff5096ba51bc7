package com.app.tophr.oa.hr.activity;

import com.app.tophr.app.PlaceholderActivity;

/** One resume in full: a screen of the larger program. */
public class OAHRResumeDetailActivity extends PlaceholderActivity {}
