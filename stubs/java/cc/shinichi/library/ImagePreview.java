// Replacement for the ImagePreview image viewer written for this app: start() opens view.ImagePreviewActivity.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList;
    private int downIconResId;
    private boolean showDownButton;

    private ImagePreview() {
        reset();
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /**
     * Ignored in this stub, whereas the ImagePreview library times its zoom animation with it.
     */
    public ImagePreview setZoomTransitionDuration(int duration) {
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    /**
     * Ignored here, so this viewer never closes on a drag, unlike the library's.
     */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    /**
     * Ignored here: this stub's viewer never shows a close button, unlike the library's.
     */
    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(imageList))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index)
                .putExtra(ImagePreviewActivity.EXTRA_DOWN_ICON, downIconResId)
                .putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN, showDownButton);
        context.startActivity(intent);
        reset();
    }

    private void reset() {
        context = null;
        index = 0;
        imageList = new ArrayList<>();
        downIconResId = android.R.drawable.ic_menu_save;
        showDownButton = true;
    }
}
