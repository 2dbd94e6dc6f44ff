/*
 * Drives the registration screen. A password watcher recolours three strength bars and a hint line
 * on every edit. The register button runs a chain of field checks, then asks mainViewModel to
 * register, and on a success result code it navigates to the SMS step with the phone and password.
 * The register button only becomes usable after the agree text is tapped, and the learn-more link
 * opens the terms screen. The live check and register() test the same symbol set, length range and
 * repeated-symbol rule, so a change to one should be mirrored in the other.
 */
package com.mivatix.ui.register

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.mivatix.R
import com.mivatix.RESULT_CODE_SUCCESS
import com.mivatix.isValidPhone
import com.mivatix.isValidPwd
import com.mivatix.setTextVersionName
import com.mivatix.ui.BaseFragment
import com.mivatix.databinding.FragmentRegisterBinding

class RegisterFragment : BaseFragment<FragmentRegisterBinding>() {

    override fun initViewBinding(): FragmentRegisterBinding {
        return FragmentRegisterBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupToolbar(
            isShowLogo = false
        )

        binding.tvRegister.setOnClickListener {
            register()
        }

        binding.layoutCopyright.setTextVersionName()

        // Tapping the agree text works one way only: it marks the box, makes the text unclickable
        // so it can't be toggled back, and enables the register button with white text.
        binding.tvAgree.setOnClickListener {
            binding.ivCheckBox.setBackgroundResource(R.drawable.check_y)
            binding.tvAgree.isClickable = false
            binding.tvRegister.isEnabled = true
            binding.tvRegister.setTextColor(Color.WHITE)
        }

        binding.tvLearnMore.setOnClickListener {
            findNavController().navigate(
                RegisterFragmentDirections.actionNavRegisterToNavRegisterTerms()
            )
        }

        setupPasswordWatcher()
    }

