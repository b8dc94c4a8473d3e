package com.calneto.money

import android.content.Intent
import android.widget.RadioGroup
import com.calneto.money.utils.DeviceUtils
import com.calneto.money.utils.DoubleClickExister
import com.calneto.money.utils.LogUtils
import com.calneto.money.utils.PreferencesUtils
import com.calneto.money.utils.TransactionDialog
import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.PhoneNumber
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {


    override fun getContentRes(): Int = R.layout.activity_main

    // Identifies the login launch so onActivityResult handles only that result.
    private var APP_REQUEST_CODE = 99
    private val doubleClickExist = DoubleClickExister()
    // Set while the phone login is open; its result, not onStart, decides what comes next.
    private var loginOpen = false
    // The money button selects page 0 and the mine button page 1, both scrolling smoothly. Any
    // other id leaves the page unchanged.
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.activity_main_rb_money -> {
                vp_main.setCurrentItem(0, true)
            }
            R.id.activity_main_rb_mine -> {
                vp_main.setCurrentItem(1, true)
            }
        }

    }

    override fun init() {

        // Saves the device IP address under "ipAddress" each time the activity initialises.
        PreferencesUtils.putString(this, "ipAddress", DeviceUtils.getIPAddress(this));

        // The adapter's page order has to match the indices used in onCheckedChanged.
        vp_main.adapter = MainViewPagerAdapter(supportFragmentManager)
        rg_group.setOnCheckedChangeListener(this)
    }

    // Checked on every start, so returning to the app without a token reopens the phone login,
    // unless the app is coming back from that login with its result.
    override fun onStart() {
        super.onStart()
        //验证登录是否有效
        if (AccountKit.getCurrentAccessToken() == null && !loginOpen) {
            phoneLogin()
        }
    }

    fun phoneLogin() {
        // Set before launching, so the onStart that runs on return from the login screen does not
        // open it again.
        loginOpen = true
        val intent = Intent(this, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build())


        startActivityForResult(intent, APP_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // On Android, the result arrives after onStart when returning, so clearing the flag
            // here lets the next start check the token again.
            loginOpen = false
            val loginResult = data!!.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result")

            // Surface the result to your user in an appropriate way.
            if (loginResult.error != null) {
                val message: String = loginResult.error!!.errorType.message
                // Confirm starts a new login. Cancel does nothing, so if there is still no token,
                // the next onStart finds loginOpen false and reopens the login.
                TransactionDialog.getInstance(this).setContent(message)
                        .callBack(object : TransactionDialog.ClickCallBack {
                            override fun onConfirmClick() {
                                phoneLogin()
                            }

                            override fun onCanceclClick() {

                            }
                        })
                        .show();
            } else if (loginResult.wasCancelled()) {
                // A fixed message for a cancelled login, shown in the same retry dialog as an
                // error.
                val message = "Jika Anda ingin meminjam, silakan masuk ke aplikasi terlebih dahulu."

                TransactionDialog.getInstance(this).setContent(message)
                        .callBack(object : TransactionDialog.ClickCallBack {
                            override fun onConfirmClick() {
                                phoneLogin()

                            }

                            override fun onCanceclClick() {

                            }
                        })
                        .show();

            } else {
                // Success does not read the token here. It only fetches the account to get the
                // phone number.
                fetchAccountPhone()

            }


        }


    }


    private fun fetchAccountPhone() {
        AccountKit.getCurrentAccount(object : AccountKitCallback<Account> {
            override fun onSuccess(account: Account) {
                // get Phone Number
                val phoneNumber: PhoneNumber = account.getPhoneNumber()
                LogUtils.e("获取到的手机号phoneNumber=" + phoneNumber.getPhoneNumber())
                // Stores the number under "phone". It is written only after a successful fetch.
                PreferencesUtils.putString(this@MainActivity, "phone", phoneNumber.getPhoneNumber())
            }

            override fun onError(error: AccountKitError) {
                // Logs the error's fields joined by "---". No preference is written, so any
                // earlier "phone" value stays.
                LogUtils.e("accountKitError" + error.userFacingMessage + "---" + error.toString() + "---" + error.describeContents() + "---" + error.detailErrorCode + "---" + error.errorType)

            }
        })


    }

    // Back presses go to DoubleClickExister instead of the default finish.
    override fun onBackPressed() {
        doubleClickExist.click(this);
    }
}
