package com.app.tophr.oa.activity;

import com.app.tophr.app.PlaceholderActivity;

/** The sign-in record screen, opened after a field sign-in: a screen of the larger program. */
public class OASignInActivity extends PlaceholderActivity {}
