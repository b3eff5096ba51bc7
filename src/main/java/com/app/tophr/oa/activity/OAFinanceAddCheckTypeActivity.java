/*
 * Form for naming a new finance category or renaming an existing one, driven by intent extras: an
 * edit flag, a category id and name, the income/expense selectType and the list of existing
 * categories. On confirm, the user must be logged in, and the trimmed name must be non-empty,
 * differ from every existing name and contain only characters in the accepted ranges. It is then
 * sent through OAFinanceAddTypeBiz or OAFinanceEditTypeBiz. isrequest blocks further requests
 * until a callback clears it, and success returns RESULT_OK and closes the screen.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.app.App;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.oa.bean.OAFinanceTypeListBean;
import com.app.tophr.oa.biz.OAFinanceAddTypeBiz;
import com.app.tophr.oa.biz.OAFinanceEditTypeBiz;
import com.app.tophr.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 添加分类目录
 */
public class OAFinanceAddCheckTypeActivity extends BaseActivity implements
		View.OnClickListener {


	private boolean isedit;// 是否是编辑状态
	private OAFinanceEditTypeBiz mEditBiz;
	private String mEditID;// 编辑的ID
	private String mEditName;// 编辑的Name
	/**
	 * Set before a request and cleared in every success and failure callback, so repeated taps
	 * while waiting send nothing.
	 */
	private boolean isrequest = false;//是否正在请求
	private OAFinanceAddTypeBiz mAddBiz;

	/**
	 * Names already in use, copied from the extra:list extra; empty when that extra is missing.
	 */
	private ArrayList<OAFinanceTypeListBean> mData;// 已经存在的分类

	private ClearEditText mCommentEt;// 备注
	private int selectType;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_warehouse_add_goods_check_type);
	}

	@Override
	protected void findView() {
		mCommentEt = (ClearEditText) findViewById(R.id.comment_et);// 备注
		findViewById(R.id.sure_tv).setOnClickListener(this);
	}



	@Override
	protected void initialize() {
		mData = new ArrayList<OAFinanceTypeListBean>();
		isedit = this.getIntent().getBooleanExtra("extra:is_edit", false);//是否编辑
		mEditID = this.getIntent().getStringExtra("extra:id");
		mEditName = this.getIntent().getStringExtra("extra:name");
		selectType = this.getIntent().getIntExtra("extra:selectType", 0);

		if (isedit) {
			((TextView) findViewById(R.id.title_tv)).setText("编辑类别");
		} else {
			((TextView) findViewById(R.id.title_tv)).setText("添加类别");
		}
		// In edit mode the current name is prefilled so it can be changed in place.
		if (!TextUtils.isEmpty(mEditName)){
			mCommentEt.setText(mEditName);
		}

		ArrayList<OAFinanceTypeListBean> tempData = this.getIntent().getParcelableArrayListExtra("extra:list");

		if (!CollectionUtil.isEmpty(tempData)){
			mData.addAll(tempData);
		}

		mAddBiz = new OAFinanceAddTypeBiz(new OAFinanceAddTypeBiz.OnListener(){

			@Override
			public void onSuccess(String position) {
				isrequest =false;
				ToastUtil.show(OAFinanceAddCheckTypeActivity.this,"增加成功~");
				setResult(RESULT_OK);
				finish();

			}

			@Override
			public void onFail(String info,int position) {
				isrequest =false;
				ToastUtil.show(OAFinanceAddCheckTypeActivity.this,info);
			}
		});
		mEditBiz = new OAFinanceEditTypeBiz(new OAFinanceEditTypeBiz.OnListener(){

			@Override
			public void onSuccess(String position) {
				isrequest =false;
				ToastUtil.show(OAFinanceAddCheckTypeActivity.this,"编辑成功~");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String info,int position) {
				isrequest =false;
				ToastUtil.show(OAFinanceAddCheckTypeActivity.this,info);
			}
		});

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sure_tv:
				final String typeValue = mCommentEt.getText().toString().trim();
				// A user who is not logged in is sent to LoginActivity before any validation runs.
				if(!App.getInstance().isLogined()){
					this.startIntent(LoginActivity.class);
					return;
				}
				if (typeValue.equals("")) {
					ToastUtil.show(this, "请填写类型！");
					return;
				}else{
					// The duplicate check is an exact, case-sensitive match of the trimmed text
					// against each existing category name.
					for (int i = 0; i < mData.size(); i++) {
						if (typeValue.equals(mData.get(i).getCategory_name())) {
							ToastUtil.show(this, "该类型已存在，请重新填写！");
							return;
						}
					}
				}
				if (containsEmoji(typeValue)){
					ToastUtil.show(this, "内容不能包含表情");
					return;
				}
				// Editing sends the existing id with the new name; adding sends the name with the
				// income/expense selectType.
				if (isedit) {// 编辑
					if (isrequest == false){
						isrequest =true;
						mEditBiz.request(mEditID,typeValue);
					}
				} else {
					if (isrequest == false){
						isrequest =true;
						mAddBiz.request(typeValue,selectType);
					}
				}
				break;
		}
	}

	/**
	 * isEmojiCharacter returns true for accepted characters, so one char outside its ranges makes
	 * the text count as containing an emoji. Characters beyond U+FFFF arrive as surrogate halves
	 * in 0xD800–0xDFFF, which no range covers, so they are caught. Control characters other than
	 * tab, newline and carriage return are caught as well.
	 */
	private boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepted 16-bit values are NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD; surrogates and
	 * 0xFFFE–0xFFFF fall outside them.
	 */
	private boolean isEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) ||
				(codePoint == 0x9) ||
				(codePoint == 0xA) ||
				(codePoint == 0xD) ||
				((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
				((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
				((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}


}
