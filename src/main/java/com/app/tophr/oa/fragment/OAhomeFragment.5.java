package com.app.tophr.oa.fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;
import com.app.tophr.oa.bean.OACurrentAttendanceInfo;
import com.app.tophr.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.tophr.oa.biz.OAPermissionListBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.LocationUtils;

public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener,
		GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener, AMapLocationListener {
	private LinearLayout container;
	private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
	private String nowTime = "";
	private String nowTimeStr = "";
	private String missIn = "";

	/**
	 * Rebuilds the attendance card from one server snapshot and swaps it into container, so every
	 * call replaces the previous card rather than adding to it.
	 */
	private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {
		// The displayed clock starts from the server's "now" rather than the device clock, so all
		// boundary checks below use server time.
		nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
		Log.e("---", "nowTime=" + nowTime);
		nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
		Log.e("---", "nowTimeStr=" + nowTimeStr);
		int sigin = 0;
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
		View signInLay = view.findViewById(R.id.signInLay);
		final TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
		TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
		signinExceptionBtn.setOnClickListener(this);
		TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
		final TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
		TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
		final Chronometer signInTime = (Chronometer) view.findViewById(R.id.signInTime);
		TextView signinWifi = (TextView) view.findViewById(R.id.signinWifi);
		reSignInBtn.setOnClickListener(this);
		final TextView signinRelocation = (TextView) view.findViewById(R.id.signinreLocationBtn);
		signinRelocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationUtils.getInstance(getActivity())
						.activate(getActivity(), OAhomeFragment.this);
			}
		});
		final TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
		final TextView signInHint = (TextView) view.findViewById(R.id.signInHint);
		// These listeners receive nowTimeStr as it was when the card was built (HH:mm). Later
		// ticks of the clock do not update it.
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, reSignInBtn);
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signinExceptionBtn);
		// Start hidden. The status and record branches below show only what applies.
		reSignInBtn.setVisibility(View.GONE);
		signInResult.setVisibility(View.GONE);
		signinExceptionBtn.setVisibility(View.GONE);
		// Wi-Fi is checked before location, so a Wi-Fi match never looks at location. Either match
		// sets sigin to 1, which keeps the sign button enabled.
		if (invalidWifi(mCurrentAttendanceInfo)) {
			signinWifi.setSelected(true);
			signinWifi.setText("已进入Wi-Fi签到范围");
			sigin = 1;
		} else if (invalidLocation(mCurrentAttendanceInfo).size() > 0) {
			// Only the first matching location is used. Its address is split on commas.
			String[] add = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
			signinWifi.setSelected(true);

			if (add.length > 0) {
				signinWifi.setText("已进入签到范围");
				// The relocate button appears only if signInLay is visible at this point.
				if (signInLay.getVisibility() == View.VISIBLE)
					signinRelocation.setVisibility(View.VISIBLE);
			}
			sigin = 1;
		} else {
			// Out of range: the button is greyed and disabled. The exception entry is offered
			// instead.
			sigin = 0;
			signinWifi.setSelected(false);
			signinWifi.setText("未进入Wi-Fi或签到范围");
			signinRelocation.setVisibility(View.GONE);
			signInLay.setBackgroundResource(R.drawable.gray_btn);
			signInLay.setEnabled(false);
			signinExceptionBtn.setVisibility(View.VISIBLE);
		}


		OATimeUtils.getCenterTime(mCurrentAttendanceInfo.getSet_info().getStime(), mCurrentAttendanceInfo.getSet_info().getEtime());

		if (mCurrentAttendanceInfo.getStatus() == 1) {
			workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
			signInHint.setText("上");
			signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
			// The configured start time is HH:mm, so ":00" is appended to compare at seconds, e.g.
			// "09:00" becomes "09:00:00". Before it the button is blue; at or after it the button
			// is orange.
			if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss"))
				signInLay.setBackgroundResource(R.drawable.blue_bg);
			else
				signInLay.setBackgroundResource(R.drawable.orange_border_bg);
			signInTxt.setText("签到");
			// This runs after the colour choice above, so being out of range always wins over the
			// time colour.
			if (sigin == 0) {
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				signInLay.setEnabled(false);
			}
		} else if (mCurrentAttendanceInfo.getStatus() == 2) {
			workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
			signInHint.setText("下");
			signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
			// For sign-out the colours are reversed: at or after the end time is blue, and before
			// it is orange.
			if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss"))
				signInLay.setBackgroundResource(R.drawable.blue_bg);
			else
				signInLay.setBackgroundResource(R.drawable.orange_border_bg);
			signInTxt.setText("签退");
			if (sigin == 0) {
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				signInLay.setEnabled(false);
			}
		}
		// An outing record takes precedence over a normal record. It re-enables signInLay even
		// when the range check disabled it.
		if (mCurrentAttendanceInfo.getOut_record_info() != null) {
			OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getOut_record_info();
			workingTime.setText("外出时间(" + record_info.getStime() + " - " + record_info.getEtime() + ")");
			signInHint.setText("外");
			signInHint.setBackgroundResource(R.drawable.circle_green_shap);
			signInResult.setText("外出");
			signInResult.setBackgroundResource(R.drawable.green_border_bg);
			signInResult.setVisibility(View.VISIBLE);
			signinWifi.setVisibility(View.GONE);
			signinRelocation.setVisibility(View.GONE);
			reSignInBtn.setText("更新签到");
			reSignInBtn.setVisibility(View.VISIBLE);
			signInLay.setBackgroundResource(R.drawable.goout_green_sign);
			signInTxt.setText("签到");
			// A non-empty explain shows only the update button. An empty one keeps the main sign
			// button instead.
			if (!TextUtils.isEmpty(record_info.getExplain())) {
				signInLay.setVisibility(View.GONE);
				reSignInBtn.setVisibility(View.VISIBLE);
			} else {
				signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
				signInResult.setVisibility(View.GONE);
				signInLay.setVisibility(View.VISIBLE);
				reSignInBtn.setVisibility(View.GONE);
			}
			signInLay.setEnabled(true);
		} else if (mCurrentAttendanceInfo.getRecord_info() != null) {
			// A finished record hides the sign button and range text. Only the result label and
			// hint describe the state.
			OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();

			signInLay.setVisibility(View.GONE);
			signinWifi.setVisibility(View.GONE);
			signinRelocation.setVisibility(View.GONE);
			workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
			signInHint.setBackgroundResource(getBgColor(record_info.getIs_normal()));
			// Record status "1" means a sign-in record and "2" a sign-out record. dkdt carries a
			// full date-time, and only the time part is shown.
			if (record_info.getStatus().equals("1")) {
				String time = OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
				workingTime.setText("已签到" + time + "(签到时间" + record_info.getStime() + ")");
				signInHint.setText("上");
				signInTxt.setText("签到");
			} else if (record_info.getStatus().equals("2")) {
				String time = OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
				workingTime.setText("已签退" + time + "(签退时间" + record_info.getEtime() + ")");
				signInHint.setText("下");
				signInTxt.setText("签退");
			}
			signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
			signInLay.setEnabled(true);
			// is_normal codes map to result labels: 1 normal, 2 late, 3 early, 4 missing, 5 leave,
			// 6 absent, 7 exception, 8 make-up, 9 outing.
			if (record_info.getIs_normal().equals("1")) {
				signInResult.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(record_info.getExplain())) {
					// An explain of "8" is shown as the normal label. Any other non-empty explain
					// is shown as written.
					if (record_info.getExplain().equals("8"))  
					    signInResult.setText("正常");
					else
						signInResult.setText(record_info.getExplain());
				}
				else 
					signInResult.setText("正常");
				signInResult.setBackgroundResource(R.drawable.blue_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
			} else if (record_info.getIs_normal().equals("2")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("迟到");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("3")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("早退");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("4")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("缺卡");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				// Only the missing-punch case offers the re-sign button.
				reSignInBtn.setVisibility(View.VISIBLE);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("5")) {   // 请假时要隐藏签入按钮
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("请假");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
				signInLay.setVisibility(View.GONE);
				signinWifi.setVisibility(View.GONE);
				signinRelocation.setVisibility(View.GONE);
			} else if (record_info.getIs_normal().equals("6")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("旷工");
				signInResult.setBackgroundResource(R.drawable.red_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("7")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("异常");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_green_shap);
			} else if (record_info.getIs_normal().equals("8")) {
				signInResult.setText("补卡");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
			} else if (record_info.getIs_normal().equals("9")) {
				signInResult.setText("外出");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_green_shap);
				if (record_info.getStatus().equals("1")) {
					workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
					signInHint.setText("上");
					signInResult.setVisibility(View.VISIBLE);
				} else if (record_info.getStatus().equals("2")) {
					workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
					signInHint.setText("下");
					signInResult.setVisibility(View.VISIBLE);
				}
				signinWifi.setVisibility(View.GONE);
				signinRelocation.setVisibility(View.GONE);
			}
		}

		// missIn is seeded from server time. Each tick then moves it on by one second.
		missIn = nowTime;

		// Advances the displayed clock each second and refreshes the sign state at boundary times
		signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// The shown time comes from missIn, not from the chronometer's own elapsed count.
				missIn = OATimeUtils.getNextSSTime(missIn);
				chronometer.setText(missIn);
				if (mCurrentAttendanceInfo.getStatus() == 1) {
					if (mCurrentAttendanceInfo.getIs_first() == 0) {
						// These checks use exact equality at second precision. A refresh fires
						// only on the tick whose time equals change_time or the start time.
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();
						} else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();
						}
					} else {
						// When is_first is not 0 and an earliest time exists, signing is blocked
						// until that time. Leave (5) and outing (9) records are exempt.
						if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
							if (mCurrentAttendanceInfo.getRecord_info() != null) {
								if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
									if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
										signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
										signInLay.setBackgroundResource(R.drawable.gray_btn);
										signInLay.setEnabled(false);
										signInLay.setVisibility(View.GONE);
										signinWifi.setVisibility(View.GONE);
										signinRelocation.setVisibility(View.GONE);
										workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
									}
								}
							} else {
								if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
									signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
									signInLay.setBackgroundResource(R.drawable.gray_btn);
									signInLay.setEnabled(false);
									signInLay.setVisibility(View.GONE);
									signinWifi.setVisibility(View.GONE);
									signinRelocation.setVisibility(View.GONE);
									workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
								}
							}
						}
					}
				} else if (mCurrentAttendanceInfo.getStatus() == 2) {
					// During an outing, the refresh happens when the clock reaches the outing's
					// end time.
					if (mCurrentAttendanceInfo.getOut_record_info() != null) {
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();
						}
					} else if (mCurrentAttendanceInfo.getSet_info() != null) {
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
							// When is_last is 0, reaching the end time refreshes straight away.
							// Otherwise the refresh depends on the record's own end time.
							if (mCurrentAttendanceInfo.getIs_last() == 0) {
								mCurrentAttendanceInfoBiz.getCurrentSign();
							} else {
								if (mCurrentAttendanceInfo.getRecord_info() != null) {
									if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
										if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
											mCurrentAttendanceInfoBiz.getCurrentSign();
										}
									}
								} else {
									// With no record and a latest time set, signing out is blocked
									// once that time has passed.
									if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
										if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
											signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
											signInLay.setBackgroundResource(R.drawable.gray_btn);
											signInLay.setEnabled(false);
											signInLay.setVisibility(View.GONE);
											signinWifi.setVisibility(View.GONE);
											signinRelocation.setVisibility(View.GONE);
											workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
										}
									}
								}
							}
						} else {
							if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
								if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
									signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
									signInLay.setBackgroundResource(R.drawable.gray_btn);
									signInLay.setEnabled(false);
									signInLay.setVisibility(View.GONE);
									signinWifi.setVisibility(View.GONE);
									signinRelocation.setVisibility(View.GONE);
									workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
								}
							}
						}
					}
				}
			}
		});
		// The clock starts only after the tick listener is attached, so the first tick moves on
		// from the server time.
		signInTime.start();
		// Clears the previous card so only one attendance card is ever shown.
		container.removeAllViews();
		container.addView(view);
	}

}
