package com.ixnorex.georep.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixnorex.georep.DataObject.lfs.CompetitorResult;
import com.ixnorex.georep.DataObject.lfs.LfsCompetitor;
import com.ixnorex.georep.model.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared across screens: number formatting, image files and bitmaps, and the text
 * forms in which the shelf-share (LFS) drawings are stored.
 */
public class Utils {

    private static final String TAG = "Utils";

    // ---------------------------------------------------------------- numbers

    /**
     * True when value parses as a finite number, for example "12", "-2.5" or " 3 ".
     */
    public static boolean isNumber(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        try {
            // Float.parseFloat also accepts "NaN" and "Infinity", which the checks below then
            // reject. Because the text is trimmed, surrounding spaces still pass.
            float f = Float.parseFloat(value.trim());
            return !Float.isNaN(f) && !Float.isInfinite(f);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * value with exactly decimals places, rounded half up: "3.14159" with 2 gives "3.14". Text
     * that is not a number is returned as it is ("" for null).
     */
    public static String formatDecimals(String value, int decimals) {
        if (!isNumber(value)) {
            return value == null ? "" : value;
        }
        // Building the BigDecimal from the text avoids binary float error: "2.675" with 2 gives
        // "2.68", where rounding a double could give 2.67. toPlainString keeps large or small
        // values out of exponent form.
        return new BigDecimal(value.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * value with at most two decimals and no trailing zeros: "12.50" gives "12.5", "7.0" gives
     * "7". Text that is not a number is returned as it is ("" for null).
     */
    public static String formatDecimals_new(String value) {
        if (!isNumber(value)) {
            return value == null ? "" : value;
        }
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Formatting the exact BigDecimal rounds "2.005" to "2.01", and "3.000" to "3".
        return format.format(new BigDecimal(value.trim()));
    }

    /**
     * symbol, then value with two decimals and thousands grouped by a space: "1234567.891" with
     * "R" gives "R1 234 567.89". Text that is not a number is returned as it is ("" for null).
     */
    public static String formatNumberDecimalsWithSeperatorAndSymbol(String value, String symbol) {
        if (!isNumber(value)) {
            return value == null ? "" : value;
        }
        DecimalFormat format = new DecimalFormat("#,##0.00", spaceGrouping());
        format.setRoundingMode(RoundingMode.HALF_UP);
        // The pattern forces two decimals. The US symbols keep a dot as the decimal point, while
        // the grouping character becomes a space. A negative value puts the sign after the symbol:
        // "-5" with "R" gives "R-5.00".
        return symbol + format.format(new BigDecimal(value.trim()));
    }

    /**
     * value with thousands grouped by a space: 1234567 gives "1 234 567".
     */
    public static String formattedValue(long value) {
        return new DecimalFormat("#,##0", spaceGrouping()).format(value);
    }

    private static DecimalFormatSymbols spaceGrouping() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setGroupingSeparator(' ');
        return symbols;
    }

    /**
     * Sorts the list in place by product name, ignoring case, and returns it. Products without a
     * name come first.
     */
    public static ArrayList<Product> getAscendingOrder(ArrayList<Product> products) {
        // Collections.sort is stable, so products whose names are equal when case is ignored keep
        // their original order. A null element in the list throws.
        Collections.sort(products, new Comparator<Product>() {
            @Override
            public int compare(Product p1, Product p2) {
                String n1 = p1.getName() == null ? "" : p1.getName();
                String n2 = p2.getName() == null ? "" : p2.getName();
                return n1.compareToIgnoreCase(n2);
            }
        });
        return products;
    }

    // ---------------------------------------------------------------- screen and geometry

    public static DisplayMetrics getDimens(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Straight-line distance between two points, in the points' units (pixels on a view).
     */
    public static double getDistance(PointF p1, PointF p2) {
        // Example: (0,0) to (3,4) gives 5.0.
        return Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }

    // ---------------------------------------------------------------- image files

    /**
     * Saves the bitmap as a new PNG file in the app's private folder of that name and returns
     * its absolute path.
     */
    public static String storeImageInFile(Bitmap bitmap, Context context, String folder) {
        // Each call creates a new file with a unique name, so repeated saves never overwrite one
        // another. The folder name is also the file-name prefix, so folder "sig" gives files such
        // as sig_ followed by random digits and .png, inside files/sig.
        return writeImage(bitmap, Bitmap.CompressFormat.PNG, newFile(new File(context.getFilesDir(), folder), folder, ".png"));
    }

    /**
     * Like storeImageInFile but writes a JPEG.
     */
    public static String storeJPGImageInFile(Bitmap bitmap, Context context, String folder) {
        return writeImage(bitmap, Bitmap.CompressFormat.JPEG, newFile(new File(context.getFilesDir(), folder), folder, ".jpg"));
    }

    /**
     * For Android Q and later: saves the bitmap as a JPEG named fileName in the app's own
     * pictures folder on external storage, which needs no storage permission, and returns its
     * absolute path.
     */
    public static String storeImageScopeStorage(Context context, String fileName, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is not available, so the
            // folder is then made under internal storage. A file that already has this name is
            // overwritten.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return writeImage(bitmap, Bitmap.CompressFormat.JPEG, new File(dir, fileName));
    }

    /**
     * Before Android Q: saves the bitmap as a JPEG named fileName in the given folder at the root
     * of external storage, and returns its absolute path.
     */
    public static String storeLocationImageForTemp(Bitmap bitmap, Context context, String folder, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs returns false both on failure and when the folder already exists, so isDirectory
        // tells the two apart. Only a real failure switches to the private files folder.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            dir = new File(context.getFilesDir(), folder);
            dir.mkdirs();
        }
        return writeImage(bitmap, Bitmap.CompressFormat.JPEG, new File(dir, fileName));
    }

    private static File newFile(File dir, String prefix, String suffix) {
        dir.mkdirs();
        try {
            // The prefix needs at least three characters.
            return File.createTempFile(prefix + "_", suffix, dir);
        } catch (IOException e) {
            // On an IOException a name built from the current millisecond time is used instead.
            // That file only comes into being when writeImage opens it.
            return new File(dir, prefix + "_" + System.currentTimeMillis() + suffix);
        }
    }

    /**
     * Returns the file's absolute path, or "" if it could not be written.
     */
    private static String writeImage(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
            out.close();
            // Callers must treat "" as failure. The exception is logged together with the file
            // name.
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "writeImage: " + file + ": " + e.getMessage());
            return "";
        }
    }

    /**
     * Decodes an image from a file path or a content:// Uri; null if it cannot be read.
     */
    public static Bitmap readFile(String path, Context context) {
        return decode(path, context, null);
    }

    /**
     * Like readFile but scaled down by powers of two until neither side exceeds 1024 pixels, to
     * keep uploads small.
     */
    public static Bitmap readFileForLFSSubmit(String path, Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass reads only the size and allocates no pixels.
        decode(path, context, bounds);
        int sample = 1;
        // For example, 3000 x 2000 tries sample 2 (1500 is over 1024), then 4 (750 and 500), so
        // sample ends at 4. Sizes that cannot be read are 0 or -1, so sample stays 1.
        while (bounds.outWidth / sample > 1024 || bounds.outHeight / sample > 1024) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(path, context, options);
    }

    private static Bitmap decode(String path, Context context, BitmapFactory.Options options) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (!path.startsWith("content://")) {
            return BitmapFactory.decodeFile(path, options);
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (IOException e) {
            // A content entry that cannot be opened raises FileNotFoundException, which is an
            // IOException and ends here with null.
            Log.e(TAG, "decode: " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The bitmap as JPEG bytes, for Base64 upload.
     */
    public static byte[] getByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Uses JPEG at quality 90, the same setting GetCameraImage uses for its blob.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }

    /**
     * Returns a copy of the bitmap with the current date and time written in its bottom-right
     * corner, white on a dark shadow. A null bitmap is returned as null.
     */
    public static Bitmap timestampItAndSave(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // getConfig can return null for formats it cannot report, so ARGB_8888 is used as the
        // fallback. The copy is made mutable because a Canvas can only draw into a mutable bitmap,
        // and the original is left unchanged.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap stamped = bitmap.copy(config, true);
        Canvas canvas = new Canvas(stamped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        float minSize = 12 * context.getResources().getDisplayMetrics().density;
        // The text is a thirtieth of the width but never smaller than 12 dp in pixels. For a photo
        // 600 px wide at density 2 that is max(20, 24) = 24 px.
        paint.setTextSize(Math.max(stamped.getWidth() / 30f, minSize));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        // With right alignment, x is where the text ends and y is its baseline. Half the text size
        // is used as the margin from the right and bottom edges.
        float margin = paint.getTextSize() / 2;
        canvas.drawText(TimeManager.getCurrentTimeStamp(), stamped.getWidth() - margin, stamped.getHeight() - margin, paint);
        return stamped;
    }

    /**
     * Turns the bitmap upright as the EXIF orientation of the file at path says. The bitmap is
     * returned as it is if it is null, the file has no rotation or cannot be read.
     */
    public static Bitmap rotateImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        // 0 is the fallback, so a file without EXIF data, or one that cannot be read, gives back
        // the same bitmap object.
        return rotate(bitmap, exifDegrees(path, 0));
    }

    /**
     * For photos from the custom camera's back lens, written without EXIF data: these come out
     * landscape, so they are turned 90 degrees unless the file's EXIF says otherwise.
     */
    public static Bitmap rotateImageForCustomCamera(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, exifDegrees(path, 90));
    }

    /**
     * For photos from the front lens: turns the bitmap 270 degrees.
     */
    public static Bitmap rotateBitMap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, 270);
    }

