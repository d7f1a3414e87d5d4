package com.quavivan.bind.cartoons.entity;

/**
 * One reader comment on a book: who wrote it (nickname, avatar image name), the text and when.
 */
public class LiveChatInfo {
    public String nickname;
    /**
     * An image name, not a URL.
     */
    public String avatar;
    public String content;
    /**
     * Display text, shown without parsing.
     */
    public String addtime;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
