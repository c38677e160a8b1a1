package cc.seltavik.com.chefchili.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Helper class to get the exact path of the file which is selected
 */
public class FilePathResolver
{

    /**
     * Method to return actual file path from file Uri
     * @param context application context
     * @param uri file/uri's path
     * @return actual path
     * @throws URISyntaxException exception
     */
    public static String getPathFromUri(final Context context, Uri uri) throws URISyntaxException
    {
        // Resolves a picked Uri to a filesystem path, or returns null when no path is found.
        String selection = null;
        String[] selectionArgs = null;
        // The picked uri is resolved on every SDK: on SDK 31 and up it used to be replaced by the
        // whole video collection with no selection, which gave the first video in MediaStore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri))
        {
            if (isExternalStorageDocument(uri))
            {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Expects a document id of the form "volume:path"; without a colon, split[1]
                // throws before the try block. For the primary volume the part after the colon is
                // appended to the primary external storage directory; other volumes go on below.
                if ("primary".equalsIgnoreCase(split[0]))
                {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            else if (isDownloadsDocument(uri))
            {
                final String id = DocumentsContract.getDocumentId(uri);
                // The document id must be numeric; otherwise Long.valueOf throws and the exception
                // leaves this method.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            }
            else if (isMediaDocument(uri))
            {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The media document id has the form "type:rowId". The type chooses the collection
                // and the row id fills the _id=? selection. An unknown type keeps the document
                // Uri.
                final String type = split[0];

                if ("image".equals(type))
                {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type))
                {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type))
                {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // The DATA column of the first row is returned. A null cursor, a missing column or any
        // other failure is logged and ends in null.
        if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try
            {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst())
                {
                    return cursor.getString(column_index);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            // A file Uri already carries the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * URI authority for Download document
     */
    public static boolean isDownloadsDocument(Uri uri)
    {
        // A Uri with a null authority gives false here and in the two checks below.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * URI authority for External Storage document
     */
    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * URI authority for Media document
     */
    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
