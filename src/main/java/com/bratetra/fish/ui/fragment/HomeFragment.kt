/*
 * Shows a paged product list for a user who already holds an Account Kit access token. onStart
 * gets the phone number from preferences or Account Kit, then init wires the list and post works
 * out a channel label. The label comes from a dynamic link when the manifest meta-data says
 * "google", and otherwise is that meta-data value. loginUpdate sends the label, and its success
 * callback fetches the first page. Scrolling to the end loads the next page, pull-to-refresh
 * restarts at page 1, and tapping an item reports the tap and then opens the returned url_tg. The
 * phone, qudao_label and listAdapter fields are lateinit, so list and click requests work only
 * after init and loginUpdate have run.
 */
package com.bratetra.fish.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.calneto.money.R
import com.calneto.money.adapter.ProductListAdapter
import com.calneto.money.bean.ItemBean
import com.calneto.money.bean.ProductListBean
import com.calneto.money.presenter.ClickUpdatePresenter
import com.calneto.money.presenter.LoginUpdatePresenter
import com.calneto.money.presenter.ProductListPresenter
import com.calneto.money.utils.LoadListView
import com.calneto.money.utils.LogUtils
import com.calneto.money.utils.PreferencesUtils
import com.calneto.money.utils.TransactionDialog
import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class HomeFragment : Fragment(), LoginUpdatePresenter.OnLoginUpdateListener,
    ProductListPresenter.OnProductListListener, LoadListView.ILoadListener2,
    ClickUpdatePresenter.OnClickUpdateListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent unchanged with every login, list and click request.
     */
    private var APP_LABEL = "app1"
    /**
     * Set in onStart before init runs; loginUpdate and postData both read it.
     */
    private lateinit var phone: String
    lateinit var listAdapter: ProductListAdapter
    /**
     * Assigned only in loginUpdate, so any list or click request made before that callback path
     * has run would read an uninitialised lateinit.
     */
    private lateinit var qudao_label: String
    /**
     * One-based page index: reset to 1 by onRefresh and init, and raised by onLoad.
     */
    private var page = 1
    /**
     * Matched in onActivityResult to pick out the Account Kit login result.
     */
    private var APP_REQUEST_CODE: Int = 99


    /**
     * Clears the adapter and resets to page 1 before requesting, so the response replaces the list
     * instead of appending to stale rows. The spinner is hidden at once, not when the response
     * arrives.
     */
    override fun onRefresh() {
        page = 1
        listAdapter.removeAll()
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperereshlayout).isRefreshing = false
        val presenter = ProductListPresenter(activity)
        presenter.setOnProductListListener(this)
        presenter.getList(page.toString(), qudao_label, APP_LABEL)
    }

    /**
     * ACTION_VIEW lets the system choose the app that opens url_tg.
     */
    override fun getOnClickUpdateSuccess(itemBean: ItemBean?) {
        val data = itemBean!!.data
        val uri: Uri = Uri.parse(data.url_tg)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Called by LoadListView at the list's end. page is raised before the request, so after page 2
     * this asks for "3", and the result is appended by getOnProductListSuccess.
     */
    override fun onLoad() {
        page++
        val presenter = ProductListPresenter(activity)
        presenter.setOnProductListListener(this)
        presenter.getList(page.toString(), qudao_label, APP_LABEL)
    }


    /**
     * Fires after the channel label has been sent and requests the current page, which is 1 right
     * after init.
     */
    override fun getOnLoginUpdateSuccess() {
        val presenter = ProductListPresenter(activity)
        presenter.setOnProductListListener(this)
        presenter.getList(page.toString(), qudao_label, APP_LABEL)
    }

    /**
     * Always appends; refresh relies on onRefresh having emptied the adapter first.
     */
    override fun getOnProductListSuccess(productListBean: ProductListBean?) {
        listAdapter.addAll(productListBean!!.data.kzs)
        // Fewer than 10 items is treated as the last page, e.g. 7 items stops further loading.
        // Exactly 10 leaves loading on, so the next onLoad may return nothing.
        if (productListBean.data.kzs.size < 10) {
            view!!.findViewById<LoadListView>(R.id.lv_money).loadComplete()
        }
    }

    /**
     * Reports a tapped item with phone, both labels, the item id, the manufacturer and the saved
     * ipAddress. Its success callback opens the item's link.
     */
    fun postData(data: ProductListBean.DataBean.KzsBean) {
        val ipAddress = PreferencesUtils.getString(activity, "ipAddress")
        val phoneName = getPhoneName()
        val presenter = ClickUpdatePresenter(activity)
        presenter.setOnClickUpdateListener(this)
        presenter.updateSingle(phone, APP_LABEL, qudao_label, data.id, phoneName, ipAddress)
    }


    private fun getPhoneName(): String {
        // Only the manufacturer, not the model name.
        return Build.MANUFACTURER
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_one, container, false)
        LogUtils.e("onefragment=== onCreateView")
        return view
    }

    override fun onStart() {
        super.onStart()
        // Without a token nothing is set up, so the list stays empty and unwired.
        if (AccountKit.getCurrentAccessToken() != null) {
            val phoneNumber = PreferencesUtils.getString(activity, "phone", "")
            // An empty stored phone triggers an async Account Kit lookup, and init runs only on
            // success. On error the failure is only logged and init never runs.
            if ("" == phoneNumber) {
                AccountKit.getCurrentAccount(object : AccountKitCallback<Account> {
                    override fun onSuccess(account: Account) {
                        phone = account.phoneNumber.phoneNumber
                        LogUtils.e("获取到的手机号phoneNumber=$phone")
                        init()
                    }

                    override fun onError(accountKitError: AccountKitError) {
                        LogUtils.e(
                            "accountKitError" + accountKitError.userFacingMessage +
                                    "---" + accountKitError.toString() +
                                    "---" + accountKitError.describeContents() +
                                    "---" + accountKitError.detailErrorCode +
                                    "---" + accountKitError.errorType
                        )
                    }
                })
            } else {
                phone = phoneNumber
                init()
            }
        }

    }

    /**
     * init() runs on every onStart() that has a token, so it builds a new empty adapter, starts
     * paging from 1 and re-registers listeners each time. Because view!! is used, this must run
     * after onCreateView.
     */
    private fun init() {
        page = 1
        listAdapter = ProductListAdapter(activity, ArrayList())
        // Registers this fragment as the load listener so onLoad runs at the end of the list.
        view!!.findViewById<LoadListView>(R.id.lv_money).setInterface(this)
        view!!.findViewById<LoadListView>(R.id.lv_money).adapter = listAdapter
        view!!.findViewById<LoadListView>(R.id.lv_money).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The click position indexes straight into the adapter's data.
                    val data = listAdapter.getData(position)
                    postData(data)
                }

            }
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperereshlayout).setOnRefreshListener(
            this
        )
        // Runs last so the list listeners are attached before the request chain that fills the
        // list.
        post()
    }

    /**
     * Hands the label to onChannel once the link lookup ends: the link's label, or "" where there
     * is no link or the lookup fails.
     */
    fun getChannel(onChannel: (String) -> Unit) {
        // Starts empty so both the no-link case and the failure case hand "" to onChannel.
        var res = ""
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(activity!!.intent)
            .addOnSuccessListener(activity!!,
                object : OnSuccessListener<PendingDynamicLinkData> {
                    override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
                        // Get deep link from result (may be null if no link is found)
                        var deepLink: Uri? = null
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.link
                        }

                        LogUtils.e("deepLink=$deepLink")
                        if (deepLink != null) {
                            res = deepLink.toString().substringAfter("://")
                            LogUtils.e("res=$res")
                        }
                        onChannel(res)
                    }
                })
            .addOnFailureListener(activity!!, object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    LogUtils.e("getDynamicLink:onFailure$e")
                    onChannel(res)
                }
            })
    }

    private fun post() {
        /**渠道值*/
        val value = getMetaData()
        /**"google"渠道从动态链接获取
         * 其他渠道取meta中的CHANNEL_VALUE
         */
        if ("google" == value) {
            // loginUpdate waits until the link lookup finishes, so the list request starts only
            // after this async step.
            getChannel { label -> loginUpdate(label, value) }
        } else {
            // For other channels the meta-data value is sent as both label and value.
            loginUpdate(value, value)
        }
    }

    private fun loginUpdate(label: String, value: String) {
        // This is the only assignment of qudao_label, which later list and click requests reuse.
        qudao_label = label
        val presenter = LoginUpdatePresenter(activity)
        presenter.setOnLoginUpdateListener(this)
        presenter.loginUpdate(phone, APP_LABEL, qudao_label, value)
    }

    fun getMetaData(): String {
        try {
            val appInfo = activity!!.packageManager
                .getApplicationInfo(activity!!.packageName, PackageManager.GET_META_DATA)
            // Reads CHANNEL_VALUE from the application's manifest meta-data. "" is returned only
            // when the package lookup throws NameNotFoundException.
            val value = appInfo.metaData.getString("CHANNEL_VALUE")
            LogUtils.e("value==$value")
            return value
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    fun phoneLogin() {
        // Starts Account Kit phone login asking for an access token. The result arrives in
        // onActivityResult under APP_REQUEST_CODE.
        val intent = Intent(activity, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(
            LoginType.PHONE,
            AccountKitActivity.ResponseType.TOKEN
        )
        intent.putExtra(
            AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
            configurationBuilder.build()
        )
        startActivityForResult(intent, APP_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            val loginResult =
                data!!.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result")
            val message: String
            // The message is picked in order: an error gives its type message, a cancel gives a
            // fixed prompt, and otherwise it shows the token or the first 10 characters of the
            // authorization code.
            if (loginResult.error != null) {
                message = loginResult.error!!.errorType.message
            } else if (loginResult.wasCancelled()) {
                message =
                    "Jika Anda ingin meminjam, silakan masuk ke aplikasi terlebih dahulu."
            } else {
                message = if (loginResult.accessToken != null) {
                    "Success:" + loginResult.accessToken!!.token
                } else {
                    String.format(
                        "Success:%s...",
                        loginResult.authorizationCode!!.substring(0, 10)
                    )
                }
                // Only logs the account's phone. It does not set phone or call init, so the list
                // is set up on the next onStart.
                fetchAccountPhone()
            }
            // The dialog shows in every branch. Confirm starts phoneLogin again and cancel does
            // nothing.
            TransactionDialog.getInstance(activity).setContent(message).callBack(object : TransactionDialog.ClickCallBack{
                override fun onConfirmClick() {
                    phoneLogin()
                }

                override fun onCanceclClick() {
                }
            }).show()
        }
    }

    private fun fetchAccountPhone() {
        // Async lookup whose outcome, success or error, is only logged.
        AccountKit.getCurrentAccount(object : AccountKitCallback<Account> {
            override fun onSuccess(account: Account) {
                LogUtils.e("获取到的手机号phoneNumber=" + account.phoneNumber)
            }

            override fun onError(accountKitError: AccountKitError) {
                LogUtils.e("accountKitError" + accountKitError.userFacingMessage +
                        "---"+accountKitError.toString() +
                        "---"+accountKitError.describeContents() +
                        "---"+accountKitError.detailErrorCode +
                        "---"+accountKitError.errorType)
            }
        })
    }
}
