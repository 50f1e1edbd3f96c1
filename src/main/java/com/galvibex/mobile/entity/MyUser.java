/*
 * Keeps account, device and connection settings in a shared-preferences store named
 * "gamemsdk_set_xml", with each MyUser acting as a thin accessor over that store. Every getter
 * first calls initSharedPreferences, then reads its key with a fixed default, copies the result
 * into the matching field and returns it. Every setter writes the field, puts the value under the
 * same key and commits right away. The fields therefore only cache the last value this instance
 * read or wrote, while getters always go back to the store. A getter and its setter must use the
 * same key string, or a saved value would never be read back.
 */
package com.galvibex.mobile.entity;

import app.sdk.common.util.Bean;
import app.sdk.common.util.SharedPrefUtil;

import android.content.Context;

import java.io.Serializable;

/**
 * Each getter and setter is one stored setting, and the key strings are spelled out inside each
 * accessor rather than in shared constants.
 */
public class MyUser implements Bean, Serializable {

    /**
     * Persisted under the key "userId", which is spelled differently from this field.
     */
    private String userid;
    // 用于sp存取的类
    private SharedPrefUtil mSharedPrefUtil;
    /**
     * Used only to build the SharedPrefUtil on first access, so it must be set before any getter
     * or setter runs.
     */
    private Context mContext;

    /**
     * 设备唯一标识码
     */
    private String uuid;

    /**
     * ping延迟--通过本地shared_prefs/gamemsdk_set_xml
     */
    private int delay;

    /**
     * 选择的服务器
     */
    private String selectServerID;

    /**
     * 当前使用的gsm
     */
    private String gsm;

    private String gsm_bak;
    /**
     * Falls back to 8001 when no port has been stored.
     */
    private int gsm_port;
    /**
     * vbuf模式
     */
    private String vbufPermission;
    /**
     * 版本号--通过本地shared_prefs/gamemsdk_set_xml  key:version_code
     */
    private int versionCode;
    /**
     * token--通过本地shared_prefs/gamemsdk_set_xml  key:token
     */
    private String Token;
    /**device_id
     * 设备id--通过本地shared_prefs/gamemsdk_set_xml
     */
    private int device_id;
    /**
     * 设备res
     */
    private String res;
    /**
     * 设备ns_id
     */
    private String ns_id;
    /**
     * Read with a default of false, so a fresh store reports that no binding code has been
     * returned.
     */
    private boolean binding_code;  //是否返回绑定码了
    private String games;  // 游戏列表
    private String resgion;  // 区域列表

    private String secret;  //加密方式

    /**
     * The setter overwrites this count and nothing here increments it, so a caller must read it,
     * add to it and write it back.
     */
    private int saveNumNoUpload;  //存档更新次数计数

    /**
     * Unlike the other fields, this one also serves as the read default in getRefreshToken.
     */
    private String refreshToken;

    /**
     * Read with the string default "0" rather than an empty string.
     */
    private String servierRegionId;//正在使用的区域id
    private String tenantKey;
    private String recordid;
    private String instanceId;  //实例id


