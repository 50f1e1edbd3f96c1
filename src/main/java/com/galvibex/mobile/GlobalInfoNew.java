/*
 * Holds one streaming session's settings as public mutable fields. These include the
 * session-manager and game-server addresses and ports, account and game identifiers, tokens, and
 * video, audio and transport options. The three touch-scale methods share one order of precedence:
 * the server-reported size first, then video_width/video_height, then a 1280x720 default. Because
 * a size pair is used only when both of its sides are positive, the width and height always come
 * from the same pair.
 */
package com.galvibex.mobile;

import android.util.Log;

import com.galvibex.mobile.utils.TAGUtils;

public class GlobalInfoNew {
    final static String TAG = TAGUtils.buildLogTAG("GlobalInfo");
    public int gsm_id;
    public String gsm_ip;
    public int gsm_port;
    public int gs_id;
    public String gs_ip;
    public int gs_tcp_port;
    public int gs_udp_port;
    public String account_id;
    public String uuid;
    public String login_token;
    public String gsm_token;
    public String game_id;
    public String save_id;
    public String serial_id;
    public String instance_id;
    public String game_mode;
    public int video_width;
    public int video_height;
    public int video_bitrate;
    public int game_fps;
    public int streamType;
    public int video_codec;
    public int is_udp;
    public String client_type;
    public boolean use_mediacodec;
    public int sound_volume;
    public String cmd_line;
    /**
     * Server-reported stream size. It takes precedence over video_width/video_height in the
     * touch-scale methods, and zero or a negative value counts as unknown.
     */
    public int serverVideoWidth;
    public int serverVideoHeight;
    public String extparam;

    /**
     * Returns true exactly when the getters below return a real size instead of the 1280x720
     * default. A pair with only one positive side, such as 1920x0, does not count.
     */
    public boolean canCalculateTouchScale() {
        if ((serverVideoWidth > 0 && serverVideoHeight > 0)
                || (video_width > 0 && video_height > 0))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Tests both sides of each pair, not just the height. With server 0x0 and video 1280x720, the
     * result is 720, which matches the 1280 from the width getter.
     */
    public int getTouchScaleBaseHeight()
    {
        if (serverVideoWidth > 0 && serverVideoHeight > 0)
        {
            return serverVideoHeight;
        }
        else if (video_width > 0 && video_height > 0)
        {
            return video_height;
        }
        else
        {
            Log.w(TAG, "serverVideo widthheight android codecVideo widthheight is all zero!! will use 720");
            return 720;
        }
    }

    /**
     * Uses the same tests in the same order as the height getter, so the two results always form
     * one consistent size.
     */
    public int getTouchScaleBaseWidth()
    {
        if (serverVideoWidth > 0 && serverVideoHeight > 0)
        {
            return serverVideoWidth;
        }
        else if (video_width > 0 && video_height > 0)
        {
            return video_width;
        }
        else
        {
            Log.w(TAG, "serverVideo widthheight android codecVideo widthheight is all zero!! will use 1280");
            return 1280;
        }
    }

    /**
     * Covers most fields for logging, but leaves out serverVideoWidth and serverVideoHeight.
     */
    @Override
    public String toString() {
        return "GlobalInfoNew{" +
                "gsm_id=" + gsm_id +
                ", gs_ip='" + gs_ip + '\'' +
                ", gs_tcp_port=" + gs_tcp_port +
                ", gs_udp_port=" + gs_udp_port +
                ", account_id='" + account_id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", login_token='" + login_token + '\'' +
                ", gsm_token='" + gsm_token + '\'' +
                ", game_id='" + game_id + '\'' +
                ", save_id='" + save_id + '\'' +
                ", serial_id='" + serial_id + '\'' +
                ", instance_id='" + instance_id + '\'' +
                ", game_mode='" + game_mode + '\'' +
                ", video_width=" + video_width +
                ", video_height=" + video_height +
                ", video_bitrate=" + video_bitrate +
                ", game_fps=" + game_fps +
                ", streamType=" + streamType +
                ", video_codec=" + video_codec +
                ", is_udp=" + is_udp +
                ", client_type='" + client_type + '\'' +
                ", use_mediacodec=" + use_mediacodec +
                ", sound_volume=" + sound_volume +
                ", gs_id=" + gs_id +
                ", gsm_ip='" + gsm_ip + '\'' +
                ", gsm_port=" + gsm_port +
                ", cmd_line='" + cmd_line + '\'' +
                ", extparam='" + extparam + '\'' +
                '}';
    }

}
