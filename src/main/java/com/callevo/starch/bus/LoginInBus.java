package com.callevo.starch.bus;

/**
 * Login state message: 1 = refresh, 2 = logged out, 3 = fetch the user again.
 */
public class LoginInBus {
    private int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }
}
