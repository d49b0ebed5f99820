/*
 * Shows the invite-friend layout as a fragment. The view is inflated on the first createView call
 * and the same instance is returned afterwards; data setup and teardown add nothing to the base
 * fragment.
 */
package com.landavik.lanjingyu.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landavik.lanjingyu.R

class InviteFriendFragment : BaseFragment() {

    private var rootView: View? = null

    companion object {}

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_invite_friend, container, false)
        }
        return rootView
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