    /**
     * Does not touch the store, which is opened lazily on the first getter or setter call.
     */
    public MyUser(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a new object on every call, so instances share only the persisted store and never
     * each other's cached fields.
     */
    public static MyUser getInstances(Context context) {
        return new MyUser(context);
    }


    /**
     * Returns 999 when no ping delay has been saved, so a missing measurement looks like a very
     * slow link.
     */
    public int getDelay() {
        initSharedPreferences(mContext);
        delay = mSharedPrefUtil.get("ping_delay", 999);
        return delay;
    }

    /**
     * Stored under "deviceId" with default 0, so 0 stands for no device id saved yet.
     */
    public int getDevice_id() {
        initSharedPreferences(mContext);
        device_id = mSharedPrefUtil.get("deviceId", 0);
        return device_id;
    }


    public String getGames() {
        initSharedPreferences(mContext);
        games = mSharedPrefUtil.get("game_ids", "");
        return games;
    }


    public String getGsm() {
        initSharedPreferences(mContext);
        gsm = mSharedPrefUtil.get("gsm", "");
        return gsm;
    }

    public String getGsm_bak() {
        initSharedPreferences(mContext);
        gsm_bak = mSharedPrefUtil.get("gsm_bak", "");
        return gsm_bak;
    }

    public int getGsm_port() {
        initSharedPreferences(mContext);
        gsm_port = mSharedPrefUtil.get("gsm_port", 8001);
        return gsm_port;
    }
    public String getInstanceId() {
        initSharedPreferences(mContext);
        instanceId = mSharedPrefUtil.get("instanceId", "");
        return instanceId;
    }
    /**
     * The key is "sn_id", not "ns_id", and the default is the string "0"; setNs_id must keep the
     * same key.
     */
    public String getNs_id() {
        initSharedPreferences(mContext);
        ns_id = mSharedPrefUtil.get("sn_id", "0");
        return ns_id;
    }
    public String getRecordid() {
        initSharedPreferences(mContext);
        recordid = mSharedPrefUtil.get("recordid", "");
        return recordid;
    }
    /**
     * If "refreshToken" is absent, the current field value is returned instead, which is null
     * until setRefreshToken has run on this instance.
     */
    public String getRefreshToken() {
        initSharedPreferences(mContext);
        refreshToken = mSharedPrefUtil.get("refreshToken", refreshToken);
        return refreshToken;
    }
    public String getRes() {
        initSharedPreferences(mContext);
        res = mSharedPrefUtil.get("res", "");
        return res;
    }
    /**
     * Stored under "resgion_ids", the same key setResgion writes.
     */
    public String getResgion() {
        initSharedPreferences(mContext);
        resgion = mSharedPrefUtil.get("resgion_ids", "");
        return resgion;
    }
    public int getSaveNumNoUpload() {
        initSharedPreferences(mContext);
        saveNumNoUpload = mSharedPrefUtil.get("saveNumNoUpload", 0);
        return saveNumNoUpload;
    }

    public String getSecret() {
        initSharedPreferences(mContext);
        secret = mSharedPrefUtil.get("secret", "");
        return secret;
    }
    /**
     * Stored under "select_server"; an empty string means no server has been chosen.
     */
    public String getSelectServerID() {
        initSharedPreferences(mContext);
        selectServerID = mSharedPrefUtil.get("select_server", "");
        return selectServerID;
    }
    public String getServierRegionId() {
        initSharedPreferences(mContext);
        servierRegionId = mSharedPrefUtil.get("server_regionid", "0");
        return servierRegionId;
    }

    public String getTenantKey() {
        initSharedPreferences(mContext);
        tenantKey = mSharedPrefUtil.get("tenantKey", "");
        return tenantKey;
    }
    public String getToken() {
        initSharedPreferences(mContext);
        Token = mSharedPrefUtil.get("token", "");
        return Token;
    }

    public String getUserid() {
        initSharedPreferences(mContext);
        userid = mSharedPrefUtil.get("userId", "");
        return userid;
    }

    /**
     * Defaults to the string "0" when no identifier has been stored yet.
     */
    public String getUuid() {
        initSharedPreferences(mContext);
        uuid = mSharedPrefUtil.get("uuid", "0");
        return uuid;
    }

    /**
     * Stored under the short key "vbuf".
     */
    public String getVbufPermission() {
        initSharedPreferences(mContext);
        vbufPermission = mSharedPrefUtil.get("vbuf", "");
        return vbufPermission;
    }
    public int getVersionCode() {
        initSharedPreferences(mContext);
        versionCode = mSharedPrefUtil.get("version_code", 0);
        return versionCode;
    }
    /**
     * Creates the SharedPrefUtil only once, so the context passed on later calls is ignored and
     * every accessor reuses the first instance.
     */
    public void initSharedPreferences(Context context) {
        if (mSharedPrefUtil == null) {
            mSharedPrefUtil = new SharedPrefUtil(context, "gamemsdk_set_xml");
        }
    }

    public boolean isBinding_code() {
        initSharedPreferences(mContext);
        binding_code = mSharedPrefUtil.get("binding_code", false);
        return binding_code;
    }



    /**
     * Updates the field before opening the store; the order makes no difference because the commit
     * follows both.
     */
    public void setBinding_code(boolean binding_code) {
        this.binding_code = binding_code;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("binding_code", binding_code);
        mSharedPrefUtil.commit();
    }

    /**
     * Each setter commits right after its single put, so writing several settings costs one commit
     * per value.
     */
    public void setDelay(int delay) {
        initSharedPreferences(mContext);
        this.delay = delay;
        mSharedPrefUtil.put("ping_delay", delay);
        mSharedPrefUtil.commit();
    }

    public void setDevice_id(int device_id) {
        initSharedPreferences(mContext);
        this.device_id = device_id;
        mSharedPrefUtil.put("deviceId", device_id);
        mSharedPrefUtil.commit();
    }

    public void setGames(String games) {
        this.games = games;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("game_ids", games);
        mSharedPrefUtil.commit();
    }

    public void setGsm(String gsm) {
        initSharedPreferences(mContext);
        this.gsm = gsm;
        mSharedPrefUtil.put("gsm", gsm);
        mSharedPrefUtil.commit();
    }

    public void setGsm_bak(String gsm_bak) {
        initSharedPreferences(mContext);
        this.gsm_bak = gsm_bak;
        mSharedPrefUtil.put("gsm_bak", gsm_bak);
        mSharedPrefUtil.commit();
    }

    public void setGsm_port(int gsm_port) {
        initSharedPreferences(mContext);
        this.gsm_port = gsm_port;
        mSharedPrefUtil.put("gsm_port", gsm_port);
        mSharedPrefUtil.commit();
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("instanceId", instanceId);
        mSharedPrefUtil.commit();
    }
    public void setNs_id(String ns_id) {
        initSharedPreferences(mContext);
        this.ns_id = ns_id;
        mSharedPrefUtil.put("sn_id", ns_id);
        mSharedPrefUtil.commit();
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("recordid", recordid);
        mSharedPrefUtil.commit();
    }

    /**
     * Writes without a null check, unlike setToken, so a null argument is passed straight to put.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("refreshToken", refreshToken);
        mSharedPrefUtil.commit();
    }

    public void setRes(String res) {
        this.res = res;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("res", res);
        mSharedPrefUtil.commit();
    }

    public void setResgion(String resgion) {
        this.resgion = resgion;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("resgion_ids", resgion);
        mSharedPrefUtil.commit();
    }

    /**
     * Stores the given count as-is, for example, a caller that read 2 and wants to record one more
     * save passes 3.
     */
    public void setSaveNumNoUpload(int saveNumNoUpload) {
        this.saveNumNoUpload = saveNumNoUpload;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("saveNumNoUpload", saveNumNoUpload);
        mSharedPrefUtil.commit();
    }

    public void setSecret(String secret) {
        this.secret = secret;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("secret", secret);
        mSharedPrefUtil.commit();
    }

    public void setSelectServerID(String selectServerID) {
        initSharedPreferences(mContext);
        this.selectServerID = selectServerID;
        mSharedPrefUtil.put("select_server", selectServerID);
        mSharedPrefUtil.commit();

    }
    /**
     * Commits to the store before updating the field, the reverse of most setters; the getter
     * rereads the store either way.
     */
    public void setServierRegionId(String servierRegionId) {
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("server_regionid", servierRegionId);
        mSharedPrefUtil.commit();
        this.servierRegionId = servierRegionId;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("tenantKey", tenantKey);
        mSharedPrefUtil.commit();
    }

    /**
     * A null token is ignored, so passing null leaves both the field and the stored token
     * unchanged, while an empty string is still written.
     */
    public void setToken(String token) {
        // Returning before initSharedPreferences means a null token never opens the store.
        if (token == null) {
            return;
        }
        initSharedPreferences(mContext);
        Token = token;
        mSharedPrefUtil.put("token", Token);
        mSharedPrefUtil.commit();
    }

    public void setUserid(String userid) {
        initSharedPreferences(mContext);
        this.userid = userid;
        mSharedPrefUtil.put("userId", userid);
        mSharedPrefUtil.commit();
    }
    public void setUuid(String uuid) {
        initSharedPreferences(mContext);
        this.uuid = uuid;
        mSharedPrefUtil.put("uuid", uuid);
        mSharedPrefUtil.commit();
    }

    public void setVbufPermission(String vbufPermission) {
        initSharedPreferences(mContext);
        this.vbufPermission = vbufPermission;
        mSharedPrefUtil.put("vbuf", vbufPermission);
        mSharedPrefUtil.commit();
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        initSharedPreferences(mContext);
        mSharedPrefUtil.put("version_code", versionCode);
        mSharedPrefUtil.commit();
    }


    @Override
    public String toString() {
        // Prints the cached fields, not the store, so a setting shows its stored value only after
        // this instance has read or written it. secret, tenantKey, recordid and instanceId are
        // left out.
        return "MyUser{" +
                "userid='" + userid + '\'' +
                ", mSharedPrefUtil=" + mSharedPrefUtil +
                ", mContext=" + mContext +
                ", uuid='" + uuid + '\'' +
                ", delay=" + delay +
                ", selectServerID=" + selectServerID +
                ", gsm='" + gsm + '\'' +
                ", gsm_bak='" + gsm_bak + '\'' +
                ", gsm_port=" + gsm_port +
                ", vbufPermission='" + vbufPermission + '\'' +
                ", versionCode=" + versionCode +
                ", Token='" + Token + '\'' +
                ", device_id=" + device_id +
                ", res='" + res + '\'' +
                ", ns_id='" + ns_id + '\'' +
                ", binding_code=" + binding_code +
                ", games='" + games + '\'' +
                ", resgion='" + resgion + '\'' +
                ", saveNumNoUpload=" + saveNumNoUpload +
                ", refreshToken='" + refreshToken + '\'' +
                ", servierRegionId=" + servierRegionId +
                '}';
    }
}
