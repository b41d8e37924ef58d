package com.service.model;

import java.util.ArrayList;

/**
 * A machine's current player ("" when free) and the user ids waiting for it, first in line first.
 */
public class QueueState {
    public String currentPlayer;
    public ArrayList<String> queue;

    public QueueState(String current, ArrayList<String> queue) {
        this.currentPlayer = current;
        this.queue = queue;
    }
}
