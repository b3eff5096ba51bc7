package com.app.tophr.oa.activity;

import com.app.tophr.app.PlaceholderActivity;

/** New CRM messages: a screen of the larger program. */
public class OACRMNewMessageListActivity extends PlaceholderActivity {}
