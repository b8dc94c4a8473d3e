// Stand-in for Facebook Account Kit, a phone sign-in service that has been shut down: the
// members that the app calls, written from its callers. A sign-in lasts for the process.
package com.facebook.accountkit;

import java.util.UUID;

public final class AccountKit {
    private static AccessToken currentAccessToken;
    private static Account currentAccount;

    private AccountKit() {
    }

    /**
     * The token of the sign-in, or null when nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount == null) {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
        } else {
            callback.onSuccess(currentAccount);
        }
    }

    /**
     * Signs the number in; the result holds a new token, or an authorization code where that is
     * asked for instead.
     */
    public static AccountKitLoginResult logIn(String phoneNumber, boolean withToken) {
        // The id comes from the number's hash, not from a server as in Account Kit, so a number
        // always gets the same id.
        String accountId = Long.toString(phoneNumber.hashCode() & 0xffffffffL);
        currentAccount = new Account(accountId, new PhoneNumber(phoneNumber));
        currentAccessToken = new AccessToken(UUID.randomUUID().toString(), accountId);
        return withToken
                ? new AccountKitLoginResult(currentAccessToken, null, null, false)
                : new AccountKitLoginResult(null, UUID.randomUUID().toString(), null, false);
    }

    public static void logOut() {
        currentAccessToken = null;
        currentAccount = null;
    }
}
