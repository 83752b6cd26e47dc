/*
 * Binds each payment record to an item_payment_list row, putting a Chinese label before each
 * field: the add time, receiving account, receiving name, bank and paid amount.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.PaymentListEntity;

public class PaymentListAdapter extends BaseQuickAdapter<PaymentListEntity, BaseViewHolder> {

    public PaymentListAdapter() {
        super(R.layout.item_payment_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentListEntity item) {
        helper.setText(R.id.item_payment_add_time_tv,"添加时间：" + item.getAdd_time());
        helper.setText(R.id.item_payment_account_tv,"收款账号：" + item.getRecv_no());
        helper.setText(R.id.item_payment_name_tv,"收款名称：" + item.getRecv_name());
        helper.setText(R.id.item_payment_bank_tv,"收款银行：" + item.getRecv_bank());
        // The amount only gets a yen sign in front. No formatting or rounding is applied, so it
        // shows exactly as the entity returns it.
        helper.setText(R.id.item_payment_price_tv,"付款金额：¥" + item.getPay_money());
    }
}
