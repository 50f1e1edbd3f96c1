/*
 * Callbacks for the host app. GameUiHandler calls each one for a single message code; for example,
 * code 19 calls startGameScreen, and code 28 calls OnGamePadVibration once the vibration setting
 * allows it.
 */
package com.galvibex.mobile.game;

/**
 * Session events, delivered on the main thread by GameUiHandler.
 */
public interface GameListener {
    void startGameError(int errorCode, String messageAlert);

    void startGameInfo(int code, String json);

    void startGameScreen();

    void showConfigView();

    void videoCodecError(String errorMsg);

    void showGameStatisticsData(String data);

    void OnGamePadVibration(int userIndex, int leftValue, int rightValue);

    void onGameData(byte[] data);

    void onCursorData(int bufsize, String imgplace, int gamerId);

    void onCursorPos(int x, int y);
}
