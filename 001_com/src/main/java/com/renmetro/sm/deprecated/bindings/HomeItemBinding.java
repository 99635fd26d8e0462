/*
 * Stores home screen items in the home_item table and rebuilds them as BackpackHomeItem or
 * ManagedAppHomeItem objects. All reads go through getHomeItems, which needs a Context only to
 * construct the items. Rows are keyed by the pair of type and identifier for find, update and
 * remove, and createOrUpdate picks update or create by first calling find with that pair.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema019HomeItem;
import com.renmetro.sm.home.BackpackHomeItem;
import com.renmetro.sm.home.HomeItem;
import com.renmetro.sm.home.ManagedAppHomeItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HomeItemBinding {

    // retrieval

    public static HomeItem[] getHomeItems(
            Context c, SQLiteDatabase db, String selection, String[] selectionArgs) {
        Cursor cur = db.query(
                "home_item",
                Schema019HomeItem.COLS,
                selection,
                selectionArgs,
                null,
                null,
                null);
        List<HomeItem> items = new ArrayList<>(Schema019HomeItem.COLS.length);
        Map<String, Integer> colMap = new HashMap<>(Schema019HomeItem.COLS.length);
        for (int i = 0; i < cur.getColumnCount(); i++)
            colMap.put(cur.getColumnName(i), i);

        while (cur.moveToNext()) {
            // The type column selects the subclass: backpack rows also carry the policy group
            // identifier, managed_app rows do not, and a row of any other type is skipped without
            // error. The stored type must not be null, since equals is called on it.
            String type = cur.getString(colMap.get("type"));
            if (type.equals("backpack"))
                items.add(new BackpackHomeItem(
                        c,
                        cur.getString(colMap.get("title")),
                        cur.getString(colMap.get("description")),
                        cur.getString(colMap.get("identifier")),
                        cur.getString(colMap.get("policy_group_identifier")),
                        cur.getInt(colMap.get("active")) == 1,
                        new Date(cur.getLong(colMap.get("received_at")))));
            else if (type.equals("managed_app"))
                items.add(new ManagedAppHomeItem(
                        c,
                        cur.getString(colMap.get("title")),
                        cur.getString(colMap.get("description")),
                        cur.getString(colMap.get("identifier")),
                        cur.getInt(colMap.get("active")) == 1,
                        new Date(cur.getLong(colMap.get("received_at")))));
        }
        cur.close();
        return items.toArray(new HomeItem[items.size()]);
    }

    public static HomeItem find(Context c, SQLiteDatabase db, String type, String identifier) {
        HomeItem[] items = getHomeItems(
                c, db, "type = ? AND identifier = ?", new String[]{type, identifier});
        // First match in query order, or null when none exists.
        return items.length > 0 ? items[0] : null;
    }

    public static HomeItem[] findAll(Context c, SQLiteDatabase db) {
        return getHomeItems(c, db, null, null);
    }

    public static HomeItem[] findActive(Context c, SQLiteDatabase db) {
        return getHomeItems(c, db, "active = ?", new String[]{"1"});
    }

    public static HomeItem[] findActiveSorted(Context c, SQLiteDatabase db) {
        // ORDER BY is appended to the selection text; SQLiteDatabase.query places the selection
        // after WHERE, so the result is the active items with the newest received_at first.
        return getHomeItems(c, db, "active = ? ORDER BY received_at DESC", new String[]{"1"});
    }

    // update

    public static void update(SQLiteDatabase db, HomeItem item) {
        // The values include type and identifier again, so the key columns are rewritten with the
        // same values they were matched on.
        db.update(
                "home_item",
                getContentValues(item, false),
                "type = ? AND identifier = ?",
                new String[]{item.getType(), item.getIdentifier()});
    }

    // create

    public static void create(SQLiteDatabase db, HomeItem item) {
        db.insert("home_item", null, getContentValues(item, true));
    }

    // remove

    public static void remove(SQLiteDatabase db, HomeItem item) {
        db.delete(
                "home_item",
                "type = ? AND identifier = ?",
                new String[]{item.getType(), item.getIdentifier()});
    }

    // createOrUpdate

    public static void createOrUpdate(Context c, SQLiteDatabase db, HomeItem item) {
        // The fetched item only serves as an existence check; the passed item is what gets
        // written.
        HomeItem oldItem = find(c, db, item.getType(), item.getIdentifier());
        if (oldItem != null)
            update(db, item);
        else
            create(db, item);
    }

    // helper

    private static ContentValues getContentValues(HomeItem item, boolean includeKeys) {
        ContentValues values = new ContentValues(14);

        values.put("type", item.getType());
        values.put("title", item.getTitle());
        values.put("description", item.getDescription());
        values.put("identifier", item.getIdentifier());
        values.put("policy_group_identifier", item.getPolicyGroupIdentifier());
        // isActive is stored as 1 or 0; getHomeItems and the active = ? filters treat only 1 as
        // active.
        values.put("active", item.isActive());
        // Saved as milliseconds since the epoch, matching the new Date(long) used when reading.
        values.put("received_at", item.getReceivedAt().getTime());
        // The button texts are written but getHomeItems does not read them back.
        values.put("positive_text", item.getPositiveButtonText());
        values.put("negative_text", item.getNegativeButtonText());

        return values;
    }
}
