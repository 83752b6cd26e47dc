// Replacement for Matisse's picker screen written for this app: opens the system image picker and copies the picks into the cache dir.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class MatisseActivity extends Activity {
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_RESULT_PATHS = "extra_result_selection_path";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The system picker sets no count limit, so picks past the maximum are dropped here and
        // each kept pick is copied into the cache dir, whereas Matisse blocks extra picks in its
        // own grid.
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size() && i < max; i++) paths.add(copy(uris.get(i), i));
        } catch (IOException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_PATHS, paths));
        }
        finish();
    }

    private String copy(Uri uri, int index) throws IOException {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        try (Source source = Okio.source(in); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source);
        }
        return file.getAbsolutePath();
    }
}
