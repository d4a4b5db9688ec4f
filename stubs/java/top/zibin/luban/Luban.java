// Stand-in for Luban (top.zibin.luban): compresses the loaded images as JPEG into the target
// folder on a background thread. An image under the ignoreBy size (KB) or refused by the filter
// is handed back as it is, uncompressed.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    public interface CompressionPredicate {
        boolean apply(String path);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            listener.onStart();
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            new Thread(() -> {
                for (String path : paths) {
                    try {
                        File file = compress(path, dir);
                        handler.post(() -> listener.onSuccess(file));
                    } catch (Exception e) {
                        handler.post(() -> listener.onError(e));
                    }
                }
            }).start();
        }

        private File compress(String path, File dir) throws IOException {
            File source = new File(path);
            if (source.length() < ignoreBy * 1024L || (filter != null && !filter.apply(path))) {
                return source;
            }
            // Decodes at full size and ignores EXIF rotation, whereas Luban scales the image down
            // by a sample size worked out from its width and height and turns JPEGs upright before
            // compressing.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            dir.mkdirs();
            File target = new File(dir, "luban_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            return target;
        }
    }
}
