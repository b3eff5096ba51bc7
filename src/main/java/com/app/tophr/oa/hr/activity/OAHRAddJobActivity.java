package com.app.tophr.oa.hr.activity;

import com.app.tophr.app.PlaceholderActivity;

/** Posting or editing a job: a screen of the larger program. */
public class OAHRAddJobActivity extends PlaceholderActivity {}
