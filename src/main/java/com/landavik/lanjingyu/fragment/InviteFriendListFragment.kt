/*
 * Shows one of two paged invite lists, chosen by the list_type argument: type 0 lists reward
 * entries and any other value lists invited friends. initData builds the matching adapter, sets up
 * the pull-to-refresh recycler and requests page 1, while onRefresh and onLoadMore move pageIndex
 * and call loadData again. The matching consumer calls showData to update the refresh and
 * load-more state, then replaces the adapter data on page 1 or appends it on later pages. On
 * errors a toast is shown, the page counter is stepped back and the refresh indicator is stopped.
 */
package com.landavik.lanjingyu.fragment

import app.util.ToastHelper
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import network.ApiCallback
import app.api.ApiService
import com.landavik.lanjingyu.App
import com.landavik.lanjingyu.R
import com.landavik.lanjingyu.adapter.InviteFriendListAdapter
import com.landavik.lanjingyu.adapter.InviteFriendProfitListAdapter
import com.landavik.lanjingyu.bean.respond.ShareListBean
import com.landavik.lanjingyu.bean.respond.ShareProfitListBean
import com.landavik.lanjingyu.exception.ForestException
import com.landavik.lanjingyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InviteFriendListFragment : BaseFragment(), PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    private var rootView: View? = null
    /**
     * A value of 0 selects the reward list and any other value selects the invite list. It decides
     * which lateinit adapter gets created and which request and consumer loadData uses.
     */
    private var listType: Int = 0
    private lateinit var mInviteFriendListAdapter: InviteFriendListAdapter
    private lateinit var mInviteFriendProfitListAdapter: InviteFriendProfitListAdapter
    private var requestPath: String = ""

    /**
     * The page number sent with each request, starting at 1; on page 1 the adapter's data is
     * replaced instead of appended.
     */
    private var pageIndex: Int = 1

    companion object {

        private const val listTypeKey = "list_type"
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_invite_friend_list, container, false)
        }
        return rootView
    }

    override fun initData() {
        // Arguments must be set before this runs, because the `!!` throws when they are missing.
        listType = arguments?.getInt(listTypeKey, 0)!!

        // Both branches add this layout as the list footer; the adapter shows the empty view while
        // it has no items.
        val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.item_invite_friend_footer, null)
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.item_invite_friend_empty, null)
        if (listType == 0) {
            mInviteFriendProfitListAdapter = InviteFriendProfitListAdapter(R.layout.item_invite_earnings_list)
            mInviteFriendProfitListAdapter.addFooterView(headerView)
            mInviteFriendProfitListAdapter.emptyView = emptyView
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).recyclerView.adapter = mInviteFriendProfitListAdapter

        } else {
            mInviteFriendListAdapter = InviteFriendListAdapter(R.layout.item_invite_invite_list)
            // Only the invite list overrides the empty-view message; the reward list keeps the
            // text from the layout.
            emptyView.findViewById<TextView>(R.id.tv_empty).text = getString(R.string.invite_friends_invite_list_empty)
            mInviteFriendListAdapter.addFooterView(headerView)
            mInviteFriendListAdapter.emptyView = emptyView
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).recyclerView.adapter = mInviteFriendListAdapter
        }

        val recycler = requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler)
        // The refresh indicator is switched on before the first request, and showData or the error
        // callback switches it off.
        recycler.setRefreshing(true)
        recycler.setPullRefreshEnable(true)
        recycler.setLinearLayout()
        recycler.setOnPullLoadMoreListener(this)
        loadData()
    }

    override fun onRefresh() {
        pageIndex = 1
        loadData()
    }

    fun loadData() {
        var observable: Disposable
        if (listType == 0) {
            requestPath = "/c3/ztvip/ztvip-qirjwo-uwzo"
            observable = ApiService.getInstance().fetchShareProfit(pageIndex).subscribe(
                    ProfitListConsumer(this),
                    errorCallback
            )
        } else {
            requestPath = "/c3/ztvip/ztvip-uwzo"
            observable = ApiService.getInstance().fetchShareList(pageIndex).subscribe(
                    ShareListConsumer(this),
                    errorCallback
            )
        }
        disposables.add(observable)
    }

    /**
     * Both consumers call this before they change the adapter data. For example, a page of 20
     * items keeps load-more on, while a page of 7 turns it off.
     */
    fun showData(dataList: List<*>) {
        // A full page (20 items) means more pages may follow
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setPushRefreshEnable(dataList.size == 20)

        if (dataList.size >= 0) {
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).stopRefresh()

            // A first page scrolls the list back to the top; appended pages leave the scroll
            // position where it is.
            if (pageIndex == 1) {
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).scrollToTop()
            }
        } else {
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).stopRefresh()
        }
    }

    override fun onLoadMore() {
        pageIndex++
        loadData()
    }

    private val errorCallback: ApiCallback = object : ApiCallback("") {
        override fun onError(e: ForestException?) {
            ToastHelper.showBottom(App.getInstance(), e?.message)
            // Example: if the request for page 3 fails, pageIndex goes back to 2, so the next
            // load-more asks for page 3 again. Page 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--
            }

            // The indicator stays on for 1.5 seconds after the toast. The view may be gone by
            // then, so the lookup is null-safe.
            Handler().postDelayed({ view?.findViewById<PullLoadMoreRecyclerView>(R.id.recycler)?.stopRefresh() }, 1500)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ProfitListConsumer(activity: InviteFriendListFragment) : Consumer<ShareProfitListBean> {

        /**
         * The weak reference lets the fragment be collected while a request is pending; a result
         * that arrives after that is dropped.
         */
        private val fragmentRef: WeakReference<InviteFriendListFragment> = WeakReference(activity)

        override fun accept(bean: ShareProfitListBean) {

            val fragment = fragmentRef.get()
            if (fragment != null) {
                var dataList: List<Any> = bean.shareList
                fragment.showData(dataList)

                // The whole response is also posted on the EventBus for other listeners.
                EventBus.getDefault().post(bean)

                if (fragment.pageIndex == 1) {
                    fragment.mInviteFriendProfitListAdapter.setNewData(bean.shareList)
                } else {
                    fragment.mInviteFriendProfitListAdapter.addData(bean.shareList)
                }
            }
        }
    }

    class ShareListConsumer(activity: InviteFriendListFragment) : Consumer<List<ShareListBean>> {

        private val fragmentRef: WeakReference<InviteFriendListFragment> = WeakReference(activity)

        /**
         * This response is the list itself, and unlike the reward consumer nothing is posted on
         * the EventBus.
         */
        override fun accept(cityForestObjectBean: List<ShareListBean>) {

            val fragment = fragmentRef.get()
            if (fragment != null) {
                var dataList: List<Any> = cityForestObjectBean
                fragment.showData(dataList)

                if (fragment.pageIndex == 1) {
                    fragment.mInviteFriendListAdapter.setNewData(cityForestObjectBean)
                } else {
                    fragment.mInviteFriendListAdapter.addData(cityForestObjectBean)
                }
            }
        }
    }
}
