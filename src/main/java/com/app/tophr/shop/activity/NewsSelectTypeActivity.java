/*
 * Lists the article types of one news item in a pull-to-refresh list. A single popup lets the user
 * add, rename or delete a type, and tapping a row returns that type to the caller. Each server
 * call goes through a biz object built in initBiz. Their success callbacks close the popup and
 * call onRefresh, which empties mData and asks for the whole list again. The popup's action
 * depends on mType and mPosition, which are set before it is shown and read when the confirm
 * button is pressed.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.shop.adapter.NewsSelectTypeAdapter;
import com.app.tophr.shop.bean.ArticleType;
import com.app.tophr.shop.biz.ArticleAddBiz;
import com.app.tophr.shop.biz.ArticleDeleteBiz;
import com.app.tophr.shop.biz.ArticleEditBiz;
import com.app.tophr.shop.biz.ArticleTypeListBiz;
import com.app.tophr.utils.ClickUtils;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the title bar, the popup buttons, the adapter's edit and delete taps,
 * the list's rows and the pull-to-refresh gesture.
 */
public class NewsSelectTypeActivity extends BaseActivity implements View.OnClickListener, NewsSelectTypeAdapter.OnTextClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView mTypeLv;
    private List<ArticleType> mData;
    /**
     * Reset to 1 on every refresh.
     */
    private int mPageNum = 1;
    private NewsSelectTypeAdapter mAdapter;
    private PopupView mAddTypeView;
    private EditText mTypeEdt;
    private TextView mCancelTv;
    private TextView mSureTv;
    private TextView mDeleteNotice;
    private TextView mTypeTitle;
    private ArticleEditBiz mArticleEditBiz;
    private ArticleAddBiz mArticleAddBiz;
    private ArticleDeleteBiz mArticleDeleteBiz;
    private ArticleTypeListBiz mArticleTypeListBiz;
    /**
     * Index into mData of the row whose edit or delete text was tapped last; the confirm button
     * and the edit and delete callbacks read mData at this index.
     */
    private int mPosition;
    // 弹窗模式：0 添加，1 编辑，2 删除
    private int mType;
    // 新闻
    private String mNewsId;
    // 类型
    private String mTypeId;
    /**
     * Collects the ac_id of each type whose deletion succeeded, in order, and is handed back
     * through the back button.
     */
    private ArrayList<String> mIdDatas;
    // 是否删除过类型
    private boolean isDelete = false;
    /**
     * Set only when the renamed type is the one passed in as extra:article_type, so the caller is
     * told only about a change to its own current type.
     */
    private boolean isEdit = false;
    private String mEditTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateKey) {
        // Panning instead of resizing keeps the list layout steady while the keyboard is up for
        // the popup's name field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.news_select_type_activity);
        // Both the back image and the add text route to onClick, which tells them apart by the
        // left_iv and right_tv ids.
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).setTitleText(R.string.type)
                .setRightText(R.string.add_type).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTypeLv = (PullToRefreshListView) findViewById(R.id.type_lv);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        mNewsId = intent.getStringExtra("extra:news_id");
        mTypeId = intent.getStringExtra("extra:article_type");
        mIdDatas = new ArrayList<>();
        // initBiz also sends the first list request, and addTypeView then builds the popup that
        // the biz success callbacks dismiss.
        initBiz();
        addTypeView();
        mTypeLv.setOnItemClickListener(this);
        mAdapter = new NewsSelectTypeAdapter(this);
        mAdapter.setOnTextClickListener(this);
        mTypeLv.setAdapter(mAdapter);
        mData = new ArrayList<>();
        mTypeLv.setOnLastItemVisibleListener(this);
        mTypeLv.setOnRefreshListener(this);
    }

    /**
     * Creates one biz object per server action. Each failure callback only shows the error, so the
     * popup stays open for another try.
     */
    private void initBiz() {
        mArticleAddBiz = new ArticleAddBiz(new ArticleAddBiz.OnAddListener() {
            @Override
            public void onAddSuccess(ArticleType articleType) {
                mAddTypeView.dismissView();
                mTypeEdt.setText("");
                onRefresh(mTypeLv);
            }

            @Override
            public void onAddFail(String error, int errorCode) {
                ToastUtil.show(NewsSelectTypeActivity.this, error);
            }
        });
        mArticleEditBiz = new ArticleEditBiz(new ArticleEditBiz.OnEditListener() {
            @Override
            public void onEditSuccess(ArticleType articleType) {
                // mTypeId holds the type passed in, so renaming any other type leaves isEdit
                // unchanged.
                if (mData.get(mPosition).ac_id.equals(mTypeId)) {
                    isEdit = true;
                    mEditTypeName = mTypeEdt.getText().toString();
                }
                mAddTypeView.dismissView();
                mTypeEdt.setText("");
                onRefresh(mTypeLv);
            }

            @Override
            public void onEditFail(String error, int errorCode) {
                ToastUtil.show(NewsSelectTypeActivity.this, error);
            }
        });
        mArticleDeleteBiz = new ArticleDeleteBiz(new ArticleDeleteBiz.OnDeleteListener() {
            @Override
            public void onDeleteSuccess() {
                // The id is read before the row is removed, because removing it shifts mData and
                // mPosition would then point at the next type.
                mIdDatas.add(mData.get(mPosition).ac_id);
                isDelete = true;
                mAddTypeView.dismissView();
                mData.remove(mPosition);
                onRefresh(mTypeLv);
            }

            @Override
            public void onDeleteFail(String error, int errorCode) {
                ToastUtil.show(NewsSelectTypeActivity.this, error);
            }
        });
        mArticleTypeListBiz = new ArticleTypeListBiz(new ArticleTypeListBiz.OnIndexListener() {
            @Override
            public void onIndexSuccess(List<ArticleType> articleType) {
                mTypeLv.onRefreshComplete();
                // An empty reply shows a toast but still falls through to the visibility check.
                // After a refresh this leaves mData empty and shows the no-data layout.
                if (CollectionUtil.isEmpty(articleType)) {
                    ToastUtil.show(NewsSelectTypeActivity.this, "暂无更多");
                } else {
                    // Appends to mData, which onRefresh has already cleared, so a refresh rebuilds
                    // the list instead of duplicating rows.
                    mData.addAll(articleType);
                }
                if (CollectionUtil.isEmpty(mData)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mTypeLv.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    mTypeLv.setVisibility(View.VISIBLE);
                    mAdapter.setDataSource(mData);
                }
            }

            @Override
            public void onIndexFail(String error, int errorCode) {
                mTypeLv.onRefreshComplete();
                ToastUtil.show(NewsSelectTypeActivity.this, error);
            }
        });
        mArticleTypeListBiz.request(mNewsId);
    }

    /**
     * Inflates one popup that is reused for add, edit and delete. onClick and onTextClick switch
     * its title, name field and delete notice before each showing.
     */
    private void addTypeView() {
        View view = LayoutInflater.from(this).inflate(R.layout.news_popup_article_add_type, null);
        mAddTypeView = new PopupView(this, view);
        mCancelTv = (TextView) view.findViewById(R.id.cancel);
        mSureTv = (TextView) view.findViewById(R.id.sure);
        mDeleteNotice = (TextView) view.findViewById(R.id.delete_notice);
        mTypeTitle = (TextView) view.findViewById(R.id.type_title);
        mTypeEdt = (EditText) view.findViewById(R.id.edit_type_name);
        mCancelTv.setOnClickListener(this);
        mSureTv.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                Bundle bundle = new Bundle();
                // Deleted ids are sent only if at least one delete succeeded.
                if (isDelete && mIdDatas != null && mIdDatas.size() != 0) {
                    bundle.putStringArrayList("extra:list", mIdDatas);
                }
                if (isEdit) {
                    // 返回时将最新的值传递过去
                    bundle.putString("extra:article_type", mEditTypeName);
                }
                // NewsCreateArticleActivity is started only when there is something to report;
                // otherwise the screen just closes.
                if (!bundle.isEmpty()) {
                    startIntent(NewsCreateArticleActivity.class, bundle);
                }
                finish();
                break;
            case R.id.right_tv:
                // Add mode, with an empty name field and no delete notice.
                mType = 0;
                mDeleteNotice.setVisibility(View.GONE);
                mTypeEdt.setVisibility(View.VISIBLE);
                mTypeTitle.setText("添加类型");
                mAddTypeView.showView(v);
                break;
            case R.id.cancel:
                mAddTypeView.dismissView();
                mTypeEdt.setText("");
                break;
            case R.id.sure:
                // Ignores a quick second tap, so a double tap does not send the same request
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (mType == 0) {
                	// Only an empty name is rejected, so a name of spaces is still sent.
                	if(mTypeEdt.getText().toString().equals("")){
                		ToastUtil.show(NewsSelectTypeActivity.this, "您尚未填写类型名称！");
                	}else{
                		// Compares the typed name exactly with every loaded type's ac_name, so
                		// typing an existing name such as "A" again is rejected. A name differing
                		// only in case or spaces passes.
                		for(int i=0;i<mData.size();i++){
                    		if(mTypeEdt.getText().toString().equals(mData.get(i).ac_name)){
                    			ToastUtil.show(NewsSelectTypeActivity.this, "该类型已存在，请重新填写！");
                    			return;
                    		}
                    	}
                		mArticleAddBiz.request(mNewsId, mTypeEdt.getText().toString());
                	}
                } else if (mType == 1) {
                	if(mTypeEdt.getText().toString().equals("")){
                		ToastUtil.show(NewsSelectTypeActivity.this, "您尚未填写类型名称！");
                	}else{
                		// Rename sends the id of the row at mPosition together with the new name;
                		// unlike adding, it does not check for duplicates.
                		mArticleEditBiz.request(mData.get(mPosition).ac_id, mTypeEdt.getText().toString());
                	}
                } else if (mType == 2) {
                    mArticleDeleteBiz.request(mData.get(mPosition).ac_id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * position indexes mData directly, unlike the row position in onItemClick. Action 1 opens the
     * popup to rename the row, action 2 opens it to delete the row, and any other value only
     * updates mPosition.
     */
    public void onTextClick(int position, int action, View v) {
        mPosition = position;
        if (action == 1) {
            mType = 1;
            mDeleteNotice.setVisibility(View.GONE);
            mTypeEdt.setVisibility(View.VISIBLE);
            mTypeTitle.setText("编辑类型");
            // The field starts with the current name, so pressing confirm at once sends the name
            // unchanged.
            mTypeEdt.setText(mData.get(mPosition).ac_name);
            mAddTypeView.showView(v);
        } else if (action == 2) {
            mType = 2;
            mTypeTitle.setText("删除");
            mDeleteNotice.setVisibility(View.VISIBLE);
            mTypeEdt.setVisibility(View.GONE);
            mAddTypeView.showView(v);
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * Also called directly by the add, edit and delete callbacks to reload after a change. It
     * always asks for the full list of mNewsId again.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!CollectionUtil.isEmpty(mData)) {
            mData.clear();
        }
        mPageNum = 1;
        mArticleTypeListBiz.request(mNewsId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The list's positions are one ahead of mData, so tapping the first type gives position 1
        // and reads mData.get(0).
        intent.putExtra("extra:type_id", mData.get(position-1).ac_id);
        intent.putExtra("extra:article_type", mData.get(position-1).ac_name);
        // Hands the chosen type's id and name back to the caller, which receives them as the
        // result of this screen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
