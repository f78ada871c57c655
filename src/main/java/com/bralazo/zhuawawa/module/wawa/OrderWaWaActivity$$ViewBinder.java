/*
 * Binds eight views of the order screen into the fields of an OrderWaWaActivity, and later clears
 * them. bind looks up each id in the source with findRequiredView, which fails when the id is
 * missing from the layout, and then casts the view to the field's type. unbind sets the same eight
 * fields back to null so the activity stops holding its views. The quoted strings are only used in
 * error messages, and some do not match the field they fill: "mRecyclerView" fills recyclerView.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.widget.BarView2;

public class OrderWaWaActivity$$ViewBinder<T extends OrderWaWaActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each find/cast pair works the same way: the cast takes the target field's declared type,
        // so a layout view of another class fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
        target.titleBar = finder.castView(view, R.id.barView, "field 'barView'");
        view = finder.findRequiredView(source, R.id.viewNoAddress, "field 'viewNoAddress'");
        target.noAddressItem = finder.castView(view, R.id.viewNoAddress, "field 'viewNoAddress'");
        view = finder.findRequiredView(source, R.id.viewHasAddress, "field 'viewHasAddress'");
        target.hasAddressLayout = finder.castView(view, R.id.viewHasAddress, "field 'viewHasAddress'");
        view = finder.findRequiredView(source, R.id.address_name, "field 'address_name'");
        target.addressNameView = finder.castView(view, R.id.address_name, "field 'address_name'");
        view = finder.findRequiredView(source, R.id.address_phonenum, "field 'address_phonenum'");
        target.addressPhoneView = finder.castView(view, R.id.address_phonenum, "field 'address_phonenum'");
        view = finder.findRequiredView(source, R.id.address_info, "field 'address_info'");
        target.addressInfoView = finder.castView(view, R.id.address_info, "field 'address_info'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.btnYouJi, "field 'btnYouJi'");
        target.youJiButton = finder.castView(view, R.id.btnYouJi, "field 'btnYouJi'");
    }

    /**
     * This must null every field that bind set, in any order.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.noAddressItem = null;
        target.hasAddressLayout = null;
        target.addressNameView = null;
        target.addressPhoneView = null;
        target.addressInfoView = null;
        target.recyclerView = null;
        target.youJiButton = null;
    }
}
