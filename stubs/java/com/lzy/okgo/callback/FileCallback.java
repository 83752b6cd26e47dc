// Replacement for the OkGo 3 HTTP library, written for this app: body saved to a file.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir != null ? destFileDir
                : new File(Environment.getExternalStorageDirectory(), "Download").getPath();
        String name = destFileName != null ? destFileName : fileName(response);
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        file.delete();
        Handler handler = OkGo.getInstance().getDelivery();
        long total = response.body().contentLength();
        long current = 0;
        long last = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - last >= 300 && (total <= 0 || current < total)) {
                    last = now;
                    final Progress p = new Progress(current, total);
                    handler.post(() -> downloadProgress(p));
                }
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            throw e;
        }
        final Progress done = new Progress(current, current);
        done.fraction = 1.0f;
        handler.post(() -> downloadProgress(done));
        return file;
    }

    private static String fileName(okhttp3.Response response) {
        String name = null;
        String cd = response.header("Content-Disposition");
        int i = cd == null ? -1 : cd.indexOf("filename=");
        if (i >= 0) {
            name = cd.substring(i + 9).split(";")[0].replace("\"", "").trim();
        }
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        return TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
    }
}
