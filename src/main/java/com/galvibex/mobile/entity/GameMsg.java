/*
 * Plain holder with one getter and setter per field and no checks or logic, so each value is just
 * what the last setter stored. The pairs follow the getX/setX bean pattern, with names kept as
 * they are, such as decodecTime and packetLossCont. Fields never set read as 0, 0.0 or, for
 * errorMsg, null.
 */
package com.galvibex.mobile.entity;

/**
 * Session statistics, serialised to JSON for GameListener.showGameStatisticsData.
 */
public class GameMsg {
    /**
     * bandWidth and the delay and time fields are long; the fps, bitrate and count fields are int.
     */
    private long bandWidth;
    private int bitrate;
    private String errorMsg;
    private int fps;
    /**
     * netWorkDelay and netWorkDelayUDP are separate values, each set only by its own setter.
     */
    private long netWorkDelay;
    private long netWorkDelayUDP;
    private long nowTime;
    private long decodecTime;
    private int serverFps;
    /**
     * The only floating-point field; no range is enforced here, so any double is stored.
     */
    private double packetLossRate;
    private int packetLossCont;
    private int packetLossTime;
    /**
     * decodeFps and renderFps are separate ints beside fps and serverFps, and none is derived from
     * another here.
     */
    private int decodeFps;
    private int renderFps;

    public long getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(long bandWidth) {
        this.bandWidth = bandWidth;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public long getNetWorkDelay() {
        return netWorkDelay;
    }

    public void setNetWorkDelay(long netWorkDelay) {
        this.netWorkDelay = netWorkDelay;
    }

    public long getNetWorkDelayUDP() {
        return netWorkDelayUDP;
    }

    public void setNetWorkDelayUDP(long netWorkDelayUDP) {
        this.netWorkDelayUDP = netWorkDelayUDP;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getDecodecTime() {
        return decodecTime;
    }

    public void setDecodecTime(long decodecTime) {
        this.decodecTime = decodecTime;
    }

    public int getServerFps() {
        return serverFps;
    }

    public void setServerFps(int serverFps) {
        this.serverFps = serverFps;
    }

    public double getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public int getPacketLossCont() {
        return packetLossCont;
    }

    public void setPacketLossCont(int packetLossCont) {
        this.packetLossCont = packetLossCont;
    }

    public int getPacketLossTime() {
        return packetLossTime;
    }

    public void setPacketLossTime(int packetLossTime) {
        this.packetLossTime = packetLossTime;
    }

    public int getDecodeFps() {
        return decodeFps;
    }

    public void setDecodeFps(int decodeFps) {
        this.decodeFps = decodeFps;
    }

    public int getRenderFps() {
        return renderFps;
    }

    public void setRenderFps(int renderFps) {
        this.renderFps = renderFps;
    }
}
