/*
 * Plain holder for one pending data item, with no logic of its own. setBytes keeps the caller's
 * array rather than a copy, so later changes to that array show through getBytes.
 */
package com.galvibex.game.entity;

/**
 * One piece of game data waiting for the server's BusinessDataConfirm.
 */
public class GameData {
    private byte[] bytes;
    private int type;
    private long time;
    private int index;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
