/*
 * Turns a captured photo Uri into an object ready for upload, in one static call. It looks up a
 * file path when the Uri has one and decodes the image twice, first for its size and then for its
 * pixels. When a path exists it rotates the image by EXIF, then stamps it through Utils and keeps
 * it both as a bitmap and as a Base64 string. The path only decides where the bytes are read from.
 * Without a path the content resolver stream is used and no EXIF rotation is applied.
 */
package com.ixnorex.georep.components;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.ixnorex.georep.DataObject.ImageData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A photo taken with the camera app, read back from the Uri it was written to: decoded under 600
 * px per side, turned upright, stamped with the date and time, and encoded as a Base64 JPEG for
 * the server.
 */
public class GetCameraImage extends ImageData {
    private static final int REQUIRED_SIZE = 600;
    /**
     * processPhoto sets this to "" before anything else, so after that call it is never null, only
     * empty when decoding failed.
     */
    String imageBlobString;

    public String getImageBlobString() {
        return imageBlobString;
    }

    /**
     * Reads the photo at uri. The bitmap is null and the blob string empty when the photo cannot
     * be read.
     */
    public static GetCameraImage processPhoto(Uri uri, Context context) throws IOException {
        GetCameraImage image = new GetCameraImage();
        image.imageBlobString = "";
        String path = getPath(uri, context);

        // Decodes the size first, then halves until both sides are under REQUIRED_SIZE.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(uri, path, context, o);
        int width = o.outWidth, height = o.outHeight, scale = 1;
        // Uses >= so that exactly 600 is still halved. For example, 4000 x 3000 goes to 2000 x
        // 1500, 1000 x 750 and 500 x 375, giving a scale of 8. When the size cannot be read it is
        // -1, so the loop does not run and the scale stays 1.
        while (width >= REQUIRED_SIZE || height >= REQUIRED_SIZE) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        o2.inMutable = true;
        Bitmap bitmap = decode(uri, path, context, o2);
        if (path != null) {
            bitmap = Utils.rotateImage(bitmap, path);
        }
        // timestampItAndSave passes a null bitmap through as null, so a failed decode reaches the
        // null check below and leaves the blob string empty.
        bitmap = Utils.timestampItAndSave(context, bitmap);
        image.setImageBitmap(bitmap);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            image.imageBlobString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        }
        return image;
    }

    /**
     * The file path of a MediaStore or file Uri, or null when the Uri has none.
     */
    private static String getPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null value in the DATA column also gives a null path, which makes decode read from the
        // stream.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // not a MediaStore Uri; the stream is read instead
        }
        return null;
    }

    private static Bitmap decode(Uri uri, String path, Context context, BitmapFactory.Options options) throws IOException {
        // The path is used only if the file exists, so a stale MediaStore path still falls back to
        // opening the Uri.
        if (path != null && new java.io.File(path).exists()) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
