// Stand-in for Facebook Account Kit's login configuration (see com.facebook.accountkit.AccountKit).
package com.facebook.accountkit.ui;

import java.io.Serializable;

public final class AccountKitConfiguration implements Serializable {
    private final AccountKitActivity.ResponseType responseType;

    private AccountKitConfiguration(AccountKitActivity.ResponseType responseType) {
        this.responseType = responseType;
    }

    AccountKitActivity.ResponseType getResponseType() {
        return responseType;
    }

    public static class AccountKitConfigurationBuilder {
        private final AccountKitActivity.ResponseType responseType;

        /**
         * The stand-in signs in by phone only, the one login type there is.
         */
        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            // The login type is not kept, unlike Account Kit's builder, which also took EMAIL.
            this.responseType = responseType;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(responseType);
        }
    }
}
