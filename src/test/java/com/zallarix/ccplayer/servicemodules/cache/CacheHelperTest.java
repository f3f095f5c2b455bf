/*
 * Saves one PhotoWall with id 31 through CacheHelper.savePhotoWalls and reads it back by id
 * through PhotoWallDao, to check that uid, nickname, favour count and favour flag came through. It
 * then deletes the wall through CacheHelper.deletePhotoWall and expects the same lookup to return
 * null.
 */
package com.zallarix.ccplayer.servicemodules.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.servicemodules.db.PhotoWallDao;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The photo wall keeps its pictures on the device for the detail view, and drops a deleted one. */
@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Test
    public void savedWallsAreReadBackByIdAndADeletedOneIsGone() {
        PhotoWall wall = new PhotoWall();
        wall.setId(31);
        wall.setUid(7);
        wall.setNickname("neo");
        wall.setFavorCount(4);
        wall.setFavor(true);
        ArrayList<PhotoWall> walls = new ArrayList<>();
        walls.add(wall);

        CacheHelper.savePhotoWalls(walls);
        // The lookup goes by the wall's id 31, not by its uid 7.
        PhotoWall stored = PhotoWallDao.getPhotoWall(31);
        assertEquals(7, stored.getUid());
        assertEquals("neo", stored.getNickname());
        assertEquals(4, stored.getFavorCount());
        assertTrue(stored.isFavor());

        CacheHelper.deletePhotoWall(31);
        // After the delete, the lookup by the same id must give null rather than the old row.
        assertNull(PhotoWallDao.getPhotoWall(31));
    }
}
