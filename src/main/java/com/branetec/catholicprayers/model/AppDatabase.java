/*
 * Room database with only the favourites table; Room generates its implementation and the
 * getFavDao body.
 */
package com.branetec.catholicprayers.model;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {FavouritesEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FavouritesDao getFavDao();
}
