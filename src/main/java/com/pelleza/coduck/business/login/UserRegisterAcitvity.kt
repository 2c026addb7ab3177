/*
 * Collects avatar, name, birthday and gender for a new account, mirroring each input into a
 * LoginViewModel seeded with the verification code and phone number from the launching Intent.
 * Each input listener updates the view model and then recomputes whether the start button is
 * enabled. The birthday passes through the text field: the picker writes formatted text, and the
 * text watcher parses it back. Registering rechecks the avatar, calls the view model and, on
 * success, records login and opens MainActivity.
 */
package com.pelleza.coduck.business.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.pelleza.coduck.MainActivity
import com.pelleza.coduck.R
import com.pelleza.coduck.api.oss.OSSService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.ui.CoduckTimePickerPopup
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener

import java.util.ArrayList
import java.util.Date

import unnamed.setOnThrottleClickListener

class UserRegisterAcitvity : CoduckBaseActivity() {
    companion object{
        /**
         * Intent extra keys that a launcher must use for the verification code and phone number.
         */
        const val key_code = "key_code"
        const val key_phoneNum = "phone_num"
    }
    private lateinit var avatarImage: ImageView
    private lateinit var addImageButton: TextView
    private lateinit var inputNameEdit: EditText
    lateinit var inputBirthdayEdit: EditText
    private lateinit var genderRadioGroup: RadioGroup
    private lateinit var radioMale: RadioButton
    private lateinit var radioFemale: RadioButton
    private lateinit var notifyInfo: TextView
    private lateinit var startButton: Button

