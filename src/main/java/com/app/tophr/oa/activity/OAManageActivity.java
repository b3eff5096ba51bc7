/*
 * Shows one level of the OA management menu and sends each tap to a screen, gated by the
 * permission codes the caller passes in. initialize reads a title, a menu index and the string
 * list of codes from the intent extras. It loads the matching string-array resource as the menu
 * rows and keeps the codes in mDatas. onItemClick uses the same index to pick one of setIntent0 to
 * setIntent4, which test mDatas before starting a screen or showing a toast. Submenus reopen this
 * activity with a new index and the same code list, so every nested level checks against the codes
 * given at the top.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAManageAdapter;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OAManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Menu level taken from extra:index. It stays -1 when initialize returns early for an empty
     * code list, so onItemClick then matches no case.
     */
    private int index = -1;
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private OAManageAdapter mAdapter;
    /**
     * Permission codes from extra:list. The checks below only use contains, so order and
     * duplicates don't matter, and this same list is forwarded to child screens.
     */
    private ArrayList<String> mDatas;
    @Override
    protected void onCreate(Bundle savedInstanceState, String activityTitle) {
        setContentView(R.layout.oa_activity_list);
    }

    @Override
    protected void findView() {
        mListView= (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        // Pull-to-refresh is switched off because the menu is a fixed resource list.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initialize() {
        mTitleBuilder=new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        mDatas=new ArrayList<>();
        Bundle extras=getIntent().getExtras();
        String title=extras.getString("extra:title");
        ArrayList<String> stringArray=extras.getStringArrayList("extra:list");
        //权限数据为空的时候直接返回
        if(stringArray==null || stringArray.size()<1){
            ToastUtil.show(this,"你没有管理权限");
            // Returning here leaves the list with no adapter and the title unset, so the screen
            // stays empty apart from the back button.
            return;
        }
        if(mDatas!=null && mDatas.size()>0){
            mDatas.clear();
        }
        mDatas.addAll(stringArray);
        mTitleBuilder.setTitleText(title);
        // Bundle.getInt returns 0 when extra:index is absent, which selects the company-management
        // rows.
        index = extras.getInt("extra:index");
        mAdapter=new OAManageAdapter(this);
        mListView.setAdapter(mAdapter);
        // A null from getDatas, for an unknown index or an empty array, is passed straight to the
        // adapter.
        mAdapter.setDataSource(getDatas(index));
    }
    /**
     * Maps index 0 to 4 to the company, function, announcement, task and vote management arrays;
     * any other index leaves stringArray null. Arrays.asList wraps the array as a fixed-size list,
     * so adding or removing rows through it throws.
     */
    private List<String> getDatas(int index){
        String[] stringArray=null;
        switch (index){
            case 0:
                stringArray = getResources().getStringArray(R.array.oa_company_management);
                break;
            case 1:
                stringArray = getResources().getStringArray(R.array.oa_funcion_management);
                break;
            case 2:
                stringArray = getResources().getStringArray(R.array.oa_announcement_manage);
                break;
            case 3:
                stringArray = getResources().getStringArray(R.array.oa_task_manage);
                break;
            case 4:
                stringArray = getResources().getStringArray(R.array.oa_vote_manage);
                break;
        }
        if(stringArray == null || stringArray.length < 1)
            return null;
        return Arrays.asList(stringArray);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.left_tv){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped position is shifted down by one before matching the 0-based cases of the
        // setIntentN methods, e.g. a tap reported at position 3 runs case 2 of the method chosen
        // by index.
        switch (index) {
            case 0:
                setIntent0(position-1);
                break;
            case 1:
                setIntent1(position-1);
                break;
            case 2:
                setIntent2(position-1);
                break;
            case 3:
                setIntent3(position-1);
                break;
            case 4:
                setIntent4(position-1);
                break;
        }
    }

    /**
     * Top-level menu. Row 0 needs code "1". Row 2 opens the function menu (index 1) when any of
     * codes 1, 5, 6, 7, 8, 12, 13 or 14 is present, which is exactly the union of the codes
     * setIntent1 tests, so passing this check unlocks at least one function row.
     */
    private void setIntent0(int position){
        Bundle bundle;
        switch (position){
            case 0:
                if(mDatas.contains("1")){
                    startIntent(OAPermissionActivity.class);
                }else{
                    ToastUtil.show(this,"您的权限不足");
                }
                break;
            case 1:
                if(mDatas.contains("1") || mDatas.contains("3") || mDatas.contains("4")){
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 2:
                if(mDatas.contains("1") || mDatas.contains("5") || mDatas.contains("6") || mDatas.contains("7") || mDatas.contains("8") || mDatas.contains("12") || mDatas.contains("13")|| mDatas.contains("14")){
                    bundle = new Bundle();
                    bundle.putInt("extra:index", 1);
                    bundle.putString("extra:title", getString(R.string.function_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
    }
    /**
     * Function menu (index 1). Each row accepts code "1" or its own codes. Rows 3 to 5 reopen this
     * activity at index 2, 3 and 4 with the code list, and row 1 also forwards the list to the
     * sign-in screen.
     */
    private void setIntent1(int position){
        Bundle bundle;
        switch (position){
            case 0:
                if(mDatas.contains("1") || mDatas.contains("8")){
                    startIntent(OAManageCommonUseActivity.class);
                }else{
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 1:
                if(mDatas.contains("1") || mDatas.contains("6") || mDatas.contains("12")) {
                    bundle = new Bundle();
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OASignInManageActivity.class, bundle);
                }else{
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 2:
                if(mDatas.contains("1") || mDatas.contains("13")) {
                    startIntent(OALogManageActivity.class);
                }else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 3:
                if(mDatas.contains("1") || mDatas.contains("5")) {
                    bundle = new Bundle();
                    bundle.putInt("extra:index", 2);
                    bundle.putString("extra:title", getString(R.string.notice_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                }else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 4:
                if(mDatas.contains("1") || mDatas.contains("7")) {
                    bundle = new Bundle();
                    bundle.putInt("extra:index", 3);
                    bundle.putString("extra:title", getString(R.string.assigned_task_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                }else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case 5:
                if(mDatas.contains("1") || mDatas.contains("14")) {
                    bundle = new Bundle();
                    bundle.putInt("extra:index", 4);
                    bundle.putString("extra:title", getString(R.string.vote_management));
                    bundle.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle);
                }else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
    }
    /**
     * Announcement menu (index 2), with no code checks of its own; entry from setIntent1 requires
     * code 1 or 5. Row 1 opens the permission editor with extra:id "5", the same code that gates
     * this menu.
     */
    private void setIntent2(int position){
        Bundle bundle;
        switch(position){
            case 0:
                startIntent(OAAnnouncementManageActivity.class);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString("extra:id", "5");
                bundle.putString("extra:content", "公告发布");
                startIntent(OAPermissionManageActivity.class, bundle);
                break;

        }
    }

    /**
     * Task menu (index 3): its only row opens the permission editor for code "7", the code
     * setIntent1 requires to reach this menu.
     */
    private void setIntent3(int position){
        Bundle bundle;
        switch (position){
            case 0:
                bundle = new Bundle();
                bundle.putString("extra:id", "7");
                bundle.putString("extra:content", "任务交办");
                startIntent(OAPermissionManageActivity.class, bundle);
                break;
        }
    }

    /**
     * Vote menu (index 4): row 0 edits the permission list for code "14", which also gates this
     * menu in setIntent1, and row 1 opens vote management without further checks.
     */
    private void setIntent4(int position) {
        Bundle bundle;
        switch (position){
            case 0:
                bundle = new Bundle();
                bundle.putString("extra:id", "14");
                bundle.putString("extra:content", "投票免审核权限");
                startIntent(OAPermissionManageActivity.class, bundle);
                break;

            case 1:
                startIntent(OAVoteManageActivity.class);
                break;
        }
    }
}
