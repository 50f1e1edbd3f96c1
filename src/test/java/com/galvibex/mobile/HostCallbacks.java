/*
 * Records every host callback as one text line, a fixed word followed by the arguments joined with
 * spaces. Tests wait for events by prefix through has(). The events list is public, and tests
 * read, clear and search it while the session runs.
 */
package com.galvibex.mobile;

import com.alibaba.cloudgame.service.protocol.CGISVCallBackProtocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's callback: keeps each event as one line of text, and prints it when asked to.
 */
public class HostCallbacks implements CGISVCallBackProtocol {
    /**
     * A copy-on-write list can be iterated while other threads add to it without a
     * ConcurrentModificationException.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final boolean print;

    public HostCallbacks(boolean print) {
        this.print = print;
    }

    private void got(String event) {
        events.add(event);
        if (print) System.out.println("host got: " + event);
    }

    /**
     * Prefix match: "cursor " with its trailing space matches only onCursorData lines, while
     * "cursor" would also match "cursorPos" lines; "error 6041" matches whatever message follows
     * the code.
     */
    public boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    @Override
    public void startGameError(int errorCode, String messageAlert) {
        got("error " + errorCode + " " + messageAlert);
    }

    @Override
    public void startGameInfo(int code, String json) {
        got("info " + code + " " + json);
    }

    @Override
    public void startGameScreen() {
        got("screen");
    }

    @Override
    public void showConfigView() {
        got("config");
    }

    @Override
    public void videoCodecError(String errorMsg) {
        got("codec " + errorMsg);
    }

    @Override
    public void showGameStatisticsData(String data) {
        got("stats " + data);
    }

    @Override
    public void OnGamePadVibration(int userIndex, int leftValue, int rightValue) {
        got("vibration " + userIndex + " " + leftValue + " " + rightValue);
    }

    @Override
    public void onGameData(byte[] data) {
        // The bytes are decoded with the platform default charset.
        got("data " + new String(data));
    }

    @Override
    public void onCursorData(int bufsize, String imgplace, int gamerId) {
        got("cursor " + bufsize + " " + imgplace + " " + gamerId);
    }

    @Override
    public void onCursorPos(int x, int y) {
        got("cursorPos " + x + " " + y);
    }
}
