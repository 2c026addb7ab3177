/*
 * Collects a person's name, ID number, phone number, address and front and back ID card photos,
 * keeping each value in a BindBankCardViewModel scoped to the host activity. Text watchers write
 * every edit into the view model's LiveData fields and then recompute whether the next button is
 * enabled. Tapping a photo slot opens a single-image picker, uploads the chosen image through the
 * view model, and redraws that slot once the upload succeeds. The next button asks the view model
 * to create the account; on success it hands control to the host BindBankCardActivity, and on
 * failure it shows the error message as a toast.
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
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.FragmentCreateAccountBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.entity.LocalMedia
import unnamed.setOnThrottleClickListener

class CreateAccountFragment : Fragment(R.layout.fragment_create_account) {

    /**
     * Taken from the activity's ViewModelProvider, so the same instance outlives this fragment's
     * view and lets the form be refilled when the view is rebuilt.
     */
    private lateinit var viewModel: BindBankCardViewModel

    private lateinit var nextButton: Button

    private lateinit var mBinding: FragmentCreateAccountBinding

    private lateinit var frontImageView: ImageView
    private lateinit var backImageView: ImageView
    private lateinit var frontDeleteIcon: ImageView
    private lateinit var backDeleteIcon: ImageView

    private lateinit var nameEdit: EditText
    private lateinit var idNoEdit: EditText
    private lateinit var phoneNoEdit: EditText
    private lateinit var addressEdit: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentCreateAccountBinding.inflate(layoutInflater);

        viewModel =
            ViewModelProvider(requireActivity()).get(BindBankCardViewModel::class.java)

        // initNextButton must run before setupForm, because setText and the image refreshes in
        // setupForm call refreshNextButtonState, which reads the lateinit nextButton; reversing
        // the order would throw UninitializedPropertyAccessException.
        initNextButton()
        setupForm()
        return mBinding.root
    }

    private fun setupForm() {
        frontImageView = mBinding.idCardFrontImageView
        frontImageView.setOnThrottleClickListener {
            showImagePicker(AccountImageType.IDCardFront)
        }
        backImageView = mBinding.idCardBackImageView
        backImageView.setOnThrottleClickListener {
            showImagePicker(AccountImageType.IDCardBack)
        }
        frontDeleteIcon = mBinding.idCardFrontDeleteIcon
        frontDeleteIcon.setOnThrottleClickListener {
            // Clears the stored image first, so the refresh below finds null, draws the
            // placeholder and hides the delete icon.
            viewModel.removeImage(AccountImageType.IDCardFront)
            refreshFrontImage()
        }
        backDeleteIcon = mBinding.idCardBackDeleteIcon
        backDeleteIcon.setOnThrottleClickListener {
            viewModel.removeImage(AccountImageType.IDCardBack)
            refreshBackImage()
        }

        nameEdit = mBinding.inputNameEdit
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.realName.value = s.toString()
                refreshNextButtonState()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Restores a value kept in the view model; setText fires afterTextChanged, which writes
        // the same text back and refreshes the button. A null or empty stored value leaves the
        // field untouched.
        if (viewModel.realName.value?.isNotEmpty() == true) {
            nameEdit.setText(viewModel.realName.value)
        }

        idNoEdit = mBinding.inputIdNoEdit
        idNoEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.idNo.value = s.toString()
                refreshNextButtonState()
            }
        })
        if (viewModel.idNo.value?.isNotEmpty() == true) {
            idNoEdit.setText(viewModel.idNo.value)
        }

        phoneNoEdit = mBinding.inputPhoneNoEdit
        phoneNoEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.selfPhoneNo.value = s.toString()
                refreshNextButtonState()
            }
        })
        if (viewModel.selfPhoneNo.value?.isNotEmpty() == true) {
            phoneNoEdit.setText(viewModel.selfPhoneNo.value)

        }
        addressEdit = mBinding.inputAddressEdit
        addressEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.address.value = s.toString()
                refreshNextButtonState()
            }
        })
        if (viewModel.address.value?.isNotEmpty() == true) {
            addressEdit.setText(viewModel.address.value)
        }
        // Draws both card slots from the stored images, so photos chosen earlier reappear after
        // the view is recreated.
        refreshFrontImage()
        refreshBackImage()
    }

    private fun initNextButton() {
        nextButton = mBinding.nextButton

        nextButton.setOnThrottleClickListener {
            AppUtils.hideKeyboard(requireActivity())
            // The callback receives a success flag and an optional message. On success it moves on
            // only if the context is a BindBankCardActivity, and otherwise does nothing. A failure
            // with a null message shows no toast.
            viewModel.createAccount { success, errorMsg ->
                if (success) {
                    (context as? BindBankCardActivity)?.onNext(this)
                } else if (errorMsg != null) {
                    ToastUtil.showToast(requireContext(), errorMsg)
                }
            }
        }
        // Sets the starting enabled state from the view model before the user types anything.
        refreshNextButtonState()
    }

    private fun showImagePicker(type: AccountImageType) {
        // Only a confirmed selection is used, and only its first item; if that item is null or the
        // picker is cancelled, nothing changes.
        UIUtils.showSingleImagePicker(requireContext()) { medias, isSelect ->
            if (isSelect) {
                medias[0]?.let { media ->
                    onPhotoChanged(type, media)
                }
            }
        }
    }

    private fun onPhotoChanged(type: AccountImageType, media: LocalMedia) {
        // The slot is redrawn only after a successful upload, so a failed upload leaves the
        // previous image or placeholder in place. Image types other than front and back cause no
        // redraw.
        viewModel.uploadImage(media, type) { isSuccess, imgUrl ->
            if (isSuccess) {
                when (type) {
                    AccountImageType.IDCardFront -> {
                        refreshFrontImage()
                    }
                    AccountImageType.IDCardBack -> {
                        refreshBackImage()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun refreshNextButtonState() {
        // Readiness is decided entirely by the view model; this runs after every text edit and
        // every image refresh, so the button follows each change.
        nextButton.isEnabled = viewModel.isReadyToCreateAccount
    }

    /**
     * Draws the stored front image from its local path, or the front placeholder drawable when
     * none is stored. Both cases use a center crop with a 6-pixel corner radius. Glide is skipped
     * once the activity is destroyed, because Glide.with rejects a destroyed activity. The delete
     * icon is shown only while an image exists.
     */
    internal fun refreshFrontImage() {
        val media =
            viewModel.frontImage.value
        if (media != null) {
            if (!requireActivity().isDestroyed) {
                Glide.with(requireActivity()).load(media.path)
                    .transform(CenterCrop(), RoundedCorners(6)).into(frontImageView)
            }
            frontDeleteIcon.setVisibility(View.VISIBLE)
        } else {
            if (!requireActivity().isDestroyed) {
                Glide.with(requireActivity())
                    .load(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.id_card_front_placeholder
                        )
                    )
                    .transform(CenterCrop(), RoundedCorners(6)).into(frontImageView)
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the slot does
            // not shift when an image is added or removed.
            frontDeleteIcon.setVisibility(View.INVISIBLE)
        }
        refreshNextButtonState()
    }

    /**
     * Same steps as refreshFrontImage, applied to the back image, its view, its placeholder and
     * its delete icon.
     */
    internal fun refreshBackImage() {
        val media = viewModel.backImage.value
        if (media != null) {
            if (!requireActivity().isDestroyed) {
                Glide.with(requireActivity()).load(media.path)
                    .transform(CenterCrop(), RoundedCorners(6)).into(backImageView)
            }
            backDeleteIcon.setVisibility(View.VISIBLE)
        } else {
            if (!requireActivity().isDestroyed) {
                Glide.with(requireActivity())
                    .load(
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.id_card_back_placeholder
                        )
                    )
                    .transform(CenterCrop(), RoundedCorners(6)).into(backImageView)
            }
            backDeleteIcon.setVisibility(View.INVISIBLE)
        }
        // Called after every image change, so adding or removing a photo immediately updates
        // whether the account can be created.
        refreshNextButtonState()
    }
}
