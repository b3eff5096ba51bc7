package com.app.tophr.shop.activity;

import com.app.tophr.app.PlaceholderActivity;

/**
 * A screen of the larger program; here it only opens with its title.
 */
public class OfficeInitActivity extends PlaceholderActivity {
}
