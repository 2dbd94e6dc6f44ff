/*
 * Shared base for the app's view-binding fragments. It inflates the subclass's binding once in
 * onCreate and returns its root from onCreateView, so subclasses must implement initViewBinding
 * and can use binding from onCreate onward. It also offers the activity-scoped MainViewModel and
 * thin forwarders to MainActivity that do nothing when the host is another activity. It adds input
 * checks that toast on rejection, keyboard hiding and toolbar setup.
 */
package com.mivatix.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.mivatix.MainActivity
import com.mivatix.MainViewModel
import com.mivatix.R
import com.mivatix.databinding.ToolbarBaseBinding
import com.mivatix.toast
import timber.log.Timber

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    /**
     * Scoped to the host activity, so fragments on the same activity share one instance.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = initViewBinding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    abstract fun initViewBinding(): T

    fun goToGooglePlayStore(googlePlayUrl: String?) =
        (activity as? MainActivity)?.goToGooglePlayStore(googlePlayUrl)

    fun forceCloseApp() = (activity as? MainActivity)?.forceCloseApp()

    fun relaunchApp() = (activity as? MainActivity)?.relaunchApp()

    fun countDownShowLogoLoading() = (activity as? MainActivity)?.countDownShowLogoLoading()

    fun hideProgressLogo() = (activity as? MainActivity)?.hideProgressLogo()

    fun closeApp() {
        if (activity is MainActivity) {
            (activity as MainActivity).closeApp()
        }
    }

    /**
     * requireContext throws when the fragment is not attached; that case is logged instead of
     * crashing.
     */
    fun toast(text: Any?) {
        try {
            requireContext().toast(text)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun EditText.isUnavailableText() = text.toString().isUnavailableText()

    /**
     * Returns true when com.mivatix.util.isUnavailableText rejects the string, after showing the
     * unsafe_error toast, so callers can simply return on true.
     */
    fun String.isUnavailableText(): Boolean {
        return if (com.mivatix.util.isUnavailableText(this)) {
            toast(R.string.unsafe_error)
            true
        } else {
            false
        }
    }

    fun EditText.isUnavailablePwdText() = text.toString().isUnavailablePwdText()

    /**
     * Same pattern as isUnavailableText, but uses the password check.
     */
    fun String.isUnavailablePwdText(): Boolean {
        return if (com.mivatix.util.isUnavailablePwdText(this)) {
            toast(R.string.unsafe_error)
            true
        } else {
            false
        }
    }

    /**
     * Uses the window token of the activity's focused view, and falls back to the receiver's own
     * token when nothing has focus.
     */
    fun View.dismissKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            imm.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    fun ToolbarBaseBinding.setupToolbar(
        @StringRes titleRes: Int? = null,
        title: String? = null,
        isShowBack: Boolean = true, isShowLogo: Boolean = false,
        isShowToolbar: Boolean = true
    ) {
        // A non-empty title wins; otherwise titleRes is resolved, and with neither the text
        // becomes null. Example: setupToolbar(isShowLogo = true) leaves the text null, shows back
        // and logo, and hides the title view.
        tvToolTitle.text = if (title.isNullOrEmpty()) titleRes?.let { getString(it) } else title
        ivToolBack.visibility = if (isShowBack) {
            ivToolBack.setOnClickListener {
                Timber.d("On Tool Back Click")
                onBackPressed()
            }
            View.VISIBLE
        } else {
            View.GONE
        }

        if (isShowLogo) {
            tvToolTitle.visibility = View.GONE
            ivToolLogo.visibility = View.VISIBLE
        } else {
            tvToolTitle.visibility = View.VISIBLE
            ivToolLogo.visibility = View.GONE
        }

        root.visibility = if (isShowToolbar) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun onBackPressed() = activity?.onBackPressedDispatcher?.onBackPressed()
}
