package com.zenrivik.book.model;

/**
 * One row of the home page's list, sorted by rank (highest first). A no-data row is the
 * placeholder shown when the list is empty; it fills noDataHeight pixels.
 */
public class TravelingEntity {
    private int rank;
    private boolean noData;
    private int noDataHeight;

    public int getRank() {
        return rank;
    }

    public boolean isNoData() {
        return noData;
    }

    public int getNoDataHeight() {
        return noDataHeight;
    }

    /** The placeholder row for an empty list, heightPx tall. */
    public static TravelingEntity noData(int heightPx) {
        TravelingEntity entity = new TravelingEntity();
        entity.noData = true;
        entity.noDataHeight = heightPx;
        return entity;
    }
}
