/*
 * A buyer's order with its goods, address, manager and refund record, plus a hand-written
 * Parcelable form. writeToParcel and the Parcel constructor keep one order: twelve strings, the
 * goods list, the four strings declared at the end of the class, then a 0/1 flag. The three
 * drawback strings follow only when that flag is 1. address and manager are never written, so they
 * are null after a trip through a Parcel.
 */
package com.app.tophr.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.tophr.bean.AddressInfo;
import com.app.tophr.shop.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * A buyer's city order. buyer_status: 0 已取消, 1 待付款, 2 待发货, 3 待收货, 4 待评价, 5 已完成,
 * 6/7 售后. The address comes with the detail reply; the parcel leaves it and the manager out.
 */
public class CityOrderBean implements Parcelable {
    public String order_id;
    public String order_sn;
    public String store_id;
    public String store_name;
    public String add_time;
    public String buyer_status;
    public String cancel_time;
    public String total_pay_amount;
    public String order_amount;
    /** 满减 */
    public String amount;
    /** 会员卡优惠 */
    public String card_amount;
    /** 打折优惠 */
    public String discount_amount;
    public List<Goods> goods;
    /**
     * Not parcelled, so any copy rebuilt from a Parcel has it null.
     */
    public AddressInfo address;
    /**
     * Not parcelled either.
     */
    public Manager manager;
    public Drawback drawback;

    /** 退款: drawback_status 1 申请中, 2 卖家拒绝, 3 已退款. */
    public static class Drawback {
        public String drawback_status;
        public String buyer_status;
        public String drawback_time;
    }

    public CityOrderBean() {
    }

    protected CityOrderBean(Parcel in) {
        order_id = in.readString();
        order_sn = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        add_time = in.readString();
        buyer_status = in.readString();
        cancel_time = in.readString();
        total_pay_amount = in.readString();
        order_amount = in.readString();
        amount = in.readString();
        card_amount = in.readString();
        discount_amount = in.readString();
        // Goods written as null arrive as an empty list, because the writer substitutes one.
        goods = in.createTypedArrayList(Goods.CREATOR);
        buyer_member_id = in.readString();
        buyer_name = in.readString();
        seller_status = in.readString();
        pay_amount = in.readString();
        // A flag of 1 means three drawback strings follow. A flag of 0 leaves drawback null and
        // nothing more is read.
        if (in.readInt() != 0) {
            drawback = new Drawback();
            drawback.drawback_status = in.readString();
            drawback.buyer_status = in.readString();
            drawback.drawback_time = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(order_sn);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(add_time);
        dest.writeString(buyer_status);
        dest.writeString(cancel_time);
        dest.writeString(total_pay_amount);
        dest.writeString(order_amount);
        dest.writeString(amount);
        dest.writeString(card_amount);
        dest.writeString(discount_amount);
        // A null list is written as an empty one, so the reader always finds a list to read.
        dest.writeTypedList(goods == null ? new ArrayList<Goods>() : goods);
        dest.writeString(buyer_member_id);
        dest.writeString(buyer_name);
        dest.writeString(seller_status);
        dest.writeString(pay_amount);
        // The presence flag lets a null drawback come back as null instead of an empty Drawback.
        dest.writeInt(drawback == null ? 0 : 1);
        if (drawback != null) {
            dest.writeString(drawback.drawback_status);
            dest.writeString(drawback.buyer_status);
            dest.writeString(drawback.drawback_time);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityOrderBean> CREATOR = new Creator<CityOrderBean>() {
        @Override
        public CityOrderBean createFromParcel(Parcel in) {
            return new CityOrderBean(in);
        }

        @Override
        public CityOrderBean[] newArray(int size) {
            return new CityOrderBean[size];
        }
    };
    /**
     * Declared after CREATOR but parcelled between goods and the drawback flag. Their place in the
     * class has no effect on parcel order.
     */
    public String buyer_member_id, buyer_name, seller_status, pay_amount;
}
