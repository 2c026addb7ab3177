/*
 * Fills the profile header of the Me screen from UserStatusManager and routes header taps to
 * settings, profile preview or profile editing. The picture, name, verify badge and official icon
 * follow observed values that are bound to the hosting activity. Role, age and gender are read
 * only once, when inflation finishes. The host context must be both an AppCompatActivity and a
 * CoduckBaseActivity, because it is cast to each.
 */
package com.pelleza.coduck.business.me

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.AdminType
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.profile.ProfileActivity
import com.pelleza.coduck.databinding.ViewMeHeaderBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.truncate
import com.bumptech.glide.Glide
import unnamed.setOnThrottleClickListener

class MeHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // View Binding
    private var _binding: ViewMeHeaderBinding? = null
    /**
     * Throws if read before init; the backing field is set in init and is never cleared in this
     * class.
     */
    private val binding get() = _binding!!

    init {
        // 初始化 View Binding
        _binding = ViewMeHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // 在 View 被 inflated 并添加到布局后调用
    override fun onFinishInflate() {
        // onFinishInflate runs only after XML inflation, so a header built in code gets none of
        // the wiring below.
        super.onFinishInflate()

        // 一些初始化操作
        UserStatusManager.userPic.observe(context as AppCompatActivity) {
            // An empty URL or a destroyed activity skips the Glide load.
            if (it.isNotEmpty() && !(context as AppCompatActivity).isDestroyed) {
                Glide.with(this@MeHeaderView)
                    .load(it)
                    .circleCrop()
                    .into(binding.meHeadPic)
            }
        }
        UserStatusManager.userName.observe(context as AppCompatActivity) {
            binding.meNameView.text = it.truncate(10)
        }
        // Role is read once, so the badge observer is registered only if the user is already a
        // coach at this point.
        if (UserStatusManager.role.value == Role.Coach) {
            UserStatusManager.recommendStatus.observe(context as AppCompatActivity) {
                // Any status other than 2 hides the badge.
                binding.meBadgeVerifyView.isVisible = it == 2
            }
        }

        //用户设置
        binding.meConfigBtn.setOnThrottleClickListener {
            val intent = Intent(context, SettingsActivity::class.java)
            (context as CoduckBaseActivity).startActivity(intent)
        }

        //用户头像区域，用户可以点击跳转预览个人主页
        binding.mePreviewBtn.isVisible = UserStatusManager.role.value == Role.Coach
        // The button's visibility doubles as the coach check: coaches open the preview, and
        // everyone else opens the edit screen.
        if (binding.mePreviewBtn.isVisible) {
            //教练
            binding.mePreviewBtn.setOnThrottleClickListener {
                //进入预览页面
                gotoPreview()
            }
            binding.meHeadPic.setOnThrottleClickListener {
                gotoPreview()
            }
        } else {
            //学生，教官点击跳转资料编辑页面
            binding.meHeadPic.setOnThrottleClickListener {
                val intent = Intent(context, ProfileEditActivity::class.java)
                (context as CoduckBaseActivity).startActivity(intent)
            }
        }

        //年龄与性别
        binding.meAgeView.text = UserStatusManager.age.value.toString()
        // Any value other than Male, null included, gets the female icon and background.
        if (UserStatusManager.gender.value == Gender.Male) {
            binding.meGenderView.setImageResource(R.drawable.ic_male)
            binding.meGenderageContainer.setBackgroundResource(R.drawable.agegender_bg_male)
        } else {
            binding.meGenderView.setImageResource(R.drawable.ic_female)
            binding.meGenderageContainer.setBackgroundResource(R.drawable.agegender_bg_female)
        }

        //编辑资料按钮
        binding.meEditBtn.setOnThrottleClickListener {
            val intent = Intent(context, ProfileEditActivity::class.java)
            (context as CoduckBaseActivity).startActivity(intent)
        }

        //用户类型
        UserStatusManager.adminType.observe(context as AppCompatActivity) {
            // adminType holds an enum ordinal, so it is compared with ADMIN.ordinal.
            if (it == AdminType.ADMIN.ordinal) {
                binding.meOfficialIcon.visibility = View.VISIBLE
            } else {
                binding.meOfficialIcon.visibility = View.GONE
            }
        }
    }


    /**
     * 跳转预览页面
     */
    private fun gotoPreview() {
        val intent = Intent(context, ProfileActivity::class.java)
        // Passes the current user's id so the preview opens the user's own profile.
        intent.putExtra("key_user_id", UserStatusManager.userId.value)
        (context as CoduckBaseActivity).startActivity(intent)
    }
}
