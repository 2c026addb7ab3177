/*
 * Shows a tag picker that lays out the shared view model's tags in wrapping rows; tapping a tag
 * adds it to or removes it from the selected set, and tapping the last entry opens a popup for a
 * custom tag. onCreateView inflates the binding, gets the view model singleton, then wires the
 * list and the next button. The click handler writes to nextButton, which is set during
 * onCreateView before any tap can arrive. The next button is enabled only while at least one tag
 * is selected, and it hands control to the host activity.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.FragmentSelectTagsBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import unnamed.setOnThrottleClickListener

@Deprecated("注册搭子过程不再走选择标签流程")
class SelectTagsFragment : Fragment(R.layout.fragment_select_tags) {

    private lateinit var mBinding: FragmentSelectTagsBinding

    private lateinit var viewModel: SwitchRoleViewModel

    private lateinit var tagsRecyclerView: RecyclerView

    private lateinit var dataAdapter: SelectTagsAdapter

    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSelectTagsBinding.inflate(layoutInflater)

        viewModel = SwitchRoleViewModel.getInstance()

        initTags()
        initNextButton()

        return mBinding.root
    }

    private fun initTags() {
        val context = this.getContext() ?: return

        tagsRecyclerView = mBinding.recyclerViewTags

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW // 水平方向
        layoutManager.justifyContent = JustifyContent.FLEX_START // 沿主轴从头部开始放置
        tagsRecyclerView.layoutManager = layoutManager

        val tags = viewModel.allTags
        val selectedTags = viewModel.selectedTags
        // The adapter gets the view model's own tag and selection collections, and it reports each
        // tapped position to toggleSelectByIndex.
        dataAdapter = SelectTagsAdapter(context, tags, selectedTags) {
            toggleSelectByIndex(it)
        }
        tagsRecyclerView.adapter = dataAdapter
    }

    private fun toggleSelectByIndex(idx: Int) {
        val context = this.getContext() ?: return

        // The final position is the add-custom entry, not a real tag. For example, with 5 entries,
        // index 4 opens the popup and indices 0–3 toggle a tag.
        if (idx == viewModel.allTags.size - 1) { //last index
            val popup = CustomTagEditPopup(context, viewModel) {
                // The size is read when the popup calls back, so this announces the entry just
                // inserted before the trailing one.
                tagsRecyclerView.adapter?.notifyItemInserted(viewModel.allTags.size - 2)
                tagsRecyclerView.refreshDrawableState()
            }
            popup.setPopupGravity(Gravity.BOTTOM)
            popup.setKeyboardAdaptive(true)
            popup.showPopupWindow()
        } else {
            // Negative positions are ignored.
            if (idx < 0) return

            if (idx < viewModel.allTags.size - 1) {
                val tag = viewModel.allTags[idx]
                // Tapping the same tag twice puts the selection back to how it was.
                if (viewModel.selectedTags.contains(tag)) {
                    viewModel.selectedTags.remove(tag)
                } else {
                    viewModel.selectedTags.add(tag)
                }

                tagsRecyclerView.refreshDrawableState()
                // This check runs again after every toggle, so the button follows whether any tag
                // is still selected.
                nextButton.isEnabled = viewModel.selectedTags.isNotEmpty()
            }
        }
    }

    private fun initNextButton() {
        nextButton = mBinding.nextButton
        nextButton.isEnabled = viewModel.selectedTags.isNotEmpty()
        nextButton.setOnThrottleClickListener {
            // The click does nothing unless the fragment's context is a SwitchRoleActivity.
            if (context is SwitchRoleActivity) {
                (context as SwitchRoleActivity).onNext(this)
            }
        }
    }

}
