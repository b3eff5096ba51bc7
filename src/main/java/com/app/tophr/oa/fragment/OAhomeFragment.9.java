package com.app.tophr.oa.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.activity.CommentNotOpenActivity;
import com.app.tophr.activity.ServiceCompanyActivity;
import com.app.tophr.bean.Shop;
import com.app.tophr.oa.activity.NewRosterActivity;
import com.app.tophr.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.tophr.oa.activity.OADataAnalysisActivity;
import com.app.tophr.oa.activity.OAFinanceActivity;
import com.app.tophr.oa.activity.OALogStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAPermissionActivity;
import com.app.tophr.oa.activity.OATaskStatisticalIndexActivity;
import com.app.tophr.oa.activity.OAWareHouseManageActivity;
import com.app.tophr.oa.activity.OaCameraListActivity;
import com.app.tophr.oa.activity.ReportActivity;
import com.app.tophr.oa.bean.OAAttendanceSettingBean;
import com.app.tophr.oa.bean.OAHomeNoticationMessageBean;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.OAPermissionJobListBean.MyAllgroupBean;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.tophr.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.tophr.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.tophr.shop.activity.CompanyDetailActivity;
import com.app.tophr.shop.activity.MyShopIndexActivity;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.widget.CommunicationGridView;
import java.util.ArrayList;

