package com.app.tophr.activity;

import com.app.tophr.oa.hr.activity.OAHRLocationMapActivity;

/**
 * The map place picker under the name the shop screens open: with "isEditRule" it returns the
 * picked PoiItem as "poiItem".
 */
public class LocationMapActivity extends OAHRLocationMapActivity {
}
