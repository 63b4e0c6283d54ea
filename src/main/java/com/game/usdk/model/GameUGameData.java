/*
 * Role data held in write-only form: each field has only a setter, and toString is the only code
 * shown here that reads the values. Unset ints and floats stay 0 and unset Strings stay null.
 */
package com.game.usdk.model;

/**
 * 角色数据上报
 */
public class GameUGameData {

    private int dataType;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * A float keeps about seven significant digits, so for example 16777217 is stored as 16777216
     * and toString prints 1.6777216E7.
     */
    private float balance;
    private String vipLevel;
    private String partyName;
    private String roleCTime;
    private String roleLevelMTime;
    private String extData;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    @Override
    public String toString() {
        // Every field is joined into one line; an unset String prints as null, so the text cannot
        // tell an unset field from the literal string "null".
        return "GameUGameData{dataType=" + dataType + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", balance=" + balance + ", vipLevel=" + vipLevel + ", partyName=" + partyName
                + ", roleCTime=" + roleCTime + ", roleLevelMTime=" + roleLevelMTime + ", extData=" + extData + "}";
    }
}
