/*
 * Hosts a form that publishes a new activity or edits an existing one, and keeps the screen in
 * step with PublishActivityViewModel. onCreate reads the edit flag and an optional activity as
 * JSON from the intent, loads it into the view model and only then builds each form section. Tags,
 * title and description go to the view model's LiveData, while locations and prices live in two
 * AddableCollectionAdapter lists. syncData copies all of these into the view model's activityInfo
 * before every readiness check and before a submit. New locations come back from
 * AddressSelectActivity over LiveDataBus, and the submit path moves from a loading dialog through
 * the upload to a timetable check.
 */
package com.pelleza.coduck.business.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.api.activity.LocationEntity
import com.pelleza.coduck.api.activity.PriceDurationInfo
import com.pelleza.coduck.business.location.AddressSelectActivity
import com.pelleza.coduck.business.location.AddressSelectResult
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.ActivityPublishActivityBinding
import com.pelleza.coduck.databinding.LayoutItemAddLocationBinding
import com.pelleza.coduck.databinding.LayoutItemAddPriceBinding
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.pelleza.common.utils.GsonUtils
import com.pelleza.common.views.AddableCollectionAdapter
import com.pelleza.common.views.SpacingDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import unnamed.setOnThrottleClickListener

class PublishActivityActivity : CoduckBaseActivity() {

    /**
     * View binding for the whole form, set in onCreate before anything else touches the views.
     */
    lateinit var binding: ActivityPublishActivityBinding
    lateinit var viewModel: PublishActivityViewModel
    /**
     * Holds the user's real locations only; the unlimited-location placeholder is kept out of this
     * list and added back in syncData.
     */
    lateinit var locationsAdapter: AddableCollectionAdapter<LocationEntity, LayoutItemAddLocationBinding>
    lateinit var pricesAdapter: AddableCollectionAdapter<PriceDurationInfo, LayoutItemAddPriceBinding>
    /**
     * Kept in a field so the popup's own click handlers can dismiss it; those handlers run only
     * after show() has returned and the field is set.
     */
    private var cancelPopup: BasePopupWindow? = null
    var isSubmitting: Boolean = false
    private var isEditMode: Boolean = false
    /**
     * Text of the placeholder location record that stands for any location, read once from the
     * app's resources when the activity is built.
     */
    private var anyLocationDisplay: String = AppBase.instance.getString(R.string.publish_any_location_display)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(PublishActivityViewModel::class.java)
        // Both extras use the companion keys; without the edit flag the screen runs in create mode
        // with create-mode captions and a create submit.
        isEditMode = intent.getBooleanExtra(KEY_IS_EDIT_MODE, false)
        val editInfo = intent.getStringExtra(KEY_EDIT_ACTIVITY_INFO)?.let {
            GsonUtils.fromJson(it, ActivityEntity::class.java)
        }


