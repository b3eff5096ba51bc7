package com.app.tophr.utils;

import com.app.tophr.app.PlaceholderActivity;

/**
 * A screen of the larger program; here it only opens with its title.
 */
public class CustomCameraActivity extends PlaceholderActivity {
}
