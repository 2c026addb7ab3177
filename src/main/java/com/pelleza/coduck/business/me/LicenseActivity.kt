/*
 * Shows the identity certifications from the user's coach profile. On creation it inflates the
 * layout, finds the count label and the list, and asks LicenseViewModel to fetch the verification
 * records. The callback keeps only records whose verifyStatus is 1, puts their count in the label
 * and hands them to ProfileCertAdapter in a vertical list. A failed fetch shows a toast with the
 * reason. The view model's scope is cancelled when the activity is destroyed.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.R
import com.pelleza.coduck.business.profile.cert.ProfileCertAdapter
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityMyLicenseBinding
import com.pelleza.common.base.CoduckBaseActivity
import kotlinx.coroutines.cancel

class LicenseActivity : CoduckBaseActivity() {
    private lateinit var mBinding: ActivityMyLicenseBinding
    private lateinit var certListView: RecyclerView
    private lateinit var certCountView: TextView
    private val viewModel: LicenseViewModel = LicenseViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMyLicenseBinding.inflate(layoutInflater)
        val view: View = mBinding.root
        setContentView(view)

        certListView = findViewById(R.id.certificationRecyclerView)
        certCountView = findViewById(R.id.certificationTextView)

        initVerifyInfo()
    }

    override fun onDestroy() {
        // The view model is built directly rather than through a provider, so its scope is
        // cancelled here by hand; this stops a pending fetch before its callback can reach this
        // activity's views.
        viewModel.viewModelScope.cancel()
        super.onDestroy()
    }

    private fun initVerifyInfo() {
        viewModel.fetchVerifyInfos { isSuccess, failReason, verifyInfos ->
            if (isSuccess) {
                if (verifyInfos != null && verifyInfos.size > 0) {
                    // Statuses [1, 0, 1] give a label of 2 and a two-row list; records with any
                    // other status are left out of both.
                    val filtered = verifyInfos.filter { it.verifyStatus == 1 }

                    certCountView.text = "身份认证（${filtered.size}）"
                    certListView.layoutManager = LinearLayoutManager(
                        this, LinearLayoutManager.VERTICAL, false
                    )
                    certListView.adapter = ProfileCertAdapter(this, filtered)
                } else {
                    // A null or empty list only sets the label, and the list keeps no adapter.
                    certCountView.text = "身份认证（0）"
                }
            } else {
                ToastUtil.showToast(this, "获取认证信息失败: $failReason")
            }
        }
    }
}
