/*
 * Stand-in for the phone's media store (authority "media"), which Robolectric lacks. Android hands it the camera's
 * file:// output of an app that targets an old SDK (MediaStore.scanFile through ContentResolver.call); this one
 * answers with the file's own Uri. Its query answers PhotoWallActivity's, and only that: the paths (DATA) of the
 * image files under external storage whose MIME type is one of the query's arguments (image/jpeg, image/png), newest
 * first. Tests register it with Robolectric.setupContentProvider.
 */
package com.selnonix.zhinong.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Projection, selection and order are all ignored here, while Android's media store
		// applies them to its own indexed rows.
		List<File> images = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), Arrays.asList(args), images);
		images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		for (File image : images) {
			cursor.addRow(new Object[] { image.getAbsolutePath() });
		}
		return cursor;
	}

	private static void collect(File dir, List<String> types, List<File> images) {
		File[] files = dir.listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.isDirectory()) {
				collect(file, types, images);
			} else if (types.contains(URLConnection.guessContentTypeFromName(file.getName()))) {
				images.add(file);
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Nothing is stored and null comes back, while Android's media store adds a row and
		// returns its content Uri.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
