package com.app.tophr.shop.activity;

import com.app.tophr.oa.activity.SelectMembersNoticeListActivity;

/**
 * Informs members of a shop's office item; the same screen as SelectMembersNoticeListActivity.
 */
public class MyShopSelectNoticeListActivity extends SelectMembersNoticeListActivity {
}
