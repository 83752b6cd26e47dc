/*
 * Lists receiving accounts to choose from, each shown as the account number followed by the bank
 * and the name in brackets, for example "123(Bank-Name)". The entry whose select flag is set gets
 * a check icon and red text.
 */
package com.obveria.wmy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.BankEntity;

public class SelectBankAdapter extends BaseQuickAdapter<BankEntity, BaseViewHolder> {

    public SelectBankAdapter() {
        super(R.layout.item_select_bank);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankEntity item) {
         helper.setText(R.id.item_select_bank_tv,item.getRecv_no() + "("+item.getRecv_bank() +"-" + item.getRecv_name() +")" );

        // Both branches set the icon and the text colour, so recycled rows are reset. The adapter
        // only reads isSelect and never changes it.
        if (item.isSelect()) {
            helper.getView(R.id.item_select_bank_iv).setVisibility(View.VISIBLE);
            helper.setTextColorRes(R.id.item_select_bank_tv,R.color.red);
        } else {
            helper.getView(R.id.item_select_bank_iv).setVisibility(View.GONE);
            helper.setTextColorRes(R.id.item_select_bank_tv,R.color.three);
        }
    }
}