    private fun setupPasswordWatcher() {
        // The check runs in onTextChanged, so the bars and hint follow each edit, including
        // deleting back to an empty field.
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val pwd = s?.toString() ?: ""
                updatePasswordStrengthUI(pwd)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Uses requireContext(), so it must only be called while the fragment is attached.
     */
    private fun getColorCompat(colorId: Int): Int = ContextCompat.getColor(requireContext(), colorId)

    private fun setStrengthBarColor(bar: View, colorId: Int) {
        bar.backgroundTintList = ColorStateList.valueOf(getColorCompat(colorId))
    }

    private fun updatePasswordStrengthUI(pwd: String) {
        // An empty field resets all three bars to unfilled and shows the neutral requirements hint
        // in grey rather than a red error.
        if (pwd.isEmpty()) {
            setStrengthBarColor(binding.vPwdStrength1, R.color.pwd_strength_unfilled)
            setStrengthBarColor(binding.vPwdStrength2, R.color.pwd_strength_unfilled)
            setStrengthBarColor(binding.vPwdStrength3, R.color.pwd_strength_unfilled)
            binding.tvPwdError.text = "必須包含 8-12 個字元，英文字母，數字。"
            binding.tvPwdError.setTextColor(getColorCompat(R.color.c_757575_100))
            return
        }

        val hasValidLen = pwd.length in 8..12
        val hasLetter = pwd.any { it.isLetter() }
        val hasDigit = pwd.any { it.isDigit() }
        // Any character outside letters, digits and the listed symbol set counts as invalid;
        // isLetter and isDigit also accept non-ASCII letters and digits, so those pass this check.
        val hasInvalidChar = pwd.any { !it.isLetterOrDigit() && it !in "~@#$%^&*()_+=-" }
        // windowed(2) yields every adjacent pair, so "ab--1" is flagged on "--" while "a-b-1" is
        // not; a string shorter than two characters yields no pairs and is never flagged.
        val hasConsecutiveSameInvalidChar = pwd.windowed(2).any {
            it[0] == it[1] && it[0] in "~@#$%^&*()_+=-"
        }

        val missingParts = mutableListOf<String>()
        if (!hasValidLen) missingParts.add("8-12 個字元")
        if (!hasLetter) missingParts.add("英文字母")
        if (!hasDigit) missingParts.add("數字")
        val missingBasics = missingParts.isNotEmpty()

        // The strength score is only computed once every basic rule and both symbol rules pass;
        // any failure falls through to the red state below.
        if (!missingBasics && !hasInvalidChar && !hasConsecutiveSameInvalidChar) {
            val hasUpper = pwd.any { it.isUpperCase() && it.isLetter() }
            val hasLower = pwd.any { it.isLowerCase() && it.isLetter() }
            val hasSpecial = pwd.any { it in "~@#$%^&*()_+=-" }

            // One point per character class present; two classes or fewer counts as medium strength
            val combination = (if (hasDigit) 1 else 0) + (if (hasLower) 1 else 0)
            // hasDigit is always true in this branch, so strength is at least 1; letters that are
            // neither upper nor lower case, such as CJK characters, satisfy hasLetter but add no
            // points.
            val strength = combination + (if (hasUpper) 1 else 0) + (if (hasSpecial) 1 else 0)

            // Each class still absent becomes a suggestion; the digit entry can never be added
            // here because hasDigit is required to reach this branch.
            val suggestions = mutableListOf<String>()
            if (!hasUpper) suggestions.add("英文大寫")
            if (!hasLower) suggestions.add("英文小寫")
            if (!hasDigit) suggestions.add("數字")
            if (!hasSpecial) suggestions.add("特殊符號")

            // A score of two or less shows yellow, and a higher score shows all bars green.
            // Example: "abcd1234" scores 2 and suggests "英文大寫 / 特殊符號", while "Abcd1234" scores 3.
            if (strength <= 2) {
                setStrengthBarColor(binding.vPwdStrength1, R.color.pwd_strength_yellow)
                setStrengthBarColor(binding.vPwdStrength2, R.color.pwd_strength_yellow)
                setStrengthBarColor(binding.vPwdStrength3, R.color.pwd_strength_unfilled)
                binding.tvPwdError.text = "建議包含 ${suggestions.joinToString(" / ")}。"
                binding.tvPwdError.setTextColor(getColorCompat(R.color.pwd_strength_yellow))
            } else {
                setStrengthBarColor(binding.vPwdStrength1, R.color.pwd_strength_green)
                setStrengthBarColor(binding.vPwdStrength2, R.color.pwd_strength_green)
                setStrengthBarColor(binding.vPwdStrength3, R.color.pwd_strength_green)
                binding.tvPwdError.text = "密碼格式正確"
                binding.tvPwdError.setTextColor(getColorCompat(R.color.pwd_strength_green))
            }
            return
        }

        setStrengthBarColor(binding.vPwdStrength1, R.color.pwd_strength_red)
        setStrengthBarColor(binding.vPwdStrength2, R.color.pwd_strength_unfilled)
        setStrengthBarColor(binding.vPwdStrength3, R.color.pwd_strength_unfilled)

        // Only one error is shown: invalid characters take precedence over repeated symbols, and
        // repeated symbols over missing basics. For example, "ab!1" reports the symbol rule even
        // though it is also too short.
        val errorMessage = when {
            hasInvalidChar -> "限使用 ~@#\$%^&*()_+=- 符號。"
            hasConsecutiveSameInvalidChar -> {
                // first() cannot throw here because hasConsecutiveSameInvalidChar guarantees a
                // matching pair; the first such pair decides whether the hyphen-specific message
                // is used.
                if (pwd.windowed(2).first { it[0] == it[1] && it[0] in "~@#$%^&*()_+=-" }[0] == '-') {
                    "不得連續使用 - 符號"
                } else {
                    "不得連續使用單一特殊符號。"
                }
            }
            else -> "必須包含 ${missingParts.joinToString("，")}。"
        }

        binding.tvPwdError.text = errorMessage
        binding.tvPwdError.setTextColor(getColorCompat(R.color.pwd_strength_red))
    }

    /**
     * Checks run in a fixed order and stop at the first failure: required fields, phone format,
     * password format, confirmation match, then the isUnavailable checks, which return with no
     * toast from this method.
     */
    fun register() {
        val phone = binding.etPhone.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        // Both password fields are trimmed, so leading or trailing spaces are dropped before
        // validation and before the value is sent.
        val pwd = binding.etPwd.text.toString().trim()
        val pwdConfirm = binding.etPwdConfirm.text.toString().trim()
        val recommendCode = binding.etRecommendCode.text.toString().trim()

        if (phone.isEmpty() || pwd.isEmpty() || pwdConfirm.isEmpty()) {
            toast(R.string.empty_data)
            return
        }

        if (!phone.isValidPhone()) {
            toast(R.string.phone_format_error)
            return
        } else if (!pwd.isValidPwd()) {
            // When isValidPwd fails, the same rules as the live watcher pick a single toast, in
            // the same precedence.
            val hasInvalidChar = pwd.any { ch ->
                !ch.isLetterOrDigit() && ch !in "~@#$%^&*()_+=-"
            }
            val hasConsecutiveSameInvalidChar = pwd.windowed(2).any { it[0] == it[1] && it[0] in "~@#$%^&*()_+=-" }
            val hasValidLen = pwd.length in 8..12
            val hasLetter = pwd.any { it.isLetter() }
            val hasDigit = pwd.any { it.isDigit() }

            when {
                hasInvalidChar -> {
                    toast("限使用 ~@#\$%^&*()_+=- 符號。")
                    return
                }
                hasConsecutiveSameInvalidChar -> {
                    val isHyphen = pwd.windowed(2).first { it[0] == it[1] && it[0] in "~@#$%^&*()_+=-" }[0] == '-'
                    toast(if (isHyphen) "不得連續使用 - 符號" else "不得連續使用單一特殊符號。")
                    return
                }
            }

            val missing = mutableListOf<String>()
            if (!hasValidLen) missing.add("8-12 個字元")
            if (!hasLetter) missing.add("英文字母")
            if (!hasDigit) missing.add("數字")
            toast("必須包含 ${missing.joinToString(separator = "，")}。")
            return
        } else if (pwd != pwdConfirm) {
            toast(R.string.password_confirm_error)
            return
        } else if (phone.isUnavailableText() ||
            email.isUnavailableText() ||
            pwd.isUnavailablePwdText() ||
            pwdConfirm.isUnavailablePwdText() ||
            recommendCode.isUnavailableText()
        ) {
            return
        }

        // The callback toasts whatever message the response carries, even on failure, and
        // navigates only when resultCode equals RESULT_CODE_SUCCESS; a null response never
        // navigates.
        mainViewModel.fetchRegister(
            email,
            phone,
            pwd,
            recommendCode
        ) { response ->
            toast(response?.message)
            if (response?.resultCode == RESULT_CODE_SUCCESS) {
                findNavController().navigate(
                    RegisterFragmentDirections.actionNavRegisterToNavSms(
                        phone,
                        pwd
                    )
                )
            }
        }
    }

}
