/*
 * Sends a move for one IC number to the move endpoint. setDirection turns a ButtonPosition into
 * four comma-separated 0/1 flags, and buildBody sends those flags together with the IC number.
 * Both setters return this, so they chain before sending. The reply counts as success only when
 * its message reads OK.
 */
package com.service.command;

import com.google.gson.JsonObject;
import com.service.client.ApiRequest;
import com.thefinestartist.movingbutton.enums.ButtonPosition;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveRequest extends ApiRequest {

    private String move;
    private String icNumber;

    @Override
    protected Object parseResponse(String message) throws JSONException {
        return parseSuccess(message);
    }

    public MoveRequest setIcNumber(String icNumber) {
        this.icNumber = icNumber;
        return this;
    }

    // Encodes the direction as flags in the order up, right, down, left
    public MoveRequest setDirection(ButtonPosition direction) {
        // Switching on a null direction throws NullPointerException, so a direction must be given.
        switch (direction) {
            case UP:
                this.move = "1,0,0,0";
                break;
            case DOWN:
                this.move = "0,0,1,0";
                break;
            case LEFT:
                this.move = "0,0,0,1";
                break;
            case RIGHT:
                this.move = "0,1,0,0";
                break;
            case RIGHT_UP:
                // Diagonals set two flags at once; RIGHT_UP raises up and right, giving "1,1,0,0".
                this.move = "1,1,0,0";
                break;
            case RIGHT_DOWN:
                this.move = "0,1,1,0";
                break;
            case LEFT_UP:
                this.move = "1,0,0,1";
                break;
            case LEFT_DOWN:
                this.move = "0,0,1,1";
                break;
            // Any position not listed above sends all four flags as 0.
            default:
                this.move = "0,0,0,0";
        }
        return this;
    }

    @Override
    public String getEndpoint() {
        return getBaseUrl() + "move";
    }

    @Override
    public String buildBody() {
        JsonObject params = new JsonObject();
        // If setDirection was never called, move is null and Gson writes "move":null.
        params.addProperty("move", this.move);
        params.addProperty("icnum", this.icNumber);
        return params.toString();
    }

    protected Boolean parseSuccess(String message) throws JSONException {
        JSONObject response = new JSONObject(message);
        // Only OK, in any letter case, returns true; a missing message reads as "" and returns
        // false.
        return "OK".equals(response.optString("message").toUpperCase());
    }

    @Override
    public int getApiVersion() {
        return 1;
    }
}
