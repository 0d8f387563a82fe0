package org.prilaza.sa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.mime.TypedFile;

public class ImageUtils {

    /**
     * Maps "image/jpeg" and "image/jpg" to JPEG and "image/png" to PNG. Any other type logs and
     * returns null. mimeType must not be null.
     */
    public static Bitmap.CompressFormat toCompressFormat(String mimeType) {
        Bitmap.CompressFormat compressFormat;
        if (mimeType.equals("image/jpeg")
                || mimeType.equals("image/jpg")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (mimeType.equals("image/png")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else {
            compressFormat = null;
            Log.e(ImageUtils.class.getSimpleName(), String.format("Unsupported mimeType: %s", mimeType));
        }
        return compressFormat;
    }

    /**
     * Writes a downscaled copy named newFileName next to the source, at quality 100 (PNG ignores
     * quality). On any failure, including a source that cannot be decoded, it returns null. The
     * bitmap is recycled here, so only the file is usable afterwards.
     */
    public static File compressImage(File bitmapFile, Bitmap.CompressFormat compressFormat, int maxWidth, int maxHeight, String newFileName, String mimeType) {
        File compressedBitmapFile;
        Bitmap bitmap = decodeScaledBitmap(bitmapFile, maxWidth, maxHeight);
        compressedBitmapFile = new File(bitmapFile.getParent(), newFileName);
        new TypedFile(mimeType, compressedBitmapFile);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(compressedBitmapFile);
            bitmap.compress(compressFormat, 100, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            compressedBitmapFile = null;
        }finally {
            try {
                if (stream != null) stream.close();
                if (bitmap != null) bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return compressedBitmapFile;
    }

    /**
     * Picks the largest power-of-two sample size that keeps both sides at or above the target.
     * Example: 4000x3000 with target 1000x1000 gives scale 2, so the decode is 2000x1500. A
     * missing file returns null.
     */
    public static Bitmap decodeScaledBitmap(File bitmapFile, int targetWidth, int targetHeight) {
        int scale = 1;
        Bitmap bitmap = null;
        try {
             /*
              * decode the file and get the original dimensions so we can what
              * the scale is
              */
            BitmapFactory.Options originalOptions = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight; no pixels are allocated.
            originalOptions.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(bitmapFile)) {
                BitmapFactory.decodeStream(in, null, originalOptions);
            }

  /*
   * work out what scale to use to resize based on a half sized
   * scale - we need to double scale to compensate for the fact
   * that we are looking for half the size we'll get, not the size
   * we are looking for there's a note in the javadoc for inSampleSize
   * that implies that decoder may round down this scale. Its questionable
   * if this is necessary, or just leftover.
   */
            while (originalOptions.outWidth / scale / 2 >= targetWidth
                    && originalOptions.outHeight / scale / 2 >= targetHeight) {
                scale *= 2;
            }


            // scale that would fit the image within 150px; it is not applied
            if (originalOptions.outHeight > 150 || originalOptions.outWidth > 150) {
                int n = (int) Math.ceil( Math.log(150 / (double) Math.max(originalOptions.outHeight, originalOptions.outWidth)) / Math.log(0.5));
                int maxSizeScale = (int) Math.pow(2, n);
            }
  /*
   * decode the file again to get a bitmap of the correct
            * proportions
            */
            BitmapFactory.Options resultOptions = new BitmapFactory.Options();
            resultOptions.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(bitmapFile)) {
                bitmap = BitmapFactory.decodeStream(in, null, resultOptions);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static String getMimeType( Context context, Uri uri ) {
        // The content resolver is asked first. If it has no type, the guess comes from the path's
        // file extension, and the result can still be null.
        String mimeType = context.getContentResolver().getType( uri );
        if ( mimeType == null ) {
            String extension = MimeTypeMap.getFileExtensionFromUrl( uri.getPath() );
            if ( extension != null ) {
                MimeTypeMap mime = MimeTypeMap.getSingleton( );
                mimeType = mime.getMimeTypeFromExtension( extension );
            }
        }
        return mimeType;
    }

}
