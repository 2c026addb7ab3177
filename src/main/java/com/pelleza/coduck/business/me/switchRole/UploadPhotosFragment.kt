/*
 * Shows the photo-upload step of the role switch: a grid of photo slots whose first slot is
 * larger, plus back and next buttons that pass control to the hosting SwitchRoleActivity. Photo
 * state lives in the shared SwitchRoleViewModel instance, which both this fragment and
 * UploadPhotosAdapter read. The adapter calls back after each change so the next button is
 * re-evaluated. Buttons are set up before the grid because that callback reads nextButton.
 */
package com.pelleza.coduck.business.me.switchRole

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.SpannableGridLayoutManager
import com.pelleza.coduck.databinding.FragmentUploadPhotosBinding
import com.pelleza.coduck.tracks.TrackManager
import kotlin.collections.emptyMap
import unnamed.setOnThrottleClickListener

class UploadPhotosFragment : Fragment(R.layout.fragment_upload_photos) {

    private lateinit var viewModel: SwitchRoleViewModel
    private lateinit var backButton: Button
    private lateinit var nextButton: Button
    private lateinit var photosRecyclerView: RecyclerView
    private lateinit var dataAdapter: UploadPhotosAdapter
    private lateinit var mBinding: FragmentUploadPhotosBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentUploadPhotosBinding.inflate(layoutInflater)
        this.viewModel = SwitchRoleViewModel.getInstance()
        initButtons()
        initPhotos()
        TrackManager.getInstance()
            .doReport("coduck_coach_register_upload_photo", emptyMap())
        return mBinding.root
    }

    private fun initButtons() {
        backButton = mBinding.backButton
        backButton.setOnThrottleClickListener {
            (context as? SwitchRoleActivity)?.onBack(this)
        }
        nextButton = mBinding.nextButton
        // Sets the initial enabled state before any click is possible; nextButton must already be
        // assigned because the refresh reads it.
        refreshNextButtonState()
        nextButton.setOnThrottleClickListener {
            gotoNext()
        }
    }

    private fun initPhotos() {
        photosRecyclerView = mBinding.recyclerViewPhotos
        photosRecyclerView.layoutManager = SpannableGridLayoutManager(object : SpannableGridLayoutManager.GridSpanLookup {
            override fun getSpanInfo(position: Int): SpannableGridLayoutManager.SpanInfo {
                // With 3 columns, position 0 covers 2x2 cells and leaves one column beside it for
                // the 1x1 slots.
                return if (position == 0) SpannableGridLayoutManager.SpanInfo(2, 2) else SpannableGridLayoutManager.SpanInfo(1, 1)
            }
        }, 3, 1.0f)
        dataAdapter = UploadPhotosAdapter(requireContext(), viewModel) {
            refreshNextButtonState()
        }
        photosRecyclerView.adapter = dataAdapter
    }

    private fun refreshNextButtonState() {
        // Only the first slot is checked: null or an empty string keeps Next disabled, and any
        // non-empty URL enables it.
        val avatarUrl = viewModel.photosUrl[0].value
        nextButton.isEnabled = avatarUrl != null && avatarUrl.isNotEmpty()
    }

    private fun gotoNext() {
        (context as? SwitchRoleActivity)?.onNext(this)
    }
}
