/*
 * Copies a lobby announcement's title, and its info as content, for display.
 */
package com.service.data;

import com.service.model.LobbyAnnouncement;

public class LobbyAnnouncementItem {
    public String title;
    public String content;

    public LobbyAnnouncementItem(LobbyAnnouncement announcement) {
        title = announcement.title;
        content = announcement.info;
    }
}
