/*
 * Builds the screen for a new approval template. It fetches the form definition for the id in the
 * intent and lists its components. It also shows placeholder approver and copy-to grids and lets
 * the user add photos that are cropped and uploaded one at a time. initialize reads the title and
 * id, sends the detail request in initBiz, then wires the detail adapter and the grids. Photos
 * flow from onPhoto opening the take-photo dialog, through onActivityResult handling the camera or
 * gallery result and the crop, to addPhoto storing each bitmap. Each upload blocks touch with a
 * dialog until an upload callback dismisses it.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.oa.adapter.OAApproveDetailAdapter;
import com.app.tophr.oa.adapter.OALeavelApproerAdapter;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.oa.bean.OAApproveFormDetailBean;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.biz.OAApproveFormDetailBiz;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.util.FullyGridLayoutManager;
import com.app.tophr.utils.TakePhotoUtil;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建审批模板
 */

public class OAManageNewTemplateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,OALeavelApproerAdapter.onAddDataListener ,OAApproveDetailAdapter.OnPhotoListener {
    private Dialog dialog;
    private TitleBuilder mTitleBuilder;
    private UnScrollListView mListView;
    private RecyclerView mGridApprover,mGridPeople;
    private TextView mBtnSubmit;
    private ArrayList<String> mDatasApprover,mDatasPeople;
    private OALeavelApproerAdapter mAdapterApprover,mAdapterPeople;
    private TakePhotoDialog mTakePhotoDialog;
    private ArrayList<Bitmap> mPhotoDatas;
    /**
     * Both stay null when the intent has no extras, and approveId is then sent unchanged to the
     * detail request.
     */
    private String title,approveId;
    private OAUploadPictureBiz mUploadPictureBiz;
    private OAApproveDetailAdapter mDetailAdapter;
    private OAApproveFormDetailBiz mApproveFormDetailBiz;
    /**
     * Components of the fetched form, refilled in place by initUI on each successful detail
     * response.
     */
    private List<OAAddControlBean> mControlList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String activityTitle) {
        setContentView(R.layout.oa_activity_manage_new_template);
    }

    @Override
    protected void findView() {
        mListView= (UnScrollListView) findViewById(R.id.new_template_lv);
        mGridApprover=(RecyclerView) findViewById(R.id.leave_grid_approver);
        mGridPeople=(RecyclerView) findViewById(R.id.leave_grid_people);
        mBtnSubmit=(TextView)findViewById(R.id.leave_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent =getIntent();
        if(intent.getExtras()!=null){
            title=intent.getStringExtra("extra:title");
            approveId=intent.getStringExtra("extra:id");
        }
        mTitleBuilder=new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title).build();
        initBiz();
        mDetailAdapter=new OAApproveDetailAdapter(this);
        mListView.setAdapter(mDetailAdapter);
        initApprover();
        initPeople();
        initPhoto();
    }
    //审批人
    private void initApprover(){
        mDatasApprover=new ArrayList<>();
        // Fills five placeholder names, alternating prefixes by the parity of i (主管0, 人事1, 主管2,
        // 人事3, 主管4), shown in a four-column grid.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0 ) {
                mDatasApprover.add("主管"+i);
            } else {
                mDatasApprover.add( "人事"+i);
            }
        }
        FullyGridLayoutManager manager=new FullyGridLayoutManager(this,4);
        mGridApprover.setLayoutManager(manager);
        mAdapterApprover=new OALeavelApproerAdapter(this,mDatasApprover);
        mAdapterApprover.setVisible(true);
        mGridApprover.setAdapter(mAdapterApprover);
    }
    //抄送人
    private void initPeople(){
        mDatasPeople=new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mDatasPeople.add("人事"+i);
        }
        FullyGridLayoutManager manager=new FullyGridLayoutManager(this,6);
        mGridPeople.setLayoutManager(manager);
        mAdapterPeople=new OALeavelApproerAdapter(this,mDatasPeople);
        // The copy-to grid uses six columns and the opposite visible flag from the approver grid.
        mAdapterPeople.setVisible(false);
        mGridPeople.setAdapter(mAdapterPeople);
    }
    //图片添加
    private void initPhoto(){
        mTakePhotoDialog=new TakePhotoDialog(this);
        mPhotoDatas=new ArrayList<>();
        // The adapter is given this list; addPhoto later appends to it and calls
        // notifyDataSetChanged on mDetailAdapter.
        mDetailAdapter.setPhotos(mPhotoDatas);

    }
    private void initBiz(){
        mApproveFormDetailBiz =new OAApproveFormDetailBiz(new OAApproveFormDetailBiz.OnCallBackListener() {
            @Override
            public void onSuccess(OAApproveFormDetailBean data) {
                initUI(data);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                ToastUtil.show(OAManageNewTemplateActivity.this,errorMessage);
            }
        });
        // Sent as soon as the listener exists. The reply goes to initUI, which replaces
        // mControlList with the form's components.
        mApproveFormDetailBiz.request(approveId);
        //图片上传
        mUploadPictureBiz =new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> data) {
                // Success only closes the blocking dialog shown in onActivityResult.
                dismissCannotTouchDialog();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                ToastUtil.show(OAManageNewTemplateActivity.this,errorMessage);
                dismissCannotTouchDialog();
            }
        });
    }
    private void initUI(OAApproveFormDetailBean data){
        if(!CollectionUtil.isEmpty(mControlList)){
            mControlList.clear();
        }
        mControlList.addAll(data.components);
        mDetailAdapter.setDataSource(mControlList);
        mDetailAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.left_tv){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAddData(boolean isApprover,int position) {
        // isApprover picks which grid grows. The added name carries the position reported by the
        // adapter, e.g. a tap reported at 5 adds 添加5.
        if(isApprover){
            mDatasApprover.add("添加"+position);
            mAdapterApprover.notifyDataSetChanged();
        }else{
            mDatasPeople.add("添加"+position);
            mAdapterPeople.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhoto(ArrayList<Bitmap> mBitmaps) {
            // Opens the photo dialog only while fewer than 8 photos exist; a null list also falls
            // through to the limit toast. addPhoto calls this after each add, so the dialog
            // reopens after every cropped photo. Going from 7 to 8 photos shows the toast instead.
            if (mBitmaps!=null && mBitmaps.size()<8){
                mTakePhotoDialog.showDialog(false,null);
            }else{
                ToastUtil.show(this,"图片最多只能是8张");
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled crop adds no photo and starts no
        // upload.
        if (resultCode != Activity.RESULT_OK)
            return;
        // 1 is a camera capture and 0 is a local pick (TakePhotoDialog's codes); both continue into
        // cropping. 2 is the crop result.
        switch (requestCode){
            case 1:
                // Uses the same crop arguments as the gallery branch below, so both sources are
                // cut the same way.
                TakePhotoUtil.resultForTakePicture(this, 1, 1, 360, 360);
                break;
            case 0:
                TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                break;
            case 2:
                Bitmap bitmap=null;
                bitmap=TakePhotoUtil.resultForCutPicture(data,bitmap,150);
                // The bitmap is added to the list before it is saved and uploaded, so it appears
                // even if the upload then fails.
                addPhoto(mPhotoDatas.size(),bitmap);
                String photoPath=ImageUtil.saveBitmap(this,bitmap,0,null,"pic.png",true);
                //图片上传
                ArrayList<String> list=new ArrayList<>();
                list.add(photoPath);
                // Only the one file just saved is uploaded. The blocking dialog shown next stays
                // until either upload callback dismisses it.
                mUploadPictureBiz.request(list,"image");
                showCannotTouchDialog();
                break;
        }
    }

    private void addPhoto(int position,Bitmap bitmap) {
        mPhotoDatas.add(bitmap);
        mDetailAdapter.notifyDataSetChanged();
        onPhoto(mPhotoDatas);

    }
    /**
     * Creates the blocking dialog once and reuses it; the isShowing check keeps a second upload
     * from showing it twice.
     */
    private void showCannotTouchDialog() {
        if (null == dialog) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been created yet or it is already closed.
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
