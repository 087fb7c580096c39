/*
 * Orders TravelingEntity objects by rank, highest first.
 */
package com.zenrivik.book.model;

import java.util.Comparator;

public class TravelingEntityComparator implements Comparator<TravelingEntity> {

    @Override
    public int compare(TravelingEntity o1, TravelingEntity o2) {
        // Ranks 5 and 3 give 3 - 5 = -2, putting rank 5 first.
        return o2.getRank() - o1.getRank();
    }
}
