// Stand-in for the cloud-game host SDK's callback interface, which no registry serves: the host
// implements it to receive the game session's events.
package com.alibaba.cloudgame.service.protocol;

public interface CGISVCallBackProtocol {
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
