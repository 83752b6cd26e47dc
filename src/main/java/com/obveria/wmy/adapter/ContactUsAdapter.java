/*
 * Binds contact entries to rows, with the department as the heading and the person's name and
 * phone number joined by two spaces below it.
 */
package com.obveria.wmy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obveria.wmy.R;
import com.obveria.wmy.entity.ContactUsEntity;

public class ContactUsAdapter extends BaseQuickAdapter<ContactUsEntity, BaseViewHolder> {
    public ContactUsAdapter() {
        super(R.layout.item_contact_us);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUsEntity item) {
        helper.setText(R.id.item_contact_title, item.getDepartment());
        helper.setText(R.id.item_contact_phone, item.getName() + "  " + item.getTel());
    }
}
