package com.service.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A machine as the screens use it, with the addresses of its two camera streams.
 */
public class Shop implements Serializable {
    public String id;
    public String name;
    public String info;
    public int coin;
    public int tag;
    public ArrayList<String> imageUrls;
    public String firstCameraUrl;
    public String secondCameraUrl;

    public Shop(com.service.model.Shop record) {
        id = record.shopNum;
        name = record.name;
        info = record.info;
        coin = record.price;
        tag = record.focusType;
        imageUrls = new ArrayList<>(record.imagesUrl);
        firstCameraUrl = record.camUrl1;
        secondCameraUrl = record.camUrl2;
    }
}
