// Stand-in for Facebook Account Kit's phone number (see AccountKit).
package com.facebook.accountkit;

public final class PhoneNumber {
    private final String phoneNumber;

    PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
