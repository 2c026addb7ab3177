/*
 * Lets the user pick the tags for their profile from a shared tag list, then saves them. The list
 * is shown as a wrapping flexbox grid. Its last entry is kept as a special item that opens a popup
 * for adding a custom tag. Selections live in the shared SwitchRoleViewModel. ProfileEditViewModel
 * only seeds them from the stored profile, and the next button sends them through updateTags.
 */
package com.pelleza.coduck.business.me

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.R
import com.pelleza.coduck.business.me.switchRole.CustomTagEditPopup
import com.pelleza.coduck.business.me.switchRole.SelectTagsAdapter
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentEditTagsBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import unnamed.setOnThrottleClickListener

class EditTagsFragment : Fragment(R.layout.fragment_edit_tags) {

    private lateinit var tagsRecyclerView: RecyclerView
    private lateinit var nextButton: Button
    private lateinit var dataAdapter: SelectTagsAdapter
    private lateinit var viewModel: SwitchRoleViewModel
    private lateinit var meProfileViewModel: ProfileEditViewModel
    private lateinit var mBinding: FragmentEditTagsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentEditTagsBinding.inflate(layoutInflater)
        viewModel = SwitchRoleViewModel.getInstance2()
        // The profile view model is obtained from the application-scoped store, so it holds the
        // profile state shared across screens rather than a copy owned by this fragment.
        meProfileViewModel = ViewModelProvider(requireActivity().application as CoduckApplication).get(ProfileEditViewModel::class.java)
        // initTags must run before initNextButton. The button's initial enabled state reads
        // selectedTags, which selectExistTags replaces inside initTags.
        initTags()
        initNextButton()
        return mBinding.root
    }

    private fun initTags() {
        context?.let {
            // This runs before the adapter is built because selectExistTags assigns a new list to
            // selectedTags. The adapter then receives that same list, so later toggles show up in
            // it.
            selectExistTags()
            tagsRecyclerView = mBinding.recyclerViewTags

            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.setFlexDirection(FlexDirection.ROW) // 设置排列方向为水平
            layoutManager.justifyContent = JustifyContent.FLEX_START // 设置主轴上的对齐方式

            tagsRecyclerView.layoutManager = layoutManager

            dataAdapter = SelectTagsAdapter(it,
                viewModel.allTags,
                viewModel.selectedTags
            ) { pos -> toggleSelectByIndex(pos) }

            tagsRecyclerView.adapter = dataAdapter
        }
    }

    /**
     * With allTags of size 5, index 4 opens the custom-tag popup, indices 0 to 3 toggle selection,
     * and any other index is ignored.
     */
    private fun toggleSelectByIndex(idx: Int) {
        context?.let {
            // the last item opens the custom tag editor
            if (idx == viewModel.allTags.size - 1) {
                val popupWindow = CustomTagEditPopup(it, viewModel) {
                    // The popup inserted the new tag just before the custom-tag entry, which stays
                    // last in allTags.
                    tagsRecyclerView.adapter?.notifyItemInserted(viewModel.allTags.size - 2)
                    tagsRecyclerView.refreshDrawableState()
                }
                popupWindow.setPopupGravity(Gravity.BOTTOM)
                popupWindow.setKeyboardAdaptive(true)
                popupWindow.showPopupWindow()
            } else {
                if (idx >= 0 && idx < viewModel.allTags.size - 1) {
                    val tag = viewModel.allTags[idx]
                    if (viewModel.selectedTags.contains(tag)) {
                        viewModel.selectedTags.remove(tag)
                    } else {
                        viewModel.selectedTags.add(tag)
                    }
                    tagsRecyclerView.refreshDrawableState()

                    // enable or disable next button
                    nextButton.isEnabled = viewModel.selectedTags.isNotEmpty()
                }
            }
        }
    }





    private fun initNextButton() {
        nextButton = mBinding.nextButton
        nextButton.isEnabled = viewModel.selectedTags.isNotEmpty()
        setOnThrottleClickListener(nextButton) {

            // On success, the activity's own intent is marked with "updated" and returned as the
            // result before the activity closes. On failure, a toast appears only when the error
            // message is non-empty.
            viewModel.updateTags{ success, err ->
                if(success) {
                    // result
                    requireActivity().intent.putExtra("updated", true)
                    requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
                    requireActivity().finish()
                } else {
                    if(err != null && err.isNotEmpty())
                        ToastUtil.showToast(requireContext(), err)
                }
            }
        }
    }

    /**
     * Rebuilds the selection from the stored profile tags, adding a fixed suffix to each one. Null
     * stored tags give an empty selection.
     */
    private fun selectExistTags() {
        val tags = meProfileViewModel.userProfileInfo.coachInfo.tags

        // selected tags
        viewModel.selectedTags = tags?.map { "${it}搭子" }.let {
            ArrayList(it ?: ArrayList<String>())
        }

        // merge selected to all tags
        for (t in viewModel.selectedTags) {
            if (!viewModel.allTags.contains(t)) {
                // Missing tags are inserted just before the custom-tag entry so that it stays
                // last. For example, [A, B, custom] with selection [C] becomes [A, B, C, custom].
                // This requires allTags to be non-empty.
                viewModel.allTags.add(viewModel.allTags.size - 1, t)
            }
        }
    }
}
