package com.talritec.rl.model.viewmodel.other

import com.utils.library.viewmodel.BaseViewModel

class HahaViewModel : BaseViewModel() {
    /** Pixels the Haha page scrolls each tick. */
    var scrollSpeed = 16
}
