/*
 * Stand-in for the game SDK's account manager (sign-in service): it only says whether the SDK's
 * logo is shown on its dialogs.
 */
package com.lanrato.h5gamessdk.manager;

public class AccountManager {

    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public boolean isShowLogo() {
        return true;
    }
}
