package com.ralvaro.nvi.bible.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read-only provider over the database that BibleLibrary has open. The last path segment names
 * the table, for example content://com.ralvaro.nvi.bible.providers.BibleProvider/Verse; the
 * provider is not exported, so only the app's own code chooses it.
 */
public class BibleProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.ralvaro.nvi.bible.providers.BibleProvider");

	@Override
	public boolean onCreate() {
		// Opens nothing here; the database opens on the first query.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI's last segment is used as the table name. No grouping is done.
		return BibleLibrary.getDatabase(getContext()).query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Read-only: every write throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
