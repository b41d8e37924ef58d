package com.service.model;

/**
 * One top-up amount: its label, the cost that is paid, the coins it buys and its background.
 */
public class AddedValueItem {
    public String money;
    public String moneyValue;
    public String coin;
    public int imageResId;
}
