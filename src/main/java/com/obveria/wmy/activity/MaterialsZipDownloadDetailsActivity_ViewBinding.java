/*
 * Wires the activity's title bar and file list fields to views found under a root view, and clears
 * them on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType finds each view by id and casts it, naming the field in its error.
 */
package com.obveria.wmy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wmy.R;
import com.obveria.wmy.widget.TitleBar;

public class MaterialsZipDownloadDetailsActivity_ViewBinding implements Unbinder {
    private MaterialsZipDownloadDetailsActivity target;

    public MaterialsZipDownloadDetailsActivity_ViewBinding(MaterialsZipDownloadDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MaterialsZipDownloadDetailsActivity_ViewBinding(MaterialsZipDownloadDetailsActivity target, View source) {
        this.target = target;

        target.downloadZipTitle = Utils.findRequiredViewAsType(source, R.id.download_zip_title, "field 'downloadZipTitle'", TitleBar.class);
        target.downloadZipRv = Utils.findRequiredViewAsType(source, R.id.download_zip_rv, "field 'downloadZipRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MaterialsZipDownloadDetailsActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadZipTitle = null;
        target.downloadZipRv = null;
    }
}
