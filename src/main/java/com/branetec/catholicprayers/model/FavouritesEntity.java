/*
 * One row of the favourites table as Room maps it: each private field becomes a column, read and
 * written through its getter and setter pair.
 */
package com.branetec.catholicprayers.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "favourites")
public class FavouritesEntity {
    /**
     * Leave id at 0 on a new row so Room assigns the next value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    /**
     * The value FavouritesDao looks up and deletes by; the schema does not require it to be
     * unique.
     */
    private int prayerIndex;
    // drawable id of the card's image
    private int imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrayerIndex() {
        return prayerIndex;
    }

    public void setPrayerIndex(int prayerIndex) {
        this.prayerIndex = prayerIndex;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }
}
