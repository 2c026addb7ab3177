/*
 * Empty ViewModel with no state or methods.
 */
package com.pelleza.coduck.business.me

import androidx.lifecycle.ViewModel

class MeViewModel : ViewModel()
