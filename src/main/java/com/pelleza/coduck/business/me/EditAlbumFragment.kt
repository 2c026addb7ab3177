/*
 * Shows the user's album as an editable photo grid, filling slot arrays held by the role view
 * model from the image media of the application-scoped profile. On view creation it fetches both
 * view models, rebuilds the slots, and attaches a three-column grid whose first cell is 2x2. When
 * the adapter's callback fires, the fragment marks the activity result as updated and refetches
 * the profile. On success with needUpdate it rebuilds the slots and redraws the grid.
 */
package com.pelleza.coduck.business.me

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.ui.SpannableGridLayoutManager
import com.pelleza.coduck.databinding.FragmentEditAlbumBinding

class EditAlbumFragment: Fragment(R.layout.fragment_edit_album) {

    private lateinit var mBinding: FragmentEditAlbumBinding
    private lateinit var viewModel: SwitchRoleViewModel
    private lateinit var meProfileViewModel: ProfileEditViewModel
    private lateinit var photosRecyclerView: RecyclerView
    private lateinit var dataAdapter: EditAlbumAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentEditAlbumBinding.inflate(layoutInflater)
        viewModel = SwitchRoleViewModel.getInstance2()
        // The profile view model is shared application-wide
        meProfileViewModel = ViewModelProvider(requireActivity().application as CoduckApplication as ViewModelStoreOwner)
            .get(ProfileEditViewModel::class.java)
        initPhotos()
        return mBinding.root
    }
    private fun initPhotos(){
        // The slots are rebuilt from the current profile before the adapter is constructed with
        // viewModel.
        syncPhotos()
        photosRecyclerView = mBinding.albumRecyclerViewPhotos
        val spanInfoLookup = object : SpannableGridLayoutManager.GridSpanLookup {
            override fun getSpanInfo(position: Int): SpannableGridLayoutManager.SpanInfo {
                // The first item spans 2x2
                if (position == 0) {
                    return SpannableGridLayoutManager.SpanInfo(2, 2)
                } else {
                    return SpannableGridLayoutManager.SpanInfo(1, 1)
                }
            }
        }
        photosRecyclerView.setLayoutManager(SpannableGridLayoutManager(spanInfoLookup, 3, 1f))
        dataAdapter = EditAlbumAdapter(requireContext(),viewModel,{ prevIndex: Int,needUpdate: Boolean ->
            requireActivity().intent.putExtra("updated", true)
            requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent);
            // The grid is rebuilt only when the fetch succeeds and needUpdate is true. A failed
            // fetch leaves the slots and the grid as they were.
            meProfileViewModel.fetchMyProfile { success, _, _ ->
                if (success && needUpdate) {
                    syncPhotos()
                    dataAdapter.notifyDataSetChanged()
                }
            }
        })
        dataAdapter.showCover = false
        photosRecyclerView.setAdapter(dataAdapter)
    }
    fun syncPhotos(){
        // Fresh arrays replace the old ones on each sync, so every URL starts null and every media
        // id starts at -1, and nothing from an earlier sync survives.
        viewModel.photosUrl =
            Array(viewModel.editAlbumPhotosLimit) { MutableLiveData<String?>(null) }
        viewModel.photosMediaId =
            Array(viewModel.editAlbumPhotosLimit) { MutableLiveData<Long?>(-1L) }
        meProfileViewModel.userProfileInfo.mediaList?.filter {
            it.mediaType=="image"
        }?.let { it ->
            for (i in it.indices){
                val item=it[i]
                // Only the first image decides the cover. If its orderNo is null or not 0, slot 0
                // takes the user's picture with a null media id. For example, a first image with
                // orderNo 2 puts userPic in slot 0 and that image in slot 2.
                if(i==0 && (item.orderNo==null || item.orderNo!=0)){
                    viewModel.photosUrl[0].value= UserStatusManager.userPic.value
                    viewModel.photosMediaId[0].value=null
                }
                // Only orderNo values from 0 up to the array size minus one are placed here, so
                // 999 and negative values are skipped. A later item with the same orderNo
                // overwrites an earlier one.
                if(item.orderNo!=null && item.orderNo!! >-1 && item.orderNo!! <viewModel.photosUrl.size){
                    viewModel.photosUrl[item.orderNo!!].value=item.mediaUrl
                    viewModel.photosMediaId[item.orderNo!!].value=item.mediaId
                }
            }
            // Items with order 999 fill the first free slot after the cover
            for (i in it.indices){
                val item=it[i]
                if(item.orderNo!=null && item.orderNo==999 ){
                    // The scan starts at slot 1 so the cover is never filled here. If no slot is
                    // null, the item is dropped.
                    for(idx in 1 ..< viewModel.photosUrl.size){
                        if(viewModel.photosUrl[idx].value==null){
                            viewModel.photosUrl[idx].value=item.mediaUrl
                            viewModel.photosMediaId[idx].value=item.mediaId
                            break
                        }
                    }
                }
            }
        }
    }
}
