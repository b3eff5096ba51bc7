package com.app.tophr.oa.newcrm.activity;

import com.app.tophr.app.PlaceholderActivity;

/** The whole deals leaderboard: a screen of the larger program. */
public class OANewCRMLeaderboardListActivity extends PlaceholderActivity {}
