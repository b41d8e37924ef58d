/*
 * Copies a shop sort-type record: its index becomes id and its icon address becomes imageUrl.
 */
package com.service.data;

import com.service.model.ShopSortTypeRecord;

public class ShopSortType {
    public int id;
    public String name;
    public String imageUrl;

    public ShopSortType(ShopSortTypeRecord record) {
        id = record.index;
        name = record.name;
        imageUrl = record.imageIcon;
    }
}