    lateinit var viewModel: LoginViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_register_acitvity)
        // A missing extra yields null, which is stored in the view model as is.
        val verifyCode = intent.getStringExtra(key_code)
        val phoneNum = intent.getStringExtra(key_phoneNum)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.verifyCode.value = verifyCode
        viewModel.phoneNumber.value = phoneNum
        avatarImage = findViewById(R.id.avatar_image)
        addImageButton = findViewById(R.id.add_image_label)
        inputNameEdit = findViewById(R.id.input_name_edit)
        inputBirthdayEdit = findViewById(R.id.input_birthday_edit)
        genderRadioGroup = findViewById(R.id.gender_selector)
        radioMale = findViewById(R.id.radio_male)
        radioFemale = findViewById(R.id.radio_female)
        notifyInfo = findViewById(R.id.notify_info)
        startButton = findViewById(R.id.start_button)
        inputNameEdit.requestFocus()
        avatarImage.setOnThrottleClickListener{
            onSelectImageClick()
        }
        addImageButton.setOnThrottleClickListener{
            onSelectImageClick()
        }
        inputNameEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every edit, including clearing the field, sends the full current text to the view
            // model before the button state is recomputed.
            override fun afterTextChanged(p0: Editable?) {
                viewModel.updateUserName(p0.toString())
                updateStartButton()
            }
        })
        inputBirthdayEdit.setOnThrottleClickListener{
            val datePicker = CoduckTimePickerPopup(this).setTimePickerListener(object: TimePickerListener{
                override fun onTimeChanged(date: Date?) {
                }

                // setText fires the birthday watcher first, so onSelectBirth stores the date
                // parsed from the formatted text; updateBirthday then overwrites it with the
                // picked Date itself.
                override fun onTimeConfirm(date: Date, v: View?) {
                    inputBirthdayEdit.setText(FormatUtils.date2Str(date))
                    viewModel.updateBirthday(date)
                }

                override fun onCancel() {
                }
            })
            XPopup.Builder(this).asCustom(datePicker).show()
        }
        inputBirthdayEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Runs for every change of the field's text, including the picker's setText.
            override fun afterTextChanged(p0: Editable?) {
                onSelectBirth(p0.toString())
            }
        })
        // Ids other than the two buttons leave the stored gender unchanged, but the button state
        // is still refreshed.
        genderRadioGroup.setOnCheckedChangeListener{_, checkedId ->
            if(checkedId == R.id.radio_male){
                viewModel.selectGender(Gender.Male)
            }else if(checkedId == R.id.radio_female){
                viewModel.selectGender(Gender.Female)
            }
            updateStartButton()
        }
        startButton.setOnThrottleClickListener {
            tryRegisterUser()
        }
        TrackManager.getInstance().doReport("coduck_user_register_start", mapOf())
    }

    /**
     * Stops with a toast before calling registerUser when no avatar URL is stored, under the same
     * device exemption that updateStartButton uses.
     */
    private fun tryRegisterUser(){
        val userHeadImage = viewModel.userPic.value
        // Huawei and Honor devices may register without an avatar
        if((userHeadImage == null || userHeadImage.isEmpty()) && !AppUtils.isHuawei && !AppUtils.isHonor){
            ToastUtil.showToast(this, "请上传用户头像")
            return
        }
        viewModel.registerUser { success, msg, userInfo ->
            if(success){
                // Login is recorded before MainActivity starts, and finish removes this screen
                // from the back stack.
                viewModel.onLoginSuccess(userInfo, true)
                TrackManager.getInstance().doReport("coduck_user_register_complete", mapOf())
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }else if(msg.isNullOrEmpty()){
                ToastUtil.showToast(this, resources.getString(R.string.register_failed_tips))
            }else{
                ToastUtil.showToast(this, msg)
            }
        }
    }

    private fun onSelectImageClick(){
        // The result is only used when success is true; a cancelled or failed pick changes
        // nothing.
        UIUtils.showSingleImagePicker(this){result, success ->
            if(success){
                onImageSelectConfirm(result)
            }

        }
    }

    /**
     * The !! requires updateBirthday to leave a non-null birthday in the view model for the parsed
     * text; that value is then copied to UserStatusManager.
     */
    private fun onSelectBirth(birthday: String){
        viewModel.updateBirthday(FormatUtils.str2Date(birthday))
        UserStatusManager.updateBirthday(viewModel.birthday.value!!)
        updateStartButton()
    }

    private fun onImageSelectConfirm(result: ArrayList<LocalMedia>){
        val image = result[0]
        if(image != null){
            // The placeholder is shown while the upload runs and stays in place if the upload
            // fails.
            avatarImage.setImageResource(R.drawable.im_avatar_placeholder)
            OSSService.shared.dontShowLoading = true
            viewModel.uploadHeadImage(image){suc, url, msg ->
                if(suc && url.isNullOrEmpty().not()){
                    // Glide.with rejects a destroyed activity, so the image load is skipped if the
                    // upload finishes after the screen is gone; the button state is still updated.
                    if(this.isDestroyed.not()){
                        Glide.with(this).load(url).circleCrop().into(avatarImage)
                    }
                    updateStartButton()
                }else{
                    ToastUtil.showToast(this, "头像更新失败: $msg")
                }
            }
        }
    }

    /**
     * Enabled when name, birthday text and a chosen gender are all present, plus a stored avatar
     * URL unless a device flag is set. Example: name, birthday and Female chosen but no avatar
     * gives disabled, or enabled when isHonor is true.
     */
    private fun updateStartButton(){
        if(AppUtils.isHuawei || AppUtils.isHonor){
            startButton.isEnabled = inputNameEdit.text.isNotEmpty()
                    && inputBirthdayEdit.text.isNotEmpty()
                    && viewModel.gender.getValue() != Gender.Unknown
        }else{
            startButton.isEnabled = !viewModel.userPic.value.isNullOrEmpty()
                    && inputNameEdit.text.isNotEmpty()
                    && inputBirthdayEdit.text.isNotEmpty()
                    && viewModel.gender.getValue() != Gender.Unknown
        }
    }

    override fun needDisableSwipe(): Boolean {
        return true
    }
}
