/*
 * The user's fields, copied one by one from a server record. The no-argument constructor leaves
 * every string null and coin at 0.
 */
package com.service.data;

import com.service.model.UserRecord;

public class User {
    public String userId;
    public String apiToken;
    public String uuid;
    public String nickname;
    public int coin;

    public User() {
    }

    public User(UserRecord record) {
        userId = record.userId;
        apiToken = record.apiToken;
        uuid = record.uuid;
        nickname = record.nickname;
        coin = record.coin;
    }
}
