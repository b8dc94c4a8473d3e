/*
 * Runs the phone-number login as soon as the screen initialises and reports the outcome in a tip
 * dialog. init calls phoneLogin, which opens the Account Kit screen configured for phone login
 * with a token response. onActivityResult picks up the result through the shared request code and
 * turns it into a message. On success it also asks Account Kit for the current account so the
 * phone number can be logged.
 */
package com.calneto.money

import android.content.Intent
import com.calneto.money.utils.LogUtils
import com.calneto.money.utils.TipDialog
import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType

class LoginActivity : BaseActivity() {
    override fun init() {
        phoneLogin()
    }

    override fun getContentRes(): Int {
        return R.layout.activity_login
    }

    /**
     * Tags the login launch so onActivityResult can tell its result apart from other activity
     * results.
     */
    private var APP_REQUEST_CODE = 99
    fun phoneLogin() {
        val intent = Intent(this, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build())
        startActivityForResult(intent, APP_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // Reads the login result from the returned intent under the key the Account Kit
            // activity uses for it.
            val loginResult = data!!.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result")
            val message: String
            // The checks run in order: error, then cancellation, then success, so each result gets
            // one message.
            if (loginResult.error != null) {
                message = loginResult.error!!.errorType.message
            } else if (loginResult.wasCancelled()) {
                message = "Login Cancelled"
            } else {
                // With a token, the message is "Success:" plus the account id. Without one, it is
                // "Success:" plus the first 10 characters of the authorization code and "...".
                message = if (loginResult.accessToken != null) {
                    "Success:" + loginResult.accessToken!!.accountId
                } else {
                    String.format(
                            "Success:%s...",
                            loginResult.authorizationCode!!.substring(0, 10))
                }
                // The phone number comes back through a callback, separately from the dialog shown
                // below.
                fetchAccountPhone()
            }

            // Surface the result to your user in an appropriate way.
            TipDialog.showTipDialog(this, message)


        }
    }

    /**
     * Only logs the number. Nothing is stored here.
     */
    private fun fetchAccountPhone() {
        AccountKit.getCurrentAccount(object : AccountKitCallback<Account> {
            override fun onSuccess(account: Account) {
                // get Phone Number
                LogUtils.e("获取到的手机号phoneNumber=" + account.getPhoneNumber())
            }

            override fun onError(error: AccountKitError) {

            }
        })


    }

}
