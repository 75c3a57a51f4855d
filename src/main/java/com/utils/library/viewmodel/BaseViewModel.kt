/*
 * Common ViewModel parent for the app's view models; adds no behavior.
 */
package com.utils.library.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
