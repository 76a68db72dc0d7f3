/*
 * Resolves a content Uri to a file path string by reading the MediaStore images DATA column, with
 * one method for each range of platform versions that the method names mark. Each method reads
 * only the first matching row and closes its cursor. The API 19 method returns an empty string
 * when no row matches, while the two others return null.
 */
package com.bravalia.bestdoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.loader.content.CursorLoader;

class RealPathUtils {
    /**
     * Builds the images-table query from the document ID: an ID with a colon is matched on _ID and
     * one without is matched on DATA as a file path.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri){
        String filePath = "";
        String wholeID = DocumentsContract.getDocumentId(uri);

        Log.d("wholeID","wholeID"+wholeID);
        String id ="";
        // Split at colon, use second item in the array
        if(wholeID.contains(":")){
            // split takes the piece after the first colon, so "image:42" gives id "42"; anything
            // after a second colon is dropped.
            id = wholeID.split(":")[1];
        }else{
            // A bare name such as "report.jpg" becomes the external storage path followed by
            // "/Download/report.jpg".
            id =Environment.getExternalStorageDirectory().toString()+"/Download/"+wholeID;
        }


        Log.d("wholeID","wholeID"+id);
        String[] column = { MediaStore.Images.Media.DATA };

        // where the id is equal to the row's _ID, or a path to its DATA
        String sel = (wholeID.contains(":") ? MediaStore.Images.Media._ID : MediaStore.Images.Media.DATA) + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{ id }, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        // Only the first row is read; with no match filePath stays the empty string it started as.
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }



    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        // loadInBackground is called directly here, so the query runs on the caller's thread.
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        // A null cursor or no matching row leaves the result null.
        if(cursor != null){
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result lacks
            // the DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        // Unlike the API 19 method, this queries the given Uri itself rather than the external
        // images table.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        if (cursor != null) {
            int column_index
                    = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }
}
