/*
 * Binds each product entry to a row of the item_money_list layout, loading its picture with Glide
 * and filling four text views from its fields. The base adapter supplies the view holder and the
 * inherited data and context fields; this class only maps entry fields to views and names the row
 * layout.
 */
package com.calneto.money.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calneto.money.R;
import com.calneto.money.bean.ProductListBean;

import java.util.List;

public class ProductListAdapter extends DefalutBaseAdapter<ProductListBean.DataBean.KzsBean>{
    public ProductListAdapter(Context mContext, List<ProductListBean.DataBean.KzsBean> mLists){
        super(mContext,mLists);
    }
    @Override
    public View getItemView(int position, View convertView, DefalutBaseAdapter<ProductListBean.DataBean.KzsBean>.ViewHolder holder) {
        ImageView ivCompany = holder.getView(R.id.iv_company);
        TextView tvCompanyDes = holder.getView(R.id.tv_company_des);
        TextView tvCurrentMoney = holder.getView(R.id.tv_current_money);
        TextView tvCurrentRate = holder.getView(R.id.tv_current_rate);
        TextView tvSmallTitle = holder.getView(R.id.tv_small_title);

        // With a null data list the row's views keep whatever they last showed.
        if (data!=null) {
            Glide.with(context)
                    .load(data.get(position).getPic())
                    .into(ivCompany);
            tvCompanyDes.setText(data.get(position).getTitle());
            // The maximum amount gets an Rp prefix, so a value of 500000 is shown as Rp 500000.
            tvCurrentMoney.setText("Rp "+data.get(position).getMax_ed());
            tvCurrentRate.setText(data.get(position).getRililv());
            tvSmallTitle.setText(data.get(position).getSub_title());
        }
        // The convertView passed in is returned as is; the views are reached only through the
        // holder.
        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_money_list;
    }
}
