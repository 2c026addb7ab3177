/*
 * Hosts the bank card binding flow in one fragment container and acts as the handler its steps
 * report to. On first creation it asks the view model whether an account exists, then starts at
 * either card binding or account creation. Later steps are added on top, removed on back, and
 * onFinish returns the result to the caller.
 */
package com.pelleza.coduck.business.wallet.account

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityBindBankCardBinding
import com.pelleza.common.base.CoduckBaseActivity

class BindBankCardActivity : CoduckBaseActivity(), BindCardHandler {

    private lateinit var mBinding : ActivityBindBankCardBinding

    private lateinit var viewModel: BindBankCardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityBindBankCardBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        viewModel = ViewModelProvider(this).get(BindBankCardViewModel::class.java)

        // A restored fragment means the flow is already showing, so the account check runs only on
        // a fresh start.
        if (supportFragmentManager.findFragmentById(R.id.bind_bank_card_fragment_container_view) == null) {
            checkAccount()
        }
    }

    private fun checkAccount () {
        viewModel.checkAccount { success: Boolean, exist: Boolean, message: String? ->
            if (success) {
                if (exist) {
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add<BindNewCardFragment>(R.id.bind_bank_card_fragment_container_view)
                    }
                } else {
                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        add<CreateAccountFragment>(R.id.bind_bank_card_fragment_container_view)
                    }
                }
            } else {
                // A failed check with no message leaves the container empty and shows nothing.
                if (message != null) {
                    ToastUtil.showToast(this, message)
                }
            }
        }
    }

    override fun onBack(fragment: Fragment) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            remove(fragment)
        }
    }

    override fun onNext(fragment: Fragment) {
        val nextFragment: Fragment? =
            when (fragment) {
                is CreateAccountFragment -> {
                    BindNewCardFragment()
                }


                else -> {
                    null
                }
            }

        nextFragment?.let {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.bind_bank_card_fragment_container_view, nextFragment)
            }
        }
    }

    override fun onFinish(bound: Boolean) {
        // The result code is RESULT_OK whether or not a card was bound; callers read the bound
        // extra.
        intent.putExtra("bound", bound)

        setResult(RESULT_OK, intent)

        finish()
    }
}
