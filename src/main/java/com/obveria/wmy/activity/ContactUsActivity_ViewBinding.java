/*
 * Sets ContactUsActivity.contactUsRv from a view tree and clears it on unbind; construction fails
 * at once if contact_us_rv is missing or is not a RecyclerView.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        this.target = target;

        target.contactUsRv = Utils.findRequiredViewAsType(source, R.id.contact_us_rv, "field 'contactUsRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactUsRv = null;
    }
}
