/*
 * Holds three String values (coin, look_num and progress), each behind a plain getter and setter;
 * nothing is parsed or checked, so callers convert the text.
 */
package com.quavivan.bind.books.entity;

public class DeblockingProgress {
    public String coin;
    public String look_num;
    public String progress;

    public String getCoin() {
        return coin;
    }

    public String getLook_num() {
        return look_num;
    }

    public String getProgress() {
        return progress;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
