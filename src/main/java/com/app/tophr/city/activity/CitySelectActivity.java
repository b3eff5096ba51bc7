/*
 * Lets the user pick a region or, when given a district id, a street, and hands the pick back to
 * the caller. initialize reads the id, sets bStreet and the title, then asks GetCityAreaListBiz
 * for the list. On success it fills mAreaList with the beans and the adapter with their display
 * names, in the same order. onItemClick relies on that shared order to return the bean at the
 * tapped position.
 */
package com.app.tophr.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.city.adapter.CityLabelAdapter;
import com.app.tophr.city.bean.CityAddressListBean;
import com.app.tophr.city.biz.GetCityAreaListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区/街道. Without "extra:get_city_select_area_id", or with "", it lists the regions; with a
 * district id it lists that district's streets. A tap returns the item as
 * "extra:get_city_select_area_data" with RESULT_OK.
 */
public class CitySelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private TextView mTitleTv;
    private ListView mListView;
    private CityLabelAdapter mAdapter;
    /**
     * Kept index-aligned with the adapter's names, so a tapped position maps straight to its bean.
     * It is replaced whole on each successful reply.
     */
    private List<CityAddressListBean> mAreaList = new ArrayList<CityAddressListBean>();
    /**
     * True when a district id came in. It decides both the title and which field each row shows.
     */
    private boolean bStreet;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_select_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.city_select_title_tv);
        mListView = (ListView) findViewById(R.id.city_select_listView);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        String districtId = getIntent().getStringExtra("extra:get_city_select_area_id");
        // A missing id and an empty id both give the region list.
        bStreet = !TextUtils.isEmpty(districtId);
        mTitleTv.setText(bStreet ? R.string.city_select_street : R.string.city_select_region);
        mAdapter = new CityLabelAdapter(this);
        mListView.setAdapter(mAdapter);
        GetCityAreaListBiz biz = new GetCityAreaListBiz(new GetCityAreaListBiz.OnGetAreaListener() {
            @Override
            public void onSuccess(List<CityAddressListBean> list) {
                // Clearing first makes a repeated reply replace the list rather than append to it.
                // A null list leaves both the beans and the names empty.
                mAreaList.clear();
                List<String> names = new ArrayList<String>();
                if (list != null) {
                    mAreaList.addAll(list);
                    for (CityAddressListBean item : list) {
                        // Street mode shows only street_name. Region mode builds the joined name:
                        // area "A", city null and district "D" give "AD".
                        names.add(bStreet ? item.street_name : regionName(item));
                    }
                }
                mAdapter.setDataSource(names);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CitySelectActivity.this, msg);
            }
        });
        biz.request(districtId);
    }

    /** The region as the address screens show it: area, city (left out when null), district. */
    private static String regionName(CityAddressListBean item) {
        // Without this check, string concatenation would put the text "null" between area and
        // district.
        if (item.city_name == null) {
            return item.area_name + item.district_name;
        }
        return item.area_name + item.city_name + item.district_name;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The bean goes back as a Parcelable, and its position matches mAreaList because both
        // lists were filled from the same reply.
        data.putExtra("extra:get_city_select_area_data", mAreaList.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
