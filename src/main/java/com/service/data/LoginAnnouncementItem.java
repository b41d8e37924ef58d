/*
 * Copies a login announcement's title, and its info as content, for display.
 */
package com.service.data;

import com.service.model.LoginAnnouncement;

public class LoginAnnouncementItem {
    public String title;
    public String content;

    public LoginAnnouncementItem(LoginAnnouncement announcement) {
        title = announcement.title;
        content = announcement.info;
    }
}
