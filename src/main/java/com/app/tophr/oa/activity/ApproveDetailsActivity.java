package com.app.tophr.oa.activity;

import com.app.tophr.app.PlaceholderActivity;

/**
 * A screen of the larger program (an approval's detail); here it only opens with its title.
 */
public class ApproveDetailsActivity extends PlaceholderActivity {
}
