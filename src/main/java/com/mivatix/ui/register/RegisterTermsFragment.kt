/*
 * Shows the terms text in a scroll view with a back action, and sets isReadTerms to true the first
 * time the user scrolls near the bottom.
 */
package com.mivatix.ui.register

import android.os.Bundle
import android.view.View
import com.mivatix.databinding.FragmentRegisterTermsBinding
import com.mivatix.setTextVersionName
import com.mivatix.ui.BaseFragment
import timber.log.Timber

class RegisterTermsFragment : BaseFragment<FragmentRegisterTermsBinding>() {
    /**
     * Starts false on each new instance and is never reset by this class once set.
     */
    private var isReadTerms = false

    override fun initViewBinding(): FragmentRegisterTermsBinding {
        return FragmentRegisterTermsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setupToolbar(
                isShowBack = true,
                isShowLogo = false
            )

            layoutCopyright.setTextVersionName()

            tvBack.setOnClickListener {
                onBackPressed()
            }

            nsvTerms.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // Terms count as read once scrolled to within 10px of the bottom
                if (!isReadTerms && binding.nsvTerms.getChildAt(0).measuredHeight
                    - v.measuredHeight - scrollY < 10) {
                    Timber.e("setOnScrollChangeListener -> bottom")
                    isReadTerms = true
                }
            })
        }
    }

}
