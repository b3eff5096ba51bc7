package com.app.tophr.activity;

import com.app.tophr.app.PlaceholderActivity;

/** The QR-code scanner (scan to upload a file): a screen of the larger program. */
public class CaptureActivity extends PlaceholderActivity {}
