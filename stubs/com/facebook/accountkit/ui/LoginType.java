// Stand-in for Facebook Account Kit's login types (see com.facebook.accountkit.AccountKit).
package com.facebook.accountkit.ui;

public enum LoginType {
    /**
     * Account Kit also had EMAIL. This stub has only PHONE.
     */
    PHONE
}
