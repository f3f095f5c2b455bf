/*
 * Writes photo wall entries into the PhotoWallDao table through DatabaseManager and deletes single
 * entries by id. The two static methods share no state: savePhotoWalls writes one row per entry in
 * list order, and deletePhotoWall removes the rows whose id column matches.
 */
package com.zallarix.ccplayer.servicemodules.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.db.PhotoWallDao;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;

import java.util.List;

/**
 * Keeps the photo wall pictures on the device (PhotoWallDao's table, read back by
 * PhotoWallDao.getPhotoWall) and drops a deleted one.
 */
public final class CacheHelper {

    /**
     * Only static helpers live here; the private constructor keeps instances from being made.
     */
    private CacheHelper() {
    }

    /**
     * Stores each picture under its id, replacing what was stored for it.
     */
    public static void savePhotoWalls(List<PhotoWall> walls) {
        // A null list writes nothing, and an empty one loops zero times.
        if (walls == null) {
            return;
        }
        for (PhotoWall wall : walls) {
            ContentValues values = new ContentValues();
            values.put("id", wall.getId());
            values.put("uid", wall.getUid());
            values.put("nickname", wall.getNickname());
            values.put("avatar", wall.getAvatar());
            values.put("sex", wall.getSex());
            values.put("content", wall.getContent());
            values.put("bigWidth", wall.getBigWidth());
            values.put("bigHeight", wall.getBigHeight());
            values.put("isOrigin", wall.getIsOrigin());
            values.put("favorCount", wall.getFavorCount());
            // The boolean favor flag is stored as an integer, 1 for true and 0 for false.
            values.put("favor", wall.isFavor() ? 1 : 0);
            DatabaseManager.getInstance().replace2(PhotoWallDao.TABLE, values);
        }
    }

    public static void deletePhotoWall(int wallId) {
        // When no writable database comes back, the delete is skipped and nothing reports it.
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase2();
        if (db != null) {
            db.delete(PhotoWallDao.TABLE, "id = ?", new String[] { String.valueOf(wallId) });
        }
    }
}
