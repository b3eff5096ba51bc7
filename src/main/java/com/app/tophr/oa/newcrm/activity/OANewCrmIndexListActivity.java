/*
 * Hosts three CRM tabs (overview, customers, my business) in one frame and switches between them
 * by hiding the current fragment and showing the chosen one, creating it on first use. initialize
 * copies permission flags and a type id from the launching intent into static fields, then opens
 * the overview tab. Tab clicks, a customer-list push event and the title's right text all lead
 * through replaceView or onClick. replaceView needs findView to have set the title builder and tab
 * views first, or it throws a NullPointerException. onResume asks every fragment already added to
 * reload.
 */
package com.app.tophr.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.tophr.R;
import com.app.tophr.oa.newcrm.fragment.OACrmCustomIndexFragment;
import com.app.tophr.oa.newcrm.fragment.OACrmMyBussinessFragment;
import com.app.tophr.oa.newcrm.fragment.OACrmTotalFragment;
import com.app.tophr.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * OA_NEW_CRM的 客户列表***
 */
public class OANewCrmIndexListActivity extends BaseFragmentActivity implements View.OnClickListener
{

	private View my_businessTab;

	private View my_businessTabLay;

	private View customerTab;

	private View customerTabLay;

	private View totalTab;

	private View totalTabLay;
	private boolean auth;

	public boolean isAuth()
	{
		return auth;
	}

	public void setAuth( boolean auth )
	{
		this.auth = auth;
	}

	// 总览
	private static final int TAB_TOTAL = 1;

	// 客户
	private static final int TAB_CUSTOMER = 2;

	// 我的业务
	private static final int TAB_BUSINESS = 3;

	private TitleBuilder mTitleBuilder;

	private FragmentTransaction transaction;

	private OACrmTotalFragment oaTotalFragment;

	private OACrmCustomIndexFragment mCustomerFragment;

	// 我的业务
	private OACrmMyBussinessFragment oaCrmMyBussinessFragment;

	/**
	 * Static and defaulting to 3, it is overwritten from "extra:type_id" in initialize, so the
	 * most recently initialized instance sets the value every reader sees.
	 */
	public static int institutiontype = 3;

	/**
	 * Currently shown fragment; it stays null until the first replaceView call, so that call hides
	 * nothing.
	 */
	private Fragment mFragment = null;

	/**
	 * 有权限
	 */
	public static boolean mPermission;

	public static boolean mReadPermission;

	@Override
	protected void onCreate( Bundle savedInstanceState, String persistentState )
	{
		setContentView( R.layout.activity_new_crm_index_list );
		// Delivered on the main thread because replaceView touches views; a true value jumps to
		// the customer tab, and false is ignored.
		addSubscription( Event.PUSH_TO_CUSTOMER_LIST.observeOn( AndroidSchedulers.mainThread() ).subscribe( new Action1<Boolean>()
		{
			@Override
			public void call( Boolean pushed )
			{
				if( pushed )
				{
					replaceView( TAB_CUSTOMER );
				}
			}
		} ) );
	}

	public boolean ismPermission()
	{
		return mPermission;
	}

	public boolean ismReadPermission()
	{
		return mReadPermission;
	}

