/*
 * Screen for adding or editing one income or expense record. The intent's selectType (2 for
 * expense, anything else income) and an optional FinancialRecordInfo choose the title, hints and
 * prefilled fields. The date comes from the day wheel, the category from the picker's result and
 * the pictures from UploadPictureFragment; inValid checks them all, and a confirm dialog then
 * sends them to OAFinancialBiz as an edit (with the record id) or an add (with selectType). The
 * date travels as epoch seconds held in milliseconds. Biz success returns RESULT_OK and closes the
 * screen, while failure shows the server message.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.FinancialRecordInfo;
import com.app.tophr.oa.bean.OAFinanceTypeListBean;
import com.app.tophr.oa.biz.OAFinancialBiz;
import com.app.tophr.oa.fragment.UploadPictureFragment;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.util.StringUtils;
import com.app.tophr.oa.util.Util;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class OAFinanceAddActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

	/**
	 * 2 means expense; any other value, including the default 0 when the extra is absent, is
	 * treated as income.
	 */
	private int selectType; // 收支类型
	private TextView financeTime; // 日期（月日）
	private TextView financeType; // 费用类型
	private EditText financeName; // 费用名称
	private EditText financeContent; // 补充内容
	private EditText financePrice; // 交易金额

	/**
	 * Year and month used by the day wheel to bound the days offered; set from intent extras in
	 * initialize and, when editing, from the record in findView.
	 */
	private String yearId;
	private String monthId;

	private OATimePickerDialog mTimePickerDialog;
	/**
	 * Chosen category, whose id is sent with the record. It starts as an empty bean and may become
	 * null when the category picker reports a deletion; inValid rejects submission while it is
	 * null.
	 */
	private OAFinanceTypeListBean mSelectType;
	/**
	 * Holds epoch seconds, not milliseconds: all writers divide by 1000. It stays 0 until a date
	 * is picked or an existing record is loaded.
	 */
	private long milliseconds = 0;

	private UploadPictureFragment mPictureFragment;
	private OAFinancialBiz oaFinancialBiz;
	private FinancialRecordInfo financialRecordInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_finance_add);
	}

	@Override
	protected void findView() {
		selectType = getIntent().getIntExtra("selectType", 0);
		financialRecordInfo = getIntent().getParcelableExtra("financialRecordInfo");
		findViewById(R.id.financeTimeLay).setOnClickListener(this);
		findViewById(R.id.financeTypeLay).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		financeTime = (TextView) findViewById(R.id.financeTime);
		financeType = (TextView) findViewById(R.id.financeType);
		financeName = (EditText) findViewById(R.id.financeName);
		financePrice = (EditText) findViewById(R.id.financePrice);
		financeContent = (EditText) findViewById(R.id.financeContent);

		findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_img_btn).setOnClickListener(this);

		addPictureFragment();
		mTimePickerDialog = new OATimePickerDialog.Builder()
				.setCallBack(this)
				.setType(Type.YEAR_MONTH_DAY)
				.build();
		// Starting with a non-null bean lets the category picker launch pass an id even before any
		// category is chosen.
		mSelectType = new OAFinanceTypeListBean();
		if (selectType == 2) {
			// 支出
			if (financialRecordInfo != null) {
				mSelectType.setId(financialRecordInfo.getCategory_id());
				mSelectType.setCategory_name(financialRecordInfo.getCategory_name());
				// 设置基本数据
				new TitleBuilder(this).setTitleText("编辑支出").build();
				// Shown as year.month.day so the parse after this block, with pattern yyyy.MM.dd,
				// can turn it back into a timestamp.
				financeTime.setText(financialRecordInfo.getYear_id() + "." + financialRecordInfo.getMouth_id() + "." + financialRecordInfo.getDay_id()); // 日期（月日）
				yearId = financialRecordInfo.getYear_id();
				monthId = financialRecordInfo.getMouth_id();
				financeName.setText(financialRecordInfo.getTitle()); // 类型名称
				financeContent.setText(financialRecordInfo.getContent()); // 详细内容
				// Expense records prefill the amount from pay_amount; income records in the else
				// branch use amount.
				financePrice.setText(financialRecordInfo.getPay_amount()); // 费用
				financeType.setText(financialRecordInfo.getCategory_name()); //消费分类
				// 设置图片数据
				if (financialRecordInfo.getPics() != null && financialRecordInfo.getPics().length > 0) {
					ArrayList<String> pictures = new ArrayList<>();
					for (int i = 0; i < financialRecordInfo.getPics().length; i++) {
						pictures.add(financialRecordInfo.getPics()[i]);
					}

					// Posting the list through mHanlder delays setDetailData to a later main-loop
					// turn instead of calling the fragment while findView is still running, just
					// after its asynchronous add.
					Message msg = new Message();
					msg.obj = pictures;
					mHanlder.sendMessage(msg);
				}
				// Only the expense edit branch locks the date row; the income edit branch leaves
				// it clickable.
				findViewById(R.id.financeTimeLay).setEnabled(false);
			} else {
				findViewById(R.id.financeTimeLay).setEnabled(true);
				new TitleBuilder(this).setTitleText("添加支出").build();
				financeTime.setHint(R.string.select_defray_time_txt);
				financeName.setHint(R.string.input_defray_name_txt);
				financeContent.setHint(R.string.input_defray_detail_txt);
			}
		} else {
			// 收入
			if (financialRecordInfo != null) {
				mSelectType.setId(financialRecordInfo.getCategory_id());
				mSelectType.setCategory_name(financialRecordInfo.getCategory_name());
				// 设置基本数据
				new TitleBuilder(this).setTitleText("编辑收入").build();
				financeTime.setText(financialRecordInfo.getYear_id() + "." + financialRecordInfo.getMouth_id() + "." + financialRecordInfo.getDay_id()); // 日期（月日）
				yearId = financialRecordInfo.getYear_id();
				monthId = financialRecordInfo.getMouth_id();
				financeName.setText(financialRecordInfo.getTitle()); // 类型名称
				financeContent.setText(financialRecordInfo.getContent()); // 详细内容
				financePrice.setText(financialRecordInfo.getAmount()); // 费用
				financeType.setText(financialRecordInfo.getCategory_name()); //消费分类
				// 设置图片数据
				if (financialRecordInfo.getPics() != null && financialRecordInfo.getPics().length > 0) {
					ArrayList<String> pictures = new ArrayList<>();
					for (int i = 0; i < financialRecordInfo.getPics().length; i++) {
						pictures.add(financialRecordInfo.getPics()[i]);
					}

					Message msg = new Message();
					msg.obj = pictures;
					mHanlder.sendMessage(msg);
				}
			} else {
				new TitleBuilder(this).setTitleText("添加收入").build();
				financeTime.setHint(R.string.select_income_time_txt);
				financeName.setHint(R.string.input_income_name_txt);
				financeContent.setHint(R.string.input_income_detail_txt);
			}
		}
		// Seeding the timestamp from the prefilled text means an edit submitted without picking a
		// day still sends the record's own date, as seconds.
		if (financialRecordInfo != null) {
			milliseconds = OATimeUtils.getLongTime(financeTime.getText().toString(), "yyyy.MM.dd") / 1000;
		}
		// Normalises the amount as it is typed. Each setText re-enters this watcher, and the
		// re-entry ends once the text passes every check.
		financePrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (arg0.toString().contains(".")) {
					// Keeps at most two decimals: for 12.345 the dot is at index 2 and 6 - 1 - 2 =
					// 3 digits follow it, so the text is cut to subSequence(0, 5), giving 12.34.
					if (arg0.length() - 1 - arg0.toString().indexOf(".") > 2) {
						arg0 = arg0.toString().subSequence(0, arg0.toString().indexOf(".") + 3);
						financePrice.setText(arg0);
						financePrice.setSelection(arg0.length());
					}
				}
				// A lone dot becomes 0. with the cursor placed after the dot, at position 2.
				if (arg0.toString().trim().substring(0).equals(".")) {
					arg0 = "0" + arg0;
					financePrice.setText(arg0);
					financePrice.setSelection(2);
				}

				// Blocks a leading zero before further digits: 05 is reset to 0, while 0.5 passes
				// because its second character is the dot.
				if (arg0.toString().startsWith("0") && arg0.toString().trim().length() > 1) {
					if (!arg0.toString().substring(1, 2).equals(".")) {
						financePrice.setText(arg0.subSequence(0, 1));
						financePrice.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void initialize() {
		yearId = getIntent().getStringExtra("extra:finace_year");
		monthId = getIntent().getStringExtra("extra:finace_month");
		oaFinancialBiz = new OAFinancialBiz(new OAFinancialBiz.Callback() {

			@Override
			public void onSuccess(Object obj) {
				// Every successful add or edit hands RESULT_OK back to the caller before closing.
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}

			@Override
			public void onFailure(String message, int status) {
				ToastUtil.show(OAFinanceAddActivity.this, message);
			}
		});
	}

	/**
	 * Places the picture picker into log_picture_container; in edit mode it is later filled
	 * through mHanlder.
	 */
	private void addPictureFragment() {
		mPictureFragment = UploadPictureFragment.newInstance();
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.log_picture_container, mPictureFragment)
				.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.financeTimeLay: // 日期（月日）
				//修改选择日期
				int dayCount = getDaysByYearMonth(Integer.valueOf(yearId), Integer.valueOf(monthId));
				final ArrayList<String> mtestList = new ArrayList<>();
				for (int i = 1; i < dayCount + 1; i++) {
					mtestList.add(monthId + "月" + i + "日");
				}
				Util.alertBottomWheelOption(this, mtestList, new Util.OnWheelViewClick() {
					@Override
					public void onClick(View view, int postion) {
						financeTime.setText(yearId + "年" + mtestList.get(postion));
						milliseconds = (OATimeUtils.getLongTime(financeTime.getText().toString(), "yyyy年MM月dd日") / 1000);
					}
				});
				break;
			case R.id.financeTypeLay: // 费用类型
				// Opens the category picker with the income/expense flag and the current category
				// id; its answer comes back in onActivityResult under request code 0x133.
				Intent intent = new Intent(this, AddFinaceCheckTypeActivity.class);
				intent.putExtra("extra:selectType", selectType);
				if (mSelectType != null) {
					intent.putExtra("extra:goods_id", mSelectType.getId());
				}
				startActivityForResult(intent, 0x133);
				break;
			// The back arrow and the system back key share the same confirm-to-discard dialog.
			case R.id.left_img_btn:
				new CustomDialog.Builder(this)
						.setTitle("是否取消编辑？")
						.setPositiveButton(R.string.comfirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										finish();
										arg0.dismiss();
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								}).create().show();
				break;
			case R.id.submitBtn:
				// inValid returns true when the form passes, so a false result stops here after
				// the matching toast has already been shown.
				if (!inValid()) {
					return;
				}
				new CustomDialog.Builder(this)
						.setTitle("是否确认提交")
						.setPositiveButton(R.string.comfirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										// An existing record is updated by its id, and a new one
										// is created with selectType as its income/expense flag.
										// Both send the date as seconds in text, the raw amount,
										// title, content, the fragment's picture list and the
										// category id, which inValid guaranteed non-null.
										if (financialRecordInfo != null) {
											oaFinancialBiz.editFinancialRecord(
													financialRecordInfo.getId(),
													milliseconds + "",
													financePrice.getText().toString(),
													financeName.getText().toString(),
													financeContent.getText().toString(),
													mPictureFragment.getList(), null, mSelectType.getId());
										} else {
											oaFinancialBiz.addFinancialRecord(selectType + "",
													milliseconds + "",
													financePrice.getText().toString(),
													financeName.getText().toString(),
													financeContent.getText().toString(),
													mPictureFragment.getList(), null, mSelectType.getId());
										}
										arg0.dismiss();
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								}).create().show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 0x133 && data != null) {
			// A deletion report clears the category first. If the same result also carries a new
			// bean, that bean replaces it; otherwise the label stays empty and inValid blocks
			// submission until another category is chosen.
			if (data.getBooleanExtra("extra:delete", false)) {
				financeType.setText("");
				mSelectType = null;
			}
			OAFinanceTypeListBean tempSelectBean = data.getParcelableExtra("extra:goods_type");
			if (tempSelectBean != null) {
				mSelectType = tempSelectBean;
			}
			if (mSelectType != null) {
				financeType.setText(mSelectType.getCategory_name());
			}
		}
	}

	public void onBackPressed() {
		new CustomDialog.Builder(this)
				.setTitle("是否取消编辑？")
				.setPositiveButton(R.string.comfirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
								arg0.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						}).create().show();
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the UI
	 * thread. Each message carries the picture URL list of the record being edited and switches
	 * the fragment to its edit display.
	 */
	Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<String> pictures = (ArrayList<String>) msg.obj;
			mPictureFragment.setDetailData(pictures);
			mPictureFragment.setShowEdit();
		}
	};


	/**
	 * Finds the month length by setting day 1 of that month and rolling the day field back one,
	 * which wraps within the month to its last day without changing month or year; for month 4,
	 * day 1 rolls to 30. month is 1-based, hence month - 1 for Calendar.
	 */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		return calendar.get(Calendar.DATE);
	}

	/**
	 * Checks fields in screen order and stops at the first failure with its toast: date, name,
	 * content, amount present, amount format via StringUtils.judgeTwoDecimal, amount above zero,
	 * then category. The date, name and content messages differ for income and expense.
	 */
	private boolean inValid() {
		if (TextUtils.isEmpty(financeTime.getText().toString())) {
			if (selectType == 2) {
				ToastUtil.show(this, R.string.select_defray_time_txt);
			}else {
				ToastUtil.show(this, R.string.select_income_time_txt);
			}
			return false;
		}
		if (TextUtils.isEmpty(financeName.getText().toString())) {
			if (selectType == 2) {
				ToastUtil.show(this, R.string.input_defray_name_txt);
			}else {
				ToastUtil.show(this, R.string.input_income_name_txt);
			}
			return false;
		}
		if (TextUtils.isEmpty(financeContent.getText().toString())) {
			if (selectType == 2) {
				ToastUtil.show(this, R.string.input_defray_detail_txt);
			}else {
				ToastUtil.show(this, R.string.input_income_detail_txt);
			}
			return false;
		}
		if (TextUtils.isEmpty(financePrice.getText().toString())) {
			ToastUtil.show(this, "请输入金额");
			return false;
		}
		if (!StringUtils.judgeTwoDecimal(financePrice.getText().toString())) {
			ToastUtil.show(this, "输入的金额必须是整数或者是携带一位或者两位的小数");
			return false;
		}
		// Amounts such as 0 or 0.00 are rejected here.
		if (!TextUtils.isEmpty(financePrice.getText().toString()) && Double.parseDouble(financePrice.getText().toString()) <= 0) {
			ToastUtil.show(this, "输入的金额需要大于0");
			return false;
		}
		// A category needs both a visible label and a selected bean; the empty branch means the
		// check passes.
		if (!TextUtils.isEmpty(financeType.getText().toString()) && mSelectType != null) {

		} else {
			ToastUtil.show(this, "请选择类别");
			return false;
		}
		return true;
	}

	@Override
	public void onDateSet(OATimePickerDialog timePickerView, long millSeconds) {
		// The picker delivers milliseconds and only seconds are kept, while the label formats the
		// full value as yyyy.MM.dd, the same pattern findView parses.
		milliseconds = millSeconds / 1000;
		String text = OATimeUtils.getTime(millSeconds, "yyyy.MM.dd");
		financeTime.setText(text);
	}
}
