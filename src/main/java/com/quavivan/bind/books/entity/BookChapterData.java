/*
 * Carries one block of chapter content text with an int stored as nextPosition; plain accessors
 * only, with nothing computed or checked.
 */
package com.quavivan.bind.books.entity;

public class BookChapterData {

    public String content;
    public int nextPosition;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public void setNextPosition(int nextPosition) {
        this.nextPosition = nextPosition;
    }
}