    /**
     * Degrees from the file's EXIF orientation, or defaultDegrees when it has none.
     */
    private static int exifDegrees(String path, int defaultDegrees) {
        try {
            // The constructor throws IOException for a file it cannot read, and a runtime
            // exception for a null path. Both lead to defaultDegrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                // Flipped and transposed EXIF values, like undefined ones, fall through to
                // defaultDegrees.
                default:
                    return defaultDegrees;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "exifDegrees: " + path + ": " + e.getMessage());
            return defaultDegrees;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter smooths the rotated pixels. A turn of 90 or 270 degrees swaps the sides, so 800 x
        // 600 becomes 600 x 800.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---------------------------------------------------------------- LFS drawings as text

    /**
     * Points as JSON, for example [[10.0,20.5],[30.0,40.0]]; "" for null.
     */
    public static String getCategorySelectionString(ArrayList<PointF> points) {
        if (points == null) {
            return "";
        }
        try {
            // JSONException only comes from a coordinate that is not finite, because
            // JSONArray.put(double) rejects NaN and infinities.
            return pointsToJson(points).toString();
        } catch (JSONException e) {
            Log.e(TAG, "getCategorySelectionString: " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads what getCategorySelectionString wrote; empty for "" or text that does not parse.
     */
    public static ArrayList<PointF> getCategoryPointsList(String points) {
        if (points == null || points.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // A pair with fewer than two numbers, or a non-numeric entry, makes the whole result
            // empty rather than partial.
            return jsonToPoints(new JSONArray(points));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Each selection's points under its id, for example {"0":[[1.0,2.0]],"1":[]}. Empty
     * selections are kept.
     */
    public static String getProductSelectionsString(Map<Integer, ArrayList<PointF>> selections) {
        JSONObject object = new JSONObject();
        if (selections != null) {
            try {
                for (Map.Entry<Integer, ArrayList<PointF>> entry : selections.entrySet()) {
                    // Keys are written as strings because JSON object keys must be text, and
                    // getProductSelections parses them back with Integer.parseInt. If a selection
                    // holds a point that is not finite, the loop stops and the selections written
                    // so far are returned.
                    object.put(String.valueOf(entry.getKey()), pointsToJson(entry.getValue()));
                }
            } catch (JSONException e) {
                Log.e(TAG, "getProductSelectionsString: " + e.getMessage());
            }
        }
        return object.toString();
    }

    /**
     * Reads what getProductSelectionsString wrote; empty for "" or text that does not parse.
     */
    public static Map<Integer, ArrayList<PointF>> getProductSelections(String selections) {
        Map<Integer, ArrayList<PointF>> map = new HashMap<>();
        if (selections == null || selections.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(selections);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A non-numeric key or a bad point list clears the whole map, so callers get
                // either every selection or none.
                map.put(Integer.parseInt(key), jsonToPoints(object.getJSONArray(key)));
            }
        } catch (JSONException | NumberFormatException e) {
            map.clear();
        }
        return map;
    }

    /**
     * Each competitor's name and area points, for example
     * [{"competitor":"A","points":[[1.0,2.0]]}]. The drawing Path is not stored.
     */
    public static String getCompetitorSelectionsString(ArrayList<LfsCompetitor> competitors) {
        JSONArray array = new JSONArray();
        if (competitors != null) {
            try {
                for (LfsCompetitor competitor : competitors) {
                    JSONObject object = new JSONObject();
                    // A null name is written as "", so every entry has the key.
                    object.put("competitor", competitor.getCompetitor() == null ? "" : competitor.getCompetitor());
                    object.put("points", pointsToJson(competitor.getCompetitorAreaPoints()));
                    array.put(object);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getCompetitorSelectionsString: " + e.getMessage());
            }
        }
        return array.toString();
    }

    /**
     * Reads what getCompetitorSelectionsString wrote. Every competitor gets a point list, empty if
     * none was stored, and no Path. Empty for "" or text that does not parse.
     */
    public static ArrayList<LfsCompetitor> getCompetitorSelection(String competitors) {
        ArrayList<LfsCompetitor> list = new ArrayList<>();
        if (competitors == null || competitors.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(competitors);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                LfsCompetitor competitor = new LfsCompetitor();
                // Missing fields are tolerated through the opt calls. An array element that is not
                // an object throws and empties the whole list.
                competitor.setCompetitor(object.optString("competitor", ""));
                JSONArray points = object.optJSONArray("points");
                competitor.setCompetitorAreaPoints(points == null ? new ArrayList<PointF>() : jsonToPoints(points));
                list.add(competitor);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    /**
     * Results as JSON, for example [{"key":"A","value":12.5}].
     */
    public static String getCompetitorResultString(ArrayList<CompetitorResult> results) {
        JSONArray array = new JSONArray();
        if (results != null) {
            try {
                for (CompetitorResult result : results) {
                    JSONObject object = new JSONObject();
                    object.put("key", result.key == null ? "" : result.key);
                    // Widening the float to double and narrowing it back on read gives the same
                    // value, because every float is exactly a double. A NaN or infinite value
                    // throws and stops the loop, keeping the results written so far.
                    object.put("value", (double) result.value);
                    array.put(object);
                }
            } catch (JSONException e) {
                Log.e(TAG, "getCompetitorResultString: " + e.getMessage());
            }
        }
        return array.toString();
    }

    /**
     * Reads what getCompetitorResultString wrote; null for "" or text that does not parse.
     */
    public static ArrayList<CompetitorResult> getCompetitorResultList(String results) {
        if (results == null || results.isEmpty()) {
            // Unlike the other readers, this one returns null rather than an empty list for empty
            // or bad input, so callers must check for null.
            return null;
        }
        try {
            JSONArray array = new JSONArray(results);
            ArrayList<CompetitorResult> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CompetitorResult result = new CompetitorResult();
                result.key = object.optString("key", "");
                // A value that is missing or not numeric reads as 0.
                result.value = (float) object.optDouble("value", 0);
                list.add(result);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null list is written as [], so readers always find an array under each key.
     */
    private static JSONArray pointsToJson(ArrayList<PointF> points) throws JSONException {
        JSONArray array = new JSONArray();
        if (points != null) {
            for (PointF point : points) {
                JSONArray pair = new JSONArray();
                pair.put((double) point.x);
                pair.put((double) point.y);
                array.put(pair);
            }
        }
        return array;
    }

    private static ArrayList<PointF> jsonToPoints(JSONArray array) throws JSONException {
        ArrayList<PointF> points = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray pair = array.getJSONArray(i);
            // getDouble also accepts numbers stored as numeric strings. Entries after the first
            // two are ignored.
            points.add(new PointF((float) pair.getDouble(0), (float) pair.getDouble(1)));
        }
        return points;
    }
}