        // Must run before initViews, because every section reads its starting values from the view
        // model.
        viewModel.initData(editInfo)
        initViews()
    }


    /**
     * 监听屏幕外点击事件，隐藏键盘，清除焦点
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked. Both the focused field's rectangle and rawX/rawY are in
        // screen coordinates, so they compare directly.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view: View? = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()

                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev)
    }

    private fun initViews() {
        binding.publishActivityTitlebar.apply {
            // Checks tags, then the first price, before onSubmit. For example, a form with one
            // price of 0.0, the seeded default, shows the price toast and stops; a later price of
            // 300.0 is not looked at.
            setOnActionButtonClickListener {
                val tags = viewModel.tags.value
                if (tags.isNullOrEmpty() ) {
                    ToastUtil.showToast(this@PublishActivityActivity, "请选择活动标签")
                    return@setOnActionButtonClickListener
                }
                if (viewModel.activityInfo.value?.prices.isNullOrEmpty() || viewModel.activityInfo.value?.prices?.get(
                        0
                    )?.price == 0.0
                ) {
                    ToastUtil.showToast(this@PublishActivityActivity, "请输入活动价格")
                    return@setOnActionButtonClickListener
                }
                onSubmit()
            }
            setOnBackClickListener {
                this@PublishActivityActivity.tryCancel()
            }
            // Sets the starting state from the view model's direct check; from then on the
            // observed isSubmitReady LiveData drives the button.
            setActionBtnEnabled(viewModel.isSubmitReady_2())
        }
        viewModel.isSubmitReady.observe(this) {
            binding.publishActivityTitlebar.setActionBtnEnabled(it)
        }

        initTagsView()
        initCoverView()
        updateTitleView()
        initTitleDescView()
        initLocationsView()
        initPricesView()
    }

    private fun tryCancel() {
        // Back clicks reach this popup. Confirm dismisses it and finishes the screen without
        // saving, and cancel only dismisses it.
        cancelPopup = QuickPopupBuilder.with(this)
            .contentView(R.layout.confirm_cancelpublish_popup_action)
            .config(
                QuickPopupConfig()
                    .withShowAnimation(
                        AnimUtils.createPopupShowAnim()
                    )
                    .withDismissAnimation(
                        AnimUtils.createPopupDismissAnim()
                    )
                    .gravity(Gravity.CENTER)
                    .withClick(R.id.popup_action_confirm_btn) {
                        cancelPopup?.dismiss()
                        finish()
                    }
                    .withClick(R.id.popup_action_cancel_btn) {
                        cancelPopup?.dismiss()
                    }
            )
            .show()
    }

    private fun initTagsView() {
        // One identical colour array is built per tag, because setTags takes a list of colours
        // that pairs each array with the tag at the same index.
        val colors = mutableListOf<IntArray>()
        viewModel.TAGS.forEach {
            colors.add(intArrayOf(Color.WHITE, Color.TRANSPARENT, Color.BLACK, Color.RED))
        }
        binding.publishActivityTagsContainer.setTags(viewModel.TAGS, colors)
        // Restores the tags selected earlier, such as in edit mode; a saved tag that is not in
        // TAGS has index -1 and is skipped.
        val selectedTags = viewModel.tags.value ?: arrayListOf()
        selectedTags.forEach {
            val index = viewModel.TAGS.indexOf(it)
            if (index >= 0) {
                binding.publishActivityTagsContainer.selectTagView(index)
                val selectedTag =
                    binding.publishActivityTagsContainer.getTagView(index)
                selectedTag.setTagTextColor(Color.WHITE)
            }
        }
        binding.publishActivityTagsContainer.setOnTagClickListener(object :
            TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                val tagView = binding.publishActivityTagsContainer.getTagView(position)
                text?.let {
                    // Acts as single selection: every other tag is removed from the selected list,
                    // turned black and deselected before the clicked one is toggled. With B
                    // selected, a click on C leaves only C; a second click on C leaves none.
                    viewModel.TAGS.forEach { ta ->
                        val index = viewModel.TAGS.indexOf(ta)
                        if (index != position) {
                            viewModel.tags.value?.remove(
                                binding.publishActivityTagsContainer.getTagView(index).text
                            )
                            binding.publishActivityTagsContainer.getTagView(index)
                                .setTagTextColor(Color.BLACK)
                            binding.publishActivityTagsContainer.deselectTagView(index)
                        }
                    }

                    binding.publishActivityTagsContainer.toggleSelectTagView(position)
                    // The selected list and the text colour follow the same toggle, white when
                    // selected and black when not, so the list matches what the container shows.
                    if (viewModel.tags.value?.contains(it) == true) {
                        viewModel.tags.value?.remove(it)
                        tagView.setTagTextColor(Color.BLACK)
                    } else {
                        viewModel.tags.value?.add(it)
                        tagView.setTagTextColor(Color.WHITE)
                    }
                }
                // Runs on every click, even when the text is null, so the submit button follows
                // the new tag selection.
                viewModel.checkSubmitReady()
            }

            override fun onSelectedTagDrag(position: Int, text: String?) {}

            override fun onTagCrossClick(position: Int) {}

            override fun onTagLongClick(position: Int, text: String?) {}
        })
    }

    private fun initCoverView() {
        binding.publishCoverCaption.text = if (isEditMode) "编辑活动封面" else "上传活动封面"
        updateCoverView()
        binding.publishCoverView.setOnThrottleClickListener {
            showImagePicker()
        }
        binding.publishCoverDeleteBtn.setOnThrottleClickListener {
            removeCover()
        }
    }

    fun updateCoverView() {
        // An empty or null cover hides the delete button and shows the upload icon; any other
        // value is loaded as the cover image.
        binding.publishCoverDeleteBtn.visibility =
            if (viewModel.activityInfo.value?.defaultCover.orEmpty().isEmpty()) View.GONE else View.VISIBLE
        if (viewModel.activityInfo.value?.defaultCover.orEmpty().isEmpty()) {
            binding.publishCoverView.setImageResource(R.drawable.ic_upload_image)
        } else {
            // Glide refuses to start a load for a destroyed activity, and an upload callback can
            // call this after the screen is gone.
            if (!isDestroyed) {
                Glide.with(this)
                    .load(viewModel.activityInfo.value?.defaultCover)
                    .transform(
                        CenterCrop(), RoundedCorners(20)
                    )
                    .into(binding.publishCoverView)
            }
        }
    }

    private fun showImagePicker() {
        UIUtils.showSingleImagePicker(this) { result, isCompressed ->
            if (isCompressed) {
                // Only a compressed pick is used, and only its first result. The old cover is
                // removed before the new one starts uploading.
                result[0]?.let { media ->
                    this.viewModel.apply {
                        removeCover(this.activityInfo.value?.defaultCover ?: "")
                        uploadActivityCover(media, CoverUploadHandler(this@PublishActivityActivity))
                    }
                }
            }
        }

    }

    private fun removeCover() {
        // An absent cover is passed as an empty string, then the view is redrawn from the view
        // model's updated value.
        viewModel.removeCover(viewModel.activityInfo.value?.defaultCover ?: "")
        updateCoverView()
    }

    private fun initTitleDescView() {
        binding.publishTitleCaption.text = if (isEditMode) "编辑活动标题" else "填写活动标题"
        // The saved text is set before the watcher is added, so filling the field does not trigger
        // an update or a sync.
        binding.publishActivityTitleEdit.setText(viewModel.name.value)
        binding.publishActivityTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each edit writes the text to the view model and then syncs the whole form, so
                // the submit button tracks the current title.
                viewModel.updateName(s.toString())
                syncAndCheckSubmit()
            }
        })
        binding.publishDescCaption.text = if (isEditMode) "编辑活动简介" else "填写活动简介"
        binding.publishActivityDescEdit.setText(viewModel.desc.value)
        binding.publishActivityDescEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateDesc(s.toString())
                syncAndCheckSubmit()
            }
        })
    }

    private fun updateTitleView() {
        if (isEditMode) {
            binding.publishActivityTitlebar.setTitle(getString(R.string.activity_publish_title_edit))
            binding.publishActivityTitlebar.setActionBtnText(getString(R.string.activity_publish_right_btn_edit))
        } else {
            binding.publishActivityTitlebar.setTitle(getString(R.string.activity_publish_title))
            binding.publishActivityTitlebar.setActionBtnText(getString(R.string.activity_publish_right_btn))
        }
    }

    private fun initLocationsView() {
        binding.publishLocationCaption.text = if (isEditMode) "编辑活动场地" else "添加活动场地"
        // Starts from the view model's flag; the listener only records changes, and syncData turns
        // the flag into the placeholder record.
        binding.locationAnyButton.isChecked = viewModel.isCustomLocationEnabled
        binding.locationAnyButton.setOnCheckedChangeListener {button, state ->
            viewModel.isCustomLocationEnabled = state
        }

        // Each row's holder gets a remove handler and an edit callback that syncs the form again.
        // The placeholder is filtered out of the starting list so it never shows as a row.
        locationsAdapter = AddableCollectionAdapter(
            R.layout.layout_item_add_location,
            LayoutItemAddLocationBinding::inflate,
            { itemBinding ->
                PublishLocationOptionViewHolder(
                    LocationRemoveHandler(this),
                    itemBinding,
                    { _, _ -> syncAndCheckSubmit() }
                )
            },
            viewModel.locations.value?.filter { it.availableLocation != anyLocationDisplay }?.toMutableList() ?: arrayListOf()
        )
        binding.publishAddLocationBigBtn.setOnThrottleClickListener {
            onAddLocationClick()
        }
        binding.publishLocationsView.addItemDecoration(
            SpacingDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.publish_option_margin_y
                )
            )
        )
        binding.publishLocationsView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        binding.publishLocationsView.adapter = locationsAdapter
        // LiveData hands its latest value to a new observer at once, so the value held now is
        // saved and compared by identity to skip that replay.
        val addressBus = LiveDataBus.with("KEY_SELECT_ADDRESS", AddressSelectResult::class.java)
        val heldAddress = addressBus.value
        addressBus
            .observe(this) {
                // Only results carrying the token sent in onAddLocationClick are handled, and not
                // the pick the bus held before this form opened. An address already in the list,
                // matched by text, is ignored.
                if (it !== heldAddress && it.token == KEY_ACTIVITY_ADD_NEW_ADDRESS) {
                    val containsNewAddress =
                        locationsAdapter.items.filter { m -> m.availableLocation == it.address }
                    if (containsNewAddress.isEmpty()) {
                        locationsAdapter.addItem(LocationEntity(it.address, it.lat, it.lng))
                        // After the first added address the large empty-state button gives way to
                        // the list, the same choice made just below from the starting list.
                        binding.publishAddLocationBigBtn.visibility = View.GONE
                        binding.publishLocationsView.visibility = View.VISIBLE
                        syncAndCheckSubmit()
                    }
                }
            }

        binding.publishLocationsView.visibility =
            if (locationsAdapter.items.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.publishAddLocationBigBtn.visibility =
            if (locationsAdapter.items.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.addOptionLocation.setOnClickListener {
            onAddLocationClick()
        }
        binding.addOptionLocationBtn.setOnClickListener {
            onAddLocationClick()
        }
    }

    private fun onAddLocationClick() {
        val intent = Intent(this, AddressSelectActivity::class.java)
        // AddressSelectActivity must send this token back in its result, or the bus observer above
        // ignores the result.
        intent.putExtra("KEY_SELECT_ADDRESS_TOKEN", KEY_ACTIVITY_ADD_NEW_ADDRESS)
        startActivity(intent)
    }

    private fun initPricesView() {
        pricesAdapter =
            AddableCollectionAdapter(
                R.layout.layout_item_add_price,
                LayoutItemAddPriceBinding::inflate,
                { itemBinding ->
                    PublishPriceOptionViewHolder(
                        PriceRemoveHandler(this),
                        itemBinding,
                        { _, _ -> syncAndCheckSubmit() }
                    )
                },
                viewModel.activityInfo.value?.prices ?: arrayListOf()
            )
        binding.publishPricesView.addItemDecoration(
            SpacingDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.publish_option_margin_y
                )
            )
        )
        binding.publishPricesView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.publishPricesView.adapter = pricesAdapter
        // A form with no prices gets one row at 0.0, which the action button rejects until the
        // user sets a price.
        if(pricesAdapter.items.isEmpty()) {
            pricesAdapter.addItem(PriceDurationInfo(0.0, "2小时"))
        }

        binding.addOptionPrice.setOnClickListener {
            // Rows added by hand start at 300.0. The scroll is posted so it runs after the new row
            // is laid out; both add controls behave the same.
            pricesAdapter.addItem(PriceDurationInfo(300.0, "2小时"))
            syncAndCheckSubmit()
            binding.publishActivityScrollRoot.post { binding.publishActivityScrollRoot.fullScroll(View.FOCUS_DOWN) }

        }
        binding.addOptionPriceBtn.setOnClickListener {
            pricesAdapter.addItem(PriceDurationInfo(300.0, "2小时"))
            syncAndCheckSubmit()
            binding.publishActivityScrollRoot.post { binding.publishActivityScrollRoot.fullScroll(View.FOCUS_DOWN) }
        }
    }

    /**
     * Shared by the text watchers, row edit callbacks, address results and price adds, so each
     * change is copied into activityInfo before readiness is checked.
     */
    fun syncAndCheckSubmit() {
        syncData()
        viewModel.checkSubmitReady()
    }

    private fun onSubmit() {
        // Blocks repeated submits. The flag is reset on failure or an incomplete form; on success
        // the screen finishes instead.
        if (isSubmitting) return

        // Only the loading text differs between the modes; edit mode shows an updating message and
        // create mode a publishing message.
        var loadingMessage = if (isEditMode) {
            "更新中..."
        } else {
            "发布中..."
        }
        LoadingDialogManager.showLoading(loadingMessage)
        isSubmitting = true
        // Syncs before the readiness check so it sees the current adapter rows, not values from
        // the last edit callback.
        syncData()

        if (viewModel.isSubmitReady_2()) {
            // The flag passed is true when creating a new activity and false when updating one.
            viewModel.submitActivity(!isEditMode) {
                if (it) {
                    // Once the submit succeeds, the timetable check's result picks the toast.
                    // Loading closes and the screen finishes either way.
                    checkHasAvailableTime(SubmitResultHandler(this))
                } else {
                    ToastUtil.showToast(this, "活动发布失败，请稍后重试")
                    isSubmitting = false
                    LoadingDialogManager.hideLoading()
                }
            }
        } else {
            ToastUtil.showToast(this, "请完善活动完整信息")
            isSubmitting = false
            LoadingDialogManager.hideLoading()
        }
    }

    private fun syncData() {
        // A fresh ArrayList copy, so later changes to the adapter's list don't reach activityInfo
        // until the next sync.
        viewModel.activityInfo.value?.availableLocationsV2 =  ArrayList(locationsAdapter.items)

        // “不限场地”以一条占位场地记录表示
        if (viewModel.isCustomLocationEnabled.not()) {
            // Placeholder off: every placeholder record is removed. With [X, placeholder] the
            // result is [X].
            viewModel.activityInfo.value?.availableLocationsV2  =
                viewModel.activityInfo.value?.availableLocationsV2?.filter {
                    it.availableLocation != anyLocationDisplay
                } as ArrayList<LocationEntity>
        } else {
            // Placeholder on: one record with 0.0 coordinates is appended only if none is there,
            // so repeated syncs keep a single one. With [X] the result is [X, placeholder].
            if (viewModel.activityInfo.value?.availableLocationsV2?.filter {
                    it.availableLocation == anyLocationDisplay
                }.isNullOrEmpty()) {
                viewModel.activityInfo.value?.availableLocationsV2?.add(LocationEntity(anyLocationDisplay, 0.0, 0.0))
            }
        }

        // Null view model values fall back to an empty list or empty strings. The prices are
        // copied like the locations.
        viewModel.activityInfo.value?.activityTags = viewModel.tags.value ?: arrayListOf()
        viewModel.activityInfo.value?.name = viewModel.name.value?: ""
        viewModel.activityInfo.value?.content = viewModel.desc.value?: ""
        viewModel.activityInfo.value?.prices = ArrayList(pricesAdapter.items)
    }

    private fun checkHasAvailableTime(onComplete: ((valTimes: Boolean, isExpired: Boolean) -> Unit)) {
        // Passes both timetable flags unchanged to the caller's handler.
        viewModel.checkTimetableAvailable { valTimes, isExpired ->
            onComplete(valTimes, isExpired)
        }
    }

    override fun needDisableSwipe(): Boolean {
        // Returns true for this screen in place of the base activity's default.
        return true
    }

    companion object {
        /**
         * Token that links an address pick to this form; it is sent in onAddLocationClick and
         * checked on each bus result.
         */
        const val KEY_ACTIVITY_ADD_NEW_ADDRESS = "KEY_ADD_NEW_ADDRESS"
        const val KEY_IS_EDIT_MODE = "is_edit_mode"
        /**
         * Intent extra holding the activity to edit as JSON; onCreate parses it into
         * ActivityEntity with GsonUtils.
         */
        const val KEY_EDIT_ACTIVITY_INFO = "edit_my_activity_info"
    }

}