/**
 * Home fragment of the office module. Taps on three grids (office, tools, services) become
 * activity launches, each gated by plan limits and the user's permission groups.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener, AMapLocationListener {

	private OAAttendanceSettingBean bean;
	private OAHomeNoticationMessageBean mMessageBean;
	private CommunicationGridView mOfficeGridView;
	private CommunicationGridView mToolGridView;
	private CommunicationGridView mSeviceGridView;
	private Shop mShop;
	private MyShopsBean mMyShopsBean;
	/**
	 * Permission groups for the current user, scanned on each tap. When it is empty, none of the
	 * owner or read-only flags derived from the scan are set.
	 */
	private ArrayList<MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
	/**
	 * Indexed by service grid position 0..3. The same position plus one is sent as the service
	 * type, e.g. position 2 gives "知识产权" with type 3.
	 */
	private String[] mServiceNames = {"法律服务", "金融服务", "知识产权", "会计服务"};

	/**
	 * Builds at most one intent and starts it at the end. Blocked paths either return after a
	 * toast or leave the intent null, so nothing is launched.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		boolean permission = false;
		boolean isOwner = false;
		boolean isreadOwner = false;

		if (parent == mOfficeGridView) {
			switch (position) {
			case 0:
				// The member limit is checked before expiry, so an over-limit plan shows the
				// member toast even when it has also expired. A count equal to the limit passes.
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}

				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}

				intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);

				// Entry flag and owner flag are sent separately. Group 1000 grants both.
				permission = isPermission(1, 8) || isPermission(1, 1000);
				intent.putExtra("extra:permission", permission);
				isOwner = isPermission(1, 1000) || isPermission(1, 1)  ;
				intent.putExtra("extra:isowner", isOwner);
				break;
			case 1:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				//套餐是否过期
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){
					//过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), ReportActivity.class);

				break;
			case 2:

				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}

				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}

				intent = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
				permission = isPermission(1, 7) || isPermission(1, 1000);
				intent.putExtra("extra:permission", permission);
				isOwner = isPermission(1, 1000) || isPermission(1, 1)  ;
				intent.putExtra("extra:isowner", isOwner);

				break;
			case 3:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);

				// Unlike positions 0 and 2, the owner flag here comes from group 1000 alone, not
				// from (1, 1).
				isOwner = isPermission(1, 1000);
				intent.putExtra("extra:isowner", isOwner);

				permission = isPermission(1, 32) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				
				break;
			}
		} else if (parent == mToolGridView) {
			switch (position) {
			case 0:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// Flags accumulate over every group, so a user can end up with both the owner and
				// read-only flags. Integer.valueOf throws NumberFormatException on a non-numeric
				// id.
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						// The owner test matches either the group name "创始人" or id "1000". Either
						// one is enough.
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 19) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 25) {// 只读权限
							isreadOwner = true;
						}
					}
				}
				intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
				intent.putExtra("extra:permission", isOwner);
				intent.putExtra("extra:read_permission", isreadOwner);
				break;
			case 1:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// These flags start false in this method, so the reset only matters if code that
				// sets them is added above.
				isOwner = false;
				isreadOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 30) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 31) {// 只读权限
							isreadOwner = true;
						}
					}
				}
				intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
				intent.putExtra("extra:permission", isOwner);
				intent.putExtra("extra:read_permission", isreadOwner);
				break;
			case 2:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// Entry accepts 15, 22 or 1000. The permission extra reflects only 1000, so users
				// let in through 15 or 22 are sent false.
				if (isPermission(1, 15) || isPermission(1, 22) || isPermission(1, 1000)) {

					intent = new Intent(getContext(), MyShopIndexActivity.class);
					intent.putExtra("extra:jump_to_home_shop_type", 2);
					intent.putExtra("extra:permission", isPermission(1, 1000));
					intent.putExtra("extra:shop_item", mMyShopsBean);
				} else {
					// The intent stays null here, so the toast is the only effect.
					ToastUtil.show(getContext(), "您的权限不足");
				}
				break;
			case 3:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				isreadOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 18) {
							isreadOwner = true;
						}
					}
				}
				// Any one of three sources admits the user: the scan owner, group 18, or
				// isPermission(-1, 24). A user admitted only through the last one is sent both
				// flags as false.
				if (!isreadOwner && !isOwner && !isPermission(-1, 24)) {
					ToastUtil.show(getContext(), "您的权限不足");
					return;
				}
				intent = new Intent(getContext(), OAWareHouseManageActivity.class);
				intent.putExtra("extra:shop_id", mMyShopsBean.company_id);
				intent.putExtra("extra:isowner", isOwner);
				// The warehouse screen receives the group-18 flag under the key
				// "extra:permission", not under "extra:read_permission".
				intent.putExtra("extra:permission", isreadOwner);

				break;
			case 4:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 17) {
							isOwner = true;
						}
					}
				}
				// Group 17 or the owner test admits the user. Otherwise isPermission(-1, 23) must
				// hold. No flags are passed to the finance screen.
				if (!isOwner && !isPermission(-1, 23)) {
					ToastUtil.show(getContext(), "您的权限不足");
					return;
				}
				intent = new Intent(getContext(), OAFinanceActivity.class);
				break;
			case 5:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0 ){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
				// The extras below are added only when the group list is non-empty. With an empty
				// list the screen still starts, but without permission, shop or owner extras.
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 26) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 27) {// 只读权限
							isreadOwner = true;
						}
					}
					intent.putExtra("extra:permission", isOwner);
					intent.putExtra("extra:read_permission", isreadOwner);
					intent.putExtra("extra:shop_detail", mShop);// 店铺
					// The owner flag here comes from isPermission(1, 1), not from the name/id scan
					// above.
					intent.putExtra("extra:isowner", isPermission(1, 1));// 是否是创始人
				}
				break;
			// Opens the not-yet-open placeholder screen with no plan or permission checks.
			case 6:
				// 档案未开通
				intent = new Intent(getContext(), CommentNotOpenActivity.class);
				intent.putExtra("extra:from_where", 2);
				intent.putExtra("extra:title", "档案");

				break;
			case 7:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				isOwner = false;
				isreadOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 28) {
							isOwner = true;
						}
						if (Integer.valueOf(mBean.id) == 29) {// 只读权限
							isreadOwner = true;
						}
					}
					// With an empty group list this branch is never reached. The intent stays null
					// and the tap does nothing, without a toast.
					if (isOwner || isreadOwner) {// 只有完全权限或只读权限才能查看报表页面
						intent = new Intent(getContext(), OADataAnalysisActivity.class);
						intent.putExtra("extra:permission", isOwner);
						intent.putExtra("extra:read_permission", isreadOwner);
						intent.putExtra("extra:shop_detail", mShop);// 店铺

					} else {
						ToastUtil.show(getContext(), "您的权限不足");
					}
				}
				break;
			case 8:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), OaCameraListActivity.class);
				intent.putExtra("extra:from_where", "1");
				permission = isPermission(1, 16) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				// The read flag uses -1 as the first argument, unlike the 1 used for the full
				// permission.
				intent.putExtra("extra:read_permission", isPermission(-1, 21));// 查看权限
				break;
			case 9:
				// This position skips the member limit check. An expired plan still lets owners
				// in, and for this test owners are only those found by the name or id scan.
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期，过期后仅创始人可进入
					isOwner = false;
					if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

						for (MyAllgroupBean mBean : permissbeanList) {
							if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
								isOwner = true;
							}

						}
					}
					if (!isOwner) {
						ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						return;
					}
				}
				intent = new Intent(getContext(), NewRosterActivity.class);// 花名册
				permission = isPermission(1, 3) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				// The shop type is sent as the screen title.
				intent.putExtra("extra:title", mMyShopsBean.type);
				intent.putExtra("extra:from_where", "1");
				intent.putExtra("extra:orginze_company_group", mShop.group_status);
				break;
			case 10:
				
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				intent = new Intent(getContext(), OAPermissionActivity.class);
				// The new-permission hint is sent only once the message bean has been loaded.
				// Otherwise the extra is absent.
				if (mMessageBean != null) {
					intent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());// 是否有新的权限
				}
				// The full permission flag and the scanned owner flag are sent separately, so a
				// group-1000 member gets true for both.
				permission = isPermission(1, -1) || isPermission(1, 1000)  ;
				intent.putExtra("extra:permission", permission);
				isOwner = false;
				if (permissbeanList != null && permissbeanList.size() > 0) {// 需要判断权限

					for (MyAllgroupBean mBean : permissbeanList) {
						if ((!TextUtils.isEmpty(mBean.name) && mBean.name.equals("创始人")) || mBean.id.equals("1000")) {
							isOwner = true;
						}
					}
				}
				intent.putExtra("extra:isowner", isOwner);// 是否是创始人

				break;
			case 11:

				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {// 人数超出上限
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if(mShop.combo_info==null || mShop.combo_info.getIs_expire()!=0){//套餐是否过期
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				if (isPermission(1, -1) || isPermission(1, 1000)) {

					intent = new Intent(getActivity(), CompanyDetailActivity.class);
					intent.putExtra("extra:shop_item", mShop);
					intent.putExtra("extra:jump_to_home_shop_type", 2);
					
				} else {
					ToastUtil.show(getContext(), "您的权限不足");
				}

				break;
			}
		} else if (parent == mSeviceGridView) {
			// The intent is created before the switch, so a position outside 0..3 still starts the
			// service screen, just with no title or type.
			intent = new Intent(getActivity(), ServiceCompanyActivity.class);
			switch (position) {
			case 0:
			case 1:
			case 2:
			case 3:
				intent.putExtra("extra:title", mServiceNames[position]);
				intent.putExtra("extra:serviceCompanyType", position + 1);
				break;
			}

		}
		// A null intent means the tap was refused or matched no case.
		if (intent != null) {
			startActivity(intent);
		}

	}

}
