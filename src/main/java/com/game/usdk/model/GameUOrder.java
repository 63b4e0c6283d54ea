/*
 * Payment order data held in write-only form: each field has only a setter, and toString is the
 * only code shown here that reads them. Unset numbers stay 0 and unset Strings stay null, and
 * nothing checks the values when they are set.
 */
package com.game.usdk.model;

/**
 * 充值订单
 */
public class GameUOrder {

    private String cpOrderId;
    private String productId;
    private String productName;
    /**
     * A float amount cannot hold every cent once it gets large: from 131072 up, adjacent floats
     * are 0.015625 apart, so for example 131072.01 is stored as 131072.0.
     */
    private float realPayMoney;
    private int gameCoin;
    private int radio;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String orderTime;
    /**
     * Held like every other field; toString prints it in full along with the rest.
     */
    private String sign;
    private String ext;
    private String appExt;
    private String childGameId;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRealPayMoney(float realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setChildGameId(String childGameId) {
        this.childGameId = childGameId;
    }

    @Override
    public String toString() {
        // Concatenates all fifteen fields, including sign; null Strings show as null and float
        // amounts print in Float.toString form, for example 6.0.
        return "GameUOrder{cpOrderId=" + cpOrderId + ", productId=" + productId + ", productName=" + productName
                + ", realPayMoney=" + realPayMoney + ", gameCoin=" + gameCoin + ", radio=" + radio
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", orderTime=" + orderTime + ", sign=" + sign + ", ext=" + ext
                + ", appExt=" + appExt + ", childGameId=" + childGameId + "}";
    }
}
