/*
 * Fetches a URL with HTTP GET and streams the response body into the given file in fixed-size
 * chunks, reporting the outcome as a boolean instead of throwing. Every failure, a non-200 status
 * included, is logged, and the finally block always disconnects.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from a URL into a local file, blocking the calling thread; run it off the main
 * thread.
 */
public class FileDownloader {

    /**
     * Chunk size in bytes for each read from the response and each write to the file.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Overwrites the file with the body of a GET on fileUrl. Returns false if the server does not
     * answer 200 or anything fails; the file may then hold a partial download.
     */
    public static boolean downloadFile(String fileUrl, File file) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Fifteen seconds to connect and sixty seconds without data on a read; either timeout
            // throws and ends in the catch, which returns false.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(60000);
            urlConnection.connect();
            // The status is checked before the file is opened, so a non-200 answer leaves an
            // existing file untouched.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("FileDownloader", "downloadFile: HTTP " + urlConnection.getResponseCode() + " for " + fileUrl);
                return false;
            }
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bufferLength;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            Log.e("FileDownloader", "downloadFile: " + e.getMessage());
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