	/**
	 * Each fragment is created and added at most once and then kept in its field, so later
	 * switches only hide and show it, and its state survives tab changes.
	 */
	public synchronized void replaceView( int tab )
	{
		transaction = getSupportFragmentManager().beginTransaction();
		if( mFragment != null )
			transaction.hide( mFragment );
		// Going from overview to customers the first time hides the overview fragment, adds the
		// new customer fragment, then shows it below; an unknown tab value re-shows the fragment
		// just hidden.
		switch( tab )
		{
			case TAB_TOTAL:
				if( oaTotalFragment == null )
				{
					oaTotalFragment = new OACrmTotalFragment();
					transaction.add( R.id.frameLayout, oaTotalFragment );
				}
				mFragment = oaTotalFragment;
				mTitleBuilder.setRightTVVisible( false );
				customerTab.setSelected( false );
				customerTabLay.setSelected( false );
				totalTab.setSelected( true );
				totalTabLay.setSelected( true );
				my_businessTab.setSelected( false );
				my_businessTabLay.setSelected( false );
				break;
			case TAB_CUSTOMER:
				if( mCustomerFragment == null )
				{
					mCustomerFragment = new OACrmCustomIndexFragment();
					transaction.add( R.id.frameLayout, mCustomerFragment );
				}
				mFragment = mCustomerFragment;
				// Only the customer tab shows the "add customer" text; its click arrives in
				// onClick as right_tv. The other tabs hide it.
				mTitleBuilder.setRightText( "添加客户" ).setRightOnClickListener( this ).build();
				customerTab.setSelected( true );
				customerTabLay.setSelected( true );
				totalTab.setSelected( false );
				totalTabLay.setSelected( false );
				my_businessTab.setSelected( false );
				my_businessTabLay.setSelected( false );
				break;
			case TAB_BUSINESS:
				if( oaCrmMyBussinessFragment == null )
				{
					oaCrmMyBussinessFragment = new OACrmMyBussinessFragment();
					transaction.add( R.id.frameLayout, oaCrmMyBussinessFragment );
				}
				mFragment = oaCrmMyBussinessFragment;
				mTitleBuilder.setRightTVVisible( false );
				customerTab.setSelected( false );
				customerTabLay.setSelected( false );
				totalTab.setSelected( false );
				totalTabLay.setSelected( false );
				my_businessTab.setSelected( true );
				my_businessTabLay.setSelected( true );
				break;
		}
		transaction.show( mFragment );
		// Allowing state loss lets a switch triggered after the state is saved, such as by a push
		// event, proceed instead of throwing, though the change may not be restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void findView()
	{
		mTitleBuilder = new TitleBuilder( this );
		// The back image's click reaches onClick as left_iv and finishes the activity.
		mTitleBuilder.setLeftImage( R.drawable.back_btn ).setLeftOnClickListener( this ).setTitleText( "客户管理" ).build();

		customerTab = findViewById( R.id.customerTab );
		customerTab.setOnClickListener( this );
		totalTab = findViewById( R.id.totalTab );
		totalTab.setOnClickListener( this );
		my_businessTab = findViewById( R.id.my_businessTab );
		my_businessTab.setOnClickListener( this );
		my_businessTabLay = findViewById( R.id.my_businessTabLay );
		customerTabLay = findViewById( R.id.customerTabLay );
		totalTabLay = findViewById( R.id.totalTabLay );
	}

	@Override
	protected void initialize()
	{
		// Missing extras give false for both flags and 3 for the type.
		mPermission = getIntent().getBooleanExtra( "extra:permission", false );
		mReadPermission = getIntent().getBooleanExtra( "extra:read_permission", false );
		institutiontype = getIntent().getIntExtra( "extra:type_id", 3 );
		replaceView( TAB_TOTAL );
	}

	@Override
	public void onClick( View view )
	{
		switch( view.getId() )
		{
			case R.id.left_iv:
				finish();
				break;
			case R.id.totalTab:
				replaceView( TAB_TOTAL );
				break;
			case R.id.customerTab:
				replaceView( TAB_CUSTOMER );
				break;
			case R.id.my_businessTab:
				replaceView( TAB_BUSINESS );
				break;
			case R.id.right_tv:
				// Passes the same permission flags on under the same extra keys this activity
				// reads.
				Intent intent = new Intent( this, OANewCRMAddCustomerActivity.class );
				intent.putExtra( "extra:permission", mPermission );
				intent.putExtra( "extra:read_permission", mReadPermission );
				startActivity( intent );
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The isAdded check skips tabs never opened, whose fragment fields are still null or not
		// attached.
		if( oaTotalFragment != null && oaTotalFragment.isAdded() )
		{
			oaTotalFragment.setrefresh();
		}

		if( mCustomerFragment != null && mCustomerFragment.isAdded() )
		{
			mCustomerFragment.setRefresh();
		}

		if( oaCrmMyBussinessFragment != null && oaCrmMyBussinessFragment.isAdded() )
		{
			oaCrmMyBussinessFragment.setRefresh();
		}
	}
}
