package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Tiny image compressor (not the library): decodes the source image scaled down to at most
 * maxPixel on its longer side and writes it as a JPEG of the given quality (Bitmap.compress) into a new file of the
 * temp folder, on a worker thread; the callback runs on the main thread. When the source is no image it cannot be
 * compressed: the callback gets false, the source file unchanged as outfile, and the error.
 */
public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(File file) {
        return new Source(file);
    }

    public static class FileCompressOptions {
        public int quality = 76;
        public int maxPixel = 1280;
    }

    public static class Source {
        private final File file;

        Source(File file) {
            this.file = file;
        }

        public FileCompressor asFile() {
            return new FileCompressor(file);
        }
    }

    public static class FileCompressor {
        private final File source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(File source) {
            this.source = source;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String outfile = source.getAbsolutePath();
                    Throwable error = null;
                    try {
                        outfile = compressToFile();
                    } catch (IOException e) {
                        error = e;
                    }
                    final boolean success = error == null;
                    final String result = outfile;
                    final Throwable t = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(success, result, t);
                        }
                    });
                }
            }, "tiny-compress").start();
        }

        private String compressToFile() throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + source);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > options.maxPixel) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            File out = File.createTempFile("tiny-", ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream)) {
                    throw new IOException("cannot compress " + source);
                }
            } finally {
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        }
    }
}
