/*
 * Runs in one pass: it reads the current screen rows and builds a batch that deletes them all and
 * inserts a row per given id in list order. It then applies the batch and mirrors the order in
 * LauncherModel.sBgScreenIds.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rewrites the screens table so its rows follow the order of ids. Each screen's stored background
 * and appId are kept.
 */
class SaveScreenRanksTask implements Runnable {
	final Uri uri;
	final ArrayList ids;
	final LauncherModel model;
	final ContentResolver resolver;

	SaveScreenRanksTask(LauncherModel pModel, ContentResolver pContentResolver,
			Uri pUri, ArrayList pScreenRanks) {
		model = pModel;
		resolver = pContentResolver;
		uri = pUri;
		ids = pScreenRanks;
	}

	@Override
	public void run() {
	      ArrayList<ContentProviderOperation> operations = new ArrayList();
	        ArrayList currentScreens = ids;
	        Uri contentUri = uri;
	        // The existing rows are read first because the delete below would lose their
	        // background and appId.
	        Cursor cursor = resolver.query(contentUri, null, null, null, null);
	        // screen id -> its appId and background
	        Map<Long, JSONObject> screenMap = new HashMap<Long, JSONObject>();
	        try {
	            while (cursor.moveToNext()) {
	                try {
	                    // Only checks the column exists; a row missing any column throws, is
	                    // printed and skipped, so its screen is rebuilt as if new.
	                    cursor.getColumnIndexOrThrow("screenRank");
	                    int appIdIndex = cursor.getColumnIndexOrThrow("appId");
	                    int backgroundIndex = cursor.getColumnIndexOrThrow("background");
	                    JSONObject jsonObject = new JSONObject();
	                    jsonObject.put("appId", cursor.getInt(appIdIndex));
	                    jsonObject.put("background", cursor.getString(backgroundIndex));
	                    screenMap.put(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), jsonObject);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }

	            }
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	        // A delete with no selection clears every row at the URI before the inserts run in the
	        // same batch.
	        operations.add(ContentProviderOperation.newDelete(contentUri).build());
	        int size = currentScreens.size();
	        for (int i = 0; i < size; i++) {
	            ContentValues contentValues = new ContentValues();
	            String background = "";
	            // Each element must be a Long, and its list position becomes screenRank; for
	            // example ids [7, 3] give screen 7 rank 0 and screen 3 rank 1.
	            long id = (Long) currentScreens.get(i);
	            contentValues.put("_id", id);
	            contentValues.put("screenRank", i);
	            try {
	                // A screen with no previous row gets an empty background; one with a row keeps
	                // its background and appId.
	                if (screenMap.containsKey(id)) {
	                    background = screenMap.get(id).getString("background");
	                    contentValues.put("appId", screenMap.get(id).getInt("appId"));
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	            // Put after the lookup so that a missing or unreadable background still writes the
	            // empty default.
	            contentValues.put("background", background);

	            operations.add(ContentProviderOperation.newInsert(contentUri).withValues(contentValues).build());
	        }
	        try {
	            // A failed batch is rethrown unchecked, so the in-memory screen ids below stay
	            // unchanged.
	            resolver.applyBatch("cm.theme.wallpaper.hola.launcher.settings", operations);
	        } catch (Exception e) {
	            throw new RuntimeException(e);
	        }

	        synchronized (LauncherModel.sBgLock) {
	            // Replaced under sBgLock so that readers of the shared list never see it
	            // half-filled.
	            LauncherModel.sBgScreenIds.clear();
	            LauncherModel.sBgScreenIds.addAll(currentScreens);
	        }
	}
}
