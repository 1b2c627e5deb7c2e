/*
 * Room queries on the favourites table, matched by prayerIndex: list all, look up, add and remove.
 */
package com.branetec.catholicprayers.model;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface FavouritesDao {
    @Query("SELECT * FROM favourites")
    List<FavouritesEntity> getAll();

    /**
     * Returns an empty list when that prayer is not saved.
     */
    @Query("SELECT * FROM favourites WHERE prayerIndex = :index")
    List<FavouritesEntity> getByIndex(int index);

    /**
     * Only id is unique, so a second row with the same prayerIndex can be inserted.
     */
    @Insert
    void insert(FavouritesEntity entity);

    /**
     * Removes every row with that index, duplicates included.
     */
    @Query("DELETE FROM favourites WHERE prayerIndex = :index")
    void deleteByIndex(int index);
}
