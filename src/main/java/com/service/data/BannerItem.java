/*
 * Keeps only the image address of a banner record.
 */
package com.service.data;

import com.service.model.BannerImage;

public class BannerItem {
    public String imageUrl;

    public BannerItem(BannerImage image) {
        imageUrl = image.imagesUrl;
    }
}
