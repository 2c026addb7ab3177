/*
 * Drives a form for binding a new bank card. The card number and phone number fields write into an
 * activity-scoped BindBankCardViewModel. The view model's card info, card state and readiness flag
 * are then shown in the card-info field and the next button. Values the view model already holds
 * are restored into the fields when the view is created, and this fires the same watchers.
 * Pressing the button hides the keyboard and asks the view model to bind the card. On success it
 * shows a toast and finishes the hosting activity.
 */
package com.pelleza.coduck.business.wallet.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentBindNewCardBinding
import unnamed.getApp
import unnamed.setOnThrottleClickListener

class BindNewCardFragment : Fragment(R.layout.fragment_bind_new_card) {

    private lateinit var mBinding: FragmentBindNewCardBinding
    private lateinit var viewModel: BindBankCardViewModel
    private lateinit var cardNoEdit: EditText
    private lateinit var cardInfoEdit: EditText
    private lateinit var phoneNoEdit: EditText
    private lateinit var nextButton: Button
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentBindNewCardBinding.inflate(layoutInflater)
        // The view model is scoped to the activity, so entered values outlive this fragment's view
        // and are shared with other users of the same activity's provider.
        viewModel = ViewModelProvider(requireActivity()).get(BindBankCardViewModel::class.java)
        // Must run before setupForm. Restoring saved text fires the watchers, which call
        // refreshNextButtonState, and that reads the lateinit nextButton.
        initNextButton()
        setupForm()
        return mBinding.root
    }

    private fun setupForm() {
        cardNoEdit = mBinding.inputCardNoEdit
        // Assigned before the restore below, whose watcher may call refreshCardInfo().
        cardInfoEdit = mBinding.inputCardInfoEdit
        cardNoEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit writes the whole text into the view model, including the restore done
                // by setText below.
                viewModel.bankCardNo.value = s.toString()
                val cardNo = viewModel.bankCardNo.value
                if (cardNo != null) {
                    // Only query the card once enough digits have been entered
                    if(cardNo.length >= 16){
                        // Both callback values are ignored, and the view re-reads state from the
                        // view model. For example, at 15 characters the view refreshes at once
                        // with the existing state, while the 16th and each later edit start a new
                        // check.
                        viewModel.checkCardAvailability { _, _ ->  
                            refreshCardInfo()
                            refreshNextButtonState()
                        }
                    }else{
                        refreshCardInfo()
                        refreshNextButtonState()
                    }
                }
            }
        })
        // This setText fires the watcher above, so a restored number of 16 or more characters also
        // starts a fresh availability check.
        if (!viewModel.bankCardNo.value.isNullOrEmpty()) {
            cardNoEdit.setText(viewModel.bankCardNo.value)
        }
        // Covers the case where nothing was restored and the watcher never ran.
        refreshCardInfo()
        phoneNoEdit = mBinding.inputPhoneNoEdit
        phoneNoEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.phoneNo.value = s.toString()
                refreshNextButtonState()
            }
        })
        // Restoring the phone number likewise runs its watcher, which writes the same value back
        // and refreshes the button.
        if (!viewModel.phoneNo.value.isNullOrEmpty()) {
            phoneNoEdit.setText(viewModel.phoneNo.value)
        }
    }


    fun refreshCardInfo() {
        cardInfoEdit.setText(viewModel.bankCardInfo.value)
        // The info text is replaced every time, and a null value clears the field. Any state not
        // listed keeps the current text color.
        when (viewModel.bankCardState) {
            BankCardNoState.UNCHECKED -> {
                cardInfoEdit.setTextColor(ContextCompat.getColor(getApp(), R.color.gray_placeholder))
            }
            BankCardNoState.ERROR -> {
                cardInfoEdit.setTextColor(ContextCompat.getColor(getApp(), R.color.red))
            }
            BankCardNoState.AVAILABLE -> {
                cardInfoEdit.setTextColor(ContextCompat.getColor(getApp(), com.pelleza.common.R.color.black))
            }
            else -> {
            }
        }
    }

    private fun initNextButton() {
        nextButton = mBinding.nextButton
        nextButton.setOnThrottleClickListener {
            AppUtils.hideKeyboard(requireActivity())
            // On failure with a null errorText nothing is shown. On success the activity is
            // finished only when the fragment's context is a BindBankCardActivity.
            viewModel.bindNewCard { success, errorText ->
                if (success) {
                    ToastUtil.showToast(requireContext(), "添加成功")
                    (context as? BindBankCardActivity)?.onFinish(true)
                } else {
                    if(errorText != null){
                        ToastUtil.showToast(requireContext(),errorText)
                    }
                }
            }
        }
        // The button starts disabled unless the restored values already satisfy
        // isReadyToBindCard.
        refreshNextButtonState()
    }

    fun refreshNextButtonState() {
        // Called after each text change and each availability result, so the button follows the
        // view model's readiness.
        nextButton.isEnabled = viewModel.isReadyToBindCard
    }
}
