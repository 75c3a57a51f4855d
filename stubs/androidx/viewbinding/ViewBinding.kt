/*
 * Stand-in for androidx.viewbinding (the build plugin's runtime, which no registry here serves):
 * the one interface that the hand-written binding classes implement.
 */
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
